/*
 * Holds one special as Gson maps it from the JSON keys named in the annotations, and carries it
 * between Android components as a Parcelable. The Parcel constructor reads the eleven strings in
 * the same order writeToParcel writes them, so any field change must be made in both places. The
 * is…On methods derive switch states from the string fields, and isStatusOn also writes a default
 * status back into its field.
 */
package com.cybetor.models.specials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Special implements Parcelable {
    /**
     * Used by the Parcelable framework to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<Special> CREATOR = new Creator<Special>() {
        @Override
        public Special createFromParcel(Parcel in) {
            return new Special(in);
        }

        @Override
        public Special[] newArray(int size) {
            return new Special[size];
        }
    };

    @SerializedName("specials_id")
    @Expose
    public String specialsId;
    @SerializedName("salon_id")
    @Expose
    public String salonId;
    @SerializedName("specials_title")
    @Expose
    public String specialsTitle;
    @SerializedName("specials_description")
    @Expose
    public String specialsDescription;
    @SerializedName("specials_create_date")
    @Expose
    public String specialsCreateDate;
    @SerializedName("specialsVideoURL")
    @Expose
    public String specialsVideoURL;
    /**
     * isDateOn and isStatusOn call isEmpty on these fields, so they must be non-null when those
     * methods run; a null read from JSON or a Parcel replaces the empty default.
     */
    @SerializedName("specialsStatus")
    @Expose
    public String specialsStatus = "";
    @SerializedName("specialsStartDate")
    @Expose
    public String specialsStartDate = "";
    @SerializedName("specialsEndDate")
    @Expose
    public String specialsEndDate = "";
    @SerializedName("specials_file")
    @Expose
    public String specialsFile;
    @SerializedName("specials_image")
    @Expose
    public String specialsImage = "";

    protected Special(Parcel in) {
        specialsId = in.readString();
        salonId = in.readString();
        specialsTitle = in.readString();
        specialsDescription = in.readString();
        specialsCreateDate = in.readString();
        specialsVideoURL = in.readString();
        specialsStatus = in.readString();
        specialsStartDate = in.readString();
        specialsEndDate = in.readString();
        specialsFile = in.readString();
        specialsImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialsId);
        dest.writeString(salonId);
        dest.writeString(specialsTitle);
        dest.writeString(specialsDescription);
        dest.writeString(specialsCreateDate);
        dest.writeString(specialsVideoURL);
        dest.writeString(specialsStatus);
        dest.writeString(specialsStartDate);
        dest.writeString(specialsEndDate);
        dest.writeString(specialsFile);
        dest.writeString(specialsImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Date mode counts as on whenever the end date is non-empty; the start date is not consulted.
     */
    public boolean isDateOn() {
        return !specialsEndDate.isEmpty();
    }

    public boolean isNotifyUsersOn() {
        return true;
    }

    /**
     * An empty status is treated as "Active" and stored back, so later reads and parcels see
     * "Active"; the match ignores case, e.g. "ACTIVE" gives true and "Inactive" gives false.
     */
    public boolean isStatusOn() {
        if (specialsStatus.isEmpty()) {
            specialsStatus = "Active";
        }
        return specialsStatus.equalsIgnoreCase("Active");
    }
}
