/*
 * Request for one day's appointments: the salon id goes to BaseRequest and the given day is kept
 * as specific_date.
 */
package com.cybetor.models.appointments;

import com.cybetor.models.requests.BaseRequest;

public class AppointmentRequest extends BaseRequest {

    String specific_date = "";

    public AppointmentRequest(String salonId,
                              String day) {

        super(salonId);
        this.specific_date = day;
    }

}
