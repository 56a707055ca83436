package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The service types of the online booking, under "servicetypes".
 */
public class BookingServiceTypesResponse extends BookingResponse {

    @SerializedName("servicetypes")
    List<BookingServiceType> serviceTypes = new ArrayList<>();

    public List<BookingServiceType> getServiceTypes() {
        return serviceTypes;
    }
}
