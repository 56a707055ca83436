/*
 * Carries a goal as a display string and an actual string plus one boolean flag, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same order: display string, actual string, then the flag packed as a one-element boolean
 * array.
 */
package com.cybetor.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

public class Goal implements Parcelable {
    /**
     * Reads in the same order writeToParcel writes; reordering either side shifts every value read
     * after the change.
     */
    protected Goal(Parcel in) {
        displayValue = in.readString();
        actualValue = in.readString();
        boolean[] myBooleanArray = new boolean[1];
        in.readBooleanArray(myBooleanArray);
        boolean val1 = myBooleanArray[0];
        isServiceAndRetails = val1;
    }

    public static final Creator<Goal> CREATOR = new Creator<Goal>() {
        @Override
        public Goal createFromParcel(Parcel in) {
            return new Goal(in);
        }

        @Override
        public Goal[] newArray(int size) {
            return new Goal[size];
        }
    };

    /**
     * Initializers run before any constructor body, so the Parcel constructor's reads replace
     * these defaults even though that constructor appears first.
     */
    public String displayValue = "";
    public String actualValue = "";
    public boolean isServiceAndRetails = false;

    public Goal(String displayValue, String actualValue) {
        this.displayValue = displayValue;
        this.actualValue = actualValue;
    }

    @Override
    public String toString() {
        return "Goal{" +
                "displayValue='" + displayValue + '\'' +
                ", actualValue='" + actualValue + '\'' +
                ", isServiceAndRetails=" + isServiceAndRetails +
                '}';
    }

    public void setServiceAndRetails(boolean serviceAndRetails) {
        isServiceAndRetails = serviceAndRetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayValue);
        dest.writeString(actualValue);

        final boolean[] myBooleanArray = {isServiceAndRetails};
        dest.writeBooleanArray(myBooleanArray);
    }
}
