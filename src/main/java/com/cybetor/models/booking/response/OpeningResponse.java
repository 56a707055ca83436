package com.cybetor.models.booking.response;

import com.cybetor.models.booking.models.Opening;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The free slots found for an online appointment. Slots of one choice share their "nchoiceno".
 */
public class OpeningResponse extends BookingResponse {

    @SerializedName("openings")
    public List<Opening> openings;
}
