/*
 * Holds one message sent to a salon, restored from a Parcel and read through getters. Read state
 * is the string "1", which setAsRead writes and isRead tests. Two notifications are equal when
 * their message ids match.
 */
package com.cybetor.models.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notification implements Parcelable {

    @SerializedName("salon_id")
    String salonId;
    @SerializedName("read")
    String readStatus;
    @SerializedName("message")
    String message;
    @SerializedName("sent_on")
    String sentOn;

    @SerializedName("message_id")
    String messageId;

    /**
     * Reads the five strings in the order writeToParcel writes them.
     */
    public Notification(Parcel in) {
        salonId = in.readString();
        readStatus = in.readString();
        message = in.readString();
        sentOn = in.readString();
        messageId = in.readString();
    }

    public String getSalonId() {
        return salonId;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setAsRead() {
        this.readStatus = "1";
    }

    public String getMessage() {
        return message;
    }

    public String getSentOn() {
        return sentOn;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isRead() {
        // Only the exact string "1" counts as read, so "0" or "" give false; readStatus must be
        // non-null here.
        return getReadStatus().equals("1");
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salonId);
        dest.writeString(readStatus);
        dest.writeString(message);
        dest.writeString(sentOn);
        dest.writeString(messageId);
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof Notification) {
            return ((Notification) obj).getMessageId().equals(getMessageId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, with a null id hashing to 0.
        return messageId == null ? 0 : messageId.hashCode();
    }
}
