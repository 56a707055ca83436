/*
 * Holds one retail sale that Gson fills from the report JSON and that Parcelable carries through a
 * Parcel. writeToParcel and the Parcel constructor must handle the six fields in the same order
 * and with the same types: two strings, a float, then three strings. A mismatch would shift every
 * later value.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One retail row of a service/retail report; purchaseDate is yyyy-MM-dd.
 */
public class RetailSale implements Parcelable {
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("quantity")
    private float quantity;
    @Expose
    @SerializedName("invoice")
    private String invoice;
    @Expose
    @SerializedName("clientName")
    private String clientName;
    @Expose
    @SerializedName("purchaseDate")
    private String purchaseDate;

    public RetailSale() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: description, price, quantity,
     * invoice, clientName, purchaseDate.
     */
    protected RetailSale(Parcel in) {
        description = in.readString();
        price = in.readString();
        quantity = in.readFloat();
        invoice = in.readString();
        clientName = in.readString();
        purchaseDate = in.readString();
    }

    /**
     * Lets Android rebuild a RetailSale, or an array of them, from a Parcel. newArray only
     * allocates the array, so each slot starts as null.
     */
    public static final Creator<RetailSale> CREATOR = new Creator<RetailSale>() {
        @Override
        public RetailSale createFromParcel(Parcel in) {
            return new RetailSale(in);
        }

        @Override
        public RetailSale[] newArray(int size) {
            return new RetailSale[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Quantity is kept as a float, so fractional amounts such as 0.5 come through the Parcel
     * unchanged.
     */
    public float getQuantity() {
        return quantity;
    }

    public String getClientName() {
        return clientName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(price);
        dest.writeFloat(quantity);
        dest.writeString(invoice);
        dest.writeString(clientName);
        dest.writeString(purchaseDate);
    }

    @Override
    public String toString() {
        // The invoice is the only field that this text leaves out.
        return "RetailSale{description='" + description + "', price='" + price + "', quantity=" + quantity
                + ", clientName='" + clientName + "', purchaseDate='" + purchaseDate + "'}";
    }
}
