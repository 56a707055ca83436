/*
 * Adds the provider list to the booking status and message. When "serviceproviders" is absent, the
 * starting empty list stays, so getServiceProviders returns an empty list, not null.
 */
package com.cybetor.models.booking.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The service providers of the online booking, under "serviceproviders".
 */
public class BookingServiceProvidersResponse extends BookingResponse {

    @SerializedName("serviceproviders")
    List<BookingServiceProvider> serviceProviders = new ArrayList<>();

    public List<BookingServiceProvider> getServiceProviders() {
        return serviceProviders;
    }
}
