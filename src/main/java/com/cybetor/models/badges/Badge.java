/*
 * Badge record filled by Gson from JSON keys such as badge_id, points and status, where every
 * value, including points and the dates, is kept as a String. It can be passed between Android
 * components as a Parcelable: writeToParcel writes all twelve strings in declaration order, and
 * the protected constructor reads them back in that same order. CREATOR is what User uses to
 * rebuild its badge lists from a Parcel.
 */
package com.cybetor.models.badges;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {

    @SerializedName("badge_id")
    @Expose
    public String badgeId;
    @SerializedName("salon_id")
    @Expose
    public String salonId;
    @SerializedName("module_id")
    @Expose
    public String moduleId;
    @SerializedName("badge_type")
    @Expose
    public String badgeType;
    @SerializedName("points")
    @Expose
    public String points;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("addedOn")
    @Expose
    public String addedOn;
    @SerializedName("updatedOn")
    @Expose
    public String updatedOn;

    /**
     * Takes its value from the JSON key "name", not "awardedBy". It starts as "", but a Parcel
     * read replaces it with whatever string was written, null included.
     */
    @Expose
    @SerializedName("name")
    public String awardedBy = "";

    @Expose
    @SerializedName("assigned_badge_id")
    public String assigned_badge_id;
    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Inserting a field
     * in one method but not the other shifts every later value.
     */
    protected Badge(Parcel in) {
        badgeId = in.readString();
        salonId = in.readString();
        moduleId = in.readString();
        badgeType = in.readString();
        points = in.readString();
        description = in.readString();
        image = in.readString();
        status = in.readString();
        addedOn = in.readString();
        updatedOn = in.readString();
        awardedBy = in.readString();
        assigned_badge_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout consumed by the protected constructor. awardedBy and
     * assigned_badge_id come last, after updatedOn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(badgeId);
        dest.writeString(salonId);
        dest.writeString(moduleId);
        dest.writeString(badgeType);
        dest.writeString(points);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(status);
        dest.writeString(addedOn);
        dest.writeString(updatedOn);
        dest.writeString(awardedBy);
        dest.writeString(assigned_badge_id);
    }
}
