/*
 * Holds one event as read from JSON through Gson field names, carries it between Android
 * components as a Parcelable, and orders events by their date. The Parcel constructor and
 * writeToParcel must read and write the same seven strings in the same order. It also reports
 * itself as an event-kind list item.
 */
package com.cybetor.models.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class Event implements Item, Comparable<Event>, Parcelable {

    /**
     * Pattern that compareTo uses to parse eventDate on both sides, so dates stored in any other
     * layout fail to parse.
     */
    public static final String EVENT_DATE_FORMAT = "MM-dd-yyyy";

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    @SerializedName("event_name")
    public String eventName;

    @SerializedName("event_description")
    public String eventDescription;
    @SerializedName("event_date")
    public String eventDate;
    /**
     * Gson fills eventStartTime from either "event_time" or "event_st_time", so both JSON shapes
     * load into this one field.
     */
    @SerializedName(value = "event_time", alternate = {"event_st_time"})
    public String eventStartTime;
    @SerializedName("event_end_time")
    public String eventEndTime;
    @SerializedName("event_status")
    public String eventStatus;
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("push_status")
    public boolean pushStatus;

    public Event() {

    }

    /**
     * Copies the name, description, date and the two times; status, id and pushStatus keep their
     * defaults.
     */
    public Event(Event event) {
        this.eventName = event.eventName;
        this.eventDescription = event.eventDescription;
        this.eventDate = event.eventDate;
        this.eventStartTime = event.eventStartTime;
        this.eventEndTime = event.eventEndTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later string.
     */
    protected Event(Parcel in) {
        eventName = in.readString();
        eventDescription = in.readString();
        eventDate = in.readString();
        eventStartTime = in.readString();
        eventEndTime = in.readString();
        eventStatus = in.readString();
        eventId = in.readString();
    }

    @Override
    public String toString() {
        return "Event{" +
                "eventName='" + eventName + '\'' +
                ", eventDescription='" + eventDescription + '\'' +
                ", eventDate='" + eventDate + '\'' +
                ", eventStartTime='" + eventStartTime + '\'' +
                ", eventEndTime='" + eventEndTime + '\'' +
                ", eventStatus='" + eventStatus + '\'' +
                ", eventId='" + eventId + '\'' +
                ", pushStatus=" + pushStatus +
                '}';
    }

    @Override
    public int getItemType() {
        return Item.EVENT;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(eventName);
        dest.writeString(eventDescription);
        dest.writeString(eventDate);
        dest.writeString(eventStartTime);
        dest.writeString(eventEndTime);
        dest.writeString(eventStatus);
        dest.writeString(eventId);

    }


    /**
     * Joins start and end with " - ", e.g. "09:00" and "10:30" give "09:00 - 10:30"; a null time
     * shows as "null".
     */
    public String getTime() {
        return getEventStartTime() + " - " + getEventEndTime();
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    /**
     * Parses both eventDate strings with EVENT_DATE_FORMAT through TimeUtils and compares the
     * resulting dates, so earlier events sort first. If parsing throws for either side, the
     * exception is caught and the result is -1, which places this event before the other.
     */
    @Override
    public int compareTo(Event event) {
        try {
            String date = event.getEventDate();
            return TimeUtils.parseDate(getEventDate(), EVENT_DATE_FORMAT).date.compareTo(TimeUtils.parseDate(date, EVENT_DATE_FORMAT).date);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getEventId() {
        return eventId;
    }
}
