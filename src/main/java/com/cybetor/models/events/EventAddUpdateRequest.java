package com.cybetor.models.events;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Form of adding or updating an event, with the keys the events list is read with. push_status is
 * "1" when the staff should be notified.
 */
public class EventAddUpdateRequest extends BaseRequest {

    @SerializedName("event_name")
    String eventName;

    @SerializedName("event_description")
    String eventDescription;

    @SerializedName("event_date")
    String eventDate;

    @SerializedName("event_st_time")
    String eventStartTime;

    @SerializedName("event_end_time")
    String eventEndTime;

    @SerializedName("event_status")
    String eventStatus;

    @SerializedName("push_status")
    String pushStatus;

    public EventAddUpdateRequest(Event event) {
        eventName = event.eventName;
        eventDescription = event.eventDescription;
        eventDate = event.eventDate;
        eventStartTime = event.eventStartTime;
        eventEndTime = event.eventEndTime;
        eventStatus = event.eventStatus;
        pushStatus = event.pushStatus ? "1" : "0";
    }
}
