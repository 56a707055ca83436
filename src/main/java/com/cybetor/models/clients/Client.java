/*
 * Client record read by Gson from its exposed JSON fields and passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order: salonId
 * through zipCode, then isSelected as a byte. A new field has to be added at the same position in
 * both. isSelected has no JSON mapping and travels only through the parcel.
 */
package com.cybetor.models.clients;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Client implements Parcelable {
    @Expose
    @SerializedName("salon_id")
    public String salonId;
    @Expose
    @SerializedName("slc_id")
    public String slcId;
    @Expose
    @SerializedName("client_id")
    public String clientId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("zipcode")
    public String zipCode;
    /**
     * Not part of the JSON mapping; parceled as 1 for true and 0 for false.
     */
    public boolean isSelected = false;

    public Client(String slcId, String clientId, String name) {
        this.slcId = slcId;
        this.clientId = clientId;
        this.name = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected Client(Parcel in) {
        salonId = in.readString();
        slcId = in.readString();
        clientId = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        zipCode = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    /**
     * True only when email reads "Yes" in any case; a null email throws here.
     */
    public boolean hasEmail() {
        return email.equalsIgnoreCase("Yes");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salonId);
        dest.writeString(slcId);
        dest.writeString(clientId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(zipCode);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    // The fourth argument is not stored; phone and zip code take the email value.
    public Client(String salonId, String clientId, String slcId, String unused, String name, String email) {
        // Argument order differs from the three-argument constructor: clientId comes before slcId
        // here, the reverse of (slcId, clientId, name).
        this.salonId = salonId;
        this.slcId = slcId;
        this.clientId = clientId;
        this.name = name;
        this.email = email;
        this.phone = email;
        this.zipCode = email;
    }
}
