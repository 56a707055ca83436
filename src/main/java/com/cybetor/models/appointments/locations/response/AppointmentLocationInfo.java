/*
 * Parcelable holder for a salon id, salon name and staff id, filled by Gson from salon_id,
 * salon_name and staff_id. CREATOR rebuilds instances through the Parcel constructor, which reads
 * the three strings in the same order that writeToParcel writes them.
 */
package com.cybetor.models.appointments.locations.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentLocationInfo implements Parcelable {

    @SerializedName("salon_id")
    @Expose
    public String salonId;
    @SerializedName("salon_name")
    @Expose
    public String salonName;
    @SerializedName("staff_id")
    @Expose
    public String staffId;

    /**
     * Order must match writeToParcel; since all three fields are strings, a mismatch would not
     * fail but would swap values.
     */
    protected AppointmentLocationInfo(Parcel in) {
        salonId = in.readString();
        salonName = in.readString();
        staffId = in.readString();
    }

    public static final Creator<AppointmentLocationInfo> CREATOR = new Creator<AppointmentLocationInfo>() {
        @Override
        public AppointmentLocationInfo createFromParcel(Parcel in) {
            return new AppointmentLocationInfo(in);
        }

        @Override
        public AppointmentLocationInfo[] newArray(int size) {
            return new AppointmentLocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salonId);
        dest.writeString(salonName);
        dest.writeString(staffId);
    }
}
