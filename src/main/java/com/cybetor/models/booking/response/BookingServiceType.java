/*
 * Names a service category by its id, class name and abbreviation, read from JSON and passed
 * between components as a Parcelable. AppointmentService stores the chosen one, and its text form
 * is the class name.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookingServiceType implements Parcelable {
    @SerializedName("category_iid") String categoryId;
    @SerializedName("category_cclassname") String categoryClassName;
    @SerializedName("category_cabbreviation") String categoryAbbreviation;

    /**
     * Reads the three strings in the order writeToParcel writes them at the end of the class.
     */
    protected BookingServiceType(Parcel in) {
        categoryId = in.readString();
        categoryClassName = in.readString();
        categoryAbbreviation = in.readString();
    }

    public static final Creator<BookingServiceType> CREATOR = new Creator<BookingServiceType>() {
        @Override
        public BookingServiceType createFromParcel(Parcel in) {
            return new BookingServiceType(in);
        }

        @Override
        public BookingServiceType[] newArray(int size) {
            return new BookingServiceType[size];
        }
    };

    /**
     * Converting this object to text yields only the category class name.
     */
    @Override
    public String toString(){
        return categoryClassName;
    }

    public String getCategoryId(){
        return categoryId;
    }

    public String getCategoryClassName(){
        return categoryClassName;
    }

    public String getCategoryAbbreviation(){
        return categoryAbbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryClassName);
        dest.writeString(categoryAbbreviation);
    }
}
