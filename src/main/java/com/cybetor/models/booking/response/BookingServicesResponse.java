/*
 * Adds the service list to the booking status and message. Without a "services" key, getServices
 * returns the starting empty list rather than null.
 */
package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of the online booking, under "services".
 */
public class BookingServicesResponse extends BookingResponse {

    @SerializedName("services")
    List<BookingService> services = new ArrayList<>();

    public List<BookingService> getServices() {
        return services;
    }
}
