/*
 * Holds one service sale that Gson fills from the report JSON and that Parcelable carries through
 * a Parcel. The Parcel constructor must read exactly what writeToParcel writes: two strings, a
 * float, then three strings, in that order. A single swapped read would shift every later value.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service row of a service/retail report; serviceDate is yyyy-MM-dd.
 */
public class ServiceSale implements Parcelable {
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
    @SerializedName("serviceDate")
    private String serviceDate;

    public ServiceSale() {
    }

    /**
     * The read order mirrors writeToParcel: description, price, quantity, invoice, clientName,
     * serviceDate.
     */
    protected ServiceSale(Parcel in) {
        description = in.readString();
        price = in.readString();
        quantity = in.readFloat();
        invoice = in.readString();
        clientName = in.readString();
        serviceDate = in.readString();
    }

    /**
     * Lets Android rebuild a ServiceSale, or an array of them, from a Parcel. newArray only sizes
     * the array, leaving every slot null.
     */
    public static final Creator<ServiceSale> CREATOR = new Creator<ServiceSale>() {
        @Override
        public ServiceSale createFromParcel(Parcel in) {
            return new ServiceSale(in);
        }

        @Override
        public ServiceSale[] newArray(int size) {
            return new ServiceSale[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Quantity is a float, so a part quantity such as 1.5 survives both the JSON read and the
     * Parcel.
     */
    public float getQuantity() {
        return quantity;
    }

    public String getClientName() {
        return clientName;
    }

    public String getServiceDate() {
        return serviceDate;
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
        dest.writeString(serviceDate);
    }

    @Override
    public String toString() {
        // Every field except the invoice appears in this text.
        return "ServiceSale{description='" + description + "', price='" + price + "', quantity=" + quantity
                + ", clientName='" + clientName + "', serviceDate='" + serviceDate + "'}";
    }
}
