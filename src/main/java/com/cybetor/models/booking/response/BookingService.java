/*
 * Describes one bookable service, read from JSON under the service_* names and passed between
 * components as a Parcelable. getServiceId supplies the id that OnlineAppointment.toRequest joins
 * into the request's service list.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingService implements Parcelable{
    public boolean isSelected = false;
    @SerializedName("service_iid") @Expose public String serviceIid;
    @SerializedName("service_cdescript") @Expose public String serviceCdescript;
    @SerializedName("service_ccode") @Expose public String serviceCcode;
    @SerializedName("service_desc") @Expose public String serviceDesc;
    @SerializedName("service_classname") @Expose public String serviceClassname;
    @SerializedName("service_subclassname") @Expose public String serviceSubclassname;
    @SerializedName("service_price") @Expose public BookingServicePrice servicePrice;

    /**
     * Reads the six strings and then the price in exactly writeToParcel's order; the price goes
     * through writeParcelable, which also accepts a null price.
     */
    protected BookingService(Parcel in) {
        serviceIid = in.readString();
        serviceCdescript = in.readString();
        serviceCcode = in.readString();
        serviceDesc = in.readString();
        serviceClassname = in.readString();
        serviceSubclassname = in.readString();
        servicePrice = in.readParcelable(BookingServicePrice.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceIid);
        dest.writeString(serviceCdescript);
        dest.writeString(serviceCcode);
        dest.writeString(serviceDesc);
        dest.writeString(serviceClassname);
        dest.writeString(serviceSubclassname);
        dest.writeParcelable(servicePrice, flags);
    }

    public static final Creator<BookingService> CREATOR = new Creator<BookingService>() {
        @Override
        public BookingService createFromParcel(Parcel in) {
            return new BookingService(in);
        }

        @Override
        public BookingService[] newArray(int size) {
            return new BookingService[size];
        }
    };

    /**
     * Returns the short description field, not serviceDesc.
     */
    public String getServiceDescription(){
        return serviceCdescript;
    }

    /**
     * Returns serviceIid, the value joined into OpeningRequest's ServiceIds.
     */
    public String getServiceId(){
        return serviceIid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
