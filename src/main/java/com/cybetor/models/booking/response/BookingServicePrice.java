/*
 * Holds a service's price as a from and to pair of strings, read from JSON and nested inside
 * BookingService, whose parcel code writes and reads it as a Parcelable.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingServicePrice implements Parcelable {
    @SerializedName("from") @Expose public String from;
    @SerializedName("to") @Expose public String to;

    /**
     * Reads from and then to, the same order writeToParcel uses; either may be null if it was
     * written as null.
     */
    protected BookingServicePrice(Parcel in) {
        from = in.readString();
        to = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingServicePrice> CREATOR = new Creator<BookingServicePrice>() {
        @Override
        public BookingServicePrice createFromParcel(Parcel in) {
            return new BookingServicePrice(in);
        }

        @Override
        public BookingServicePrice[] newArray(int size) {
            return new BookingServicePrice[size];
        }
    };
}
