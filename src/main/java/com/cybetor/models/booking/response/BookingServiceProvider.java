/*
 * Describes an employee who can perform a booked service, read from JSON and passed between
 * components as a Parcelable. Its employee id feeds the employee list of an opening request, and
 * getFullName gives the display name.
 */
package com.cybetor.models.booking.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingServiceProvider implements Parcelable {
    /**
     * The empty-string defaults hold for the id-only constructor; the parcel constructor replaces
     * them with whatever was written.
     */
    @SerializedName("employee_iid") @Expose public String employeeIid = "";
    @SerializedName("employee_ccode") @Expose public String employeeCcode = "";
    @SerializedName("firstname") @Expose public String firstname = "";
    @SerializedName("lastname") @Expose public String lastname = "";
    @SerializedName("description") @Expose public String description = "";
    @SerializedName("photo") @Expose public String photo = "";

    protected BookingServiceProvider(Parcel in) {
        employeeIid = in.readString();
        employeeCcode = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        description = in.readString();
        photo = in.readString();
    }

    /**
     * Leaves the names empty, so unless the id is "0" getFullName returns a single space.
     */
    public BookingServiceProvider(String empIid){
        employeeIid = empIid;
    }

    public String getFirstName(){
        return firstname;
    }

    public String getLastName(){
        return lastname;
    }

    /**
     * Otherwise joins first and last name with one space, e.g. "First" and "Last" give "First
     * Last"; a null name is printed as "null" by string concatenation.
     */
    public String getFullName(){
        // Employee id "0" stands for "no preference"
        if (employeeIid != null && employeeIid.equals("0")) {
            return "Any Employee";
        }
            return firstname + " " + lastname;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(employeeIid);
        dest.writeString(employeeCcode);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(description);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingServiceProvider> CREATOR = new Creator<BookingServiceProvider>() {
        @Override
        public BookingServiceProvider createFromParcel(Parcel in) {
            return new BookingServiceProvider(in);
        }

        @Override
        public BookingServiceProvider[] newArray(int size) {
            return new BookingServiceProvider[size];
        }
    };
}
