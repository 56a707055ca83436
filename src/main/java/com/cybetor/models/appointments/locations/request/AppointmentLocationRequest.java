/*
 * Request that passes the salon id and an id to BaseRequest's two-argument constructor and adds
 * the staff name as staff_name.
 */
package com.cybetor.models.appointments.locations.request;

import com.cybetor.models.requests.BaseRequest;

public class AppointmentLocationRequest extends BaseRequest {

    String staff_name;

    public AppointmentLocationRequest(String salonId, String id, String staffName) {
        super(salonId, id);
        staff_name = staffName;
    }
}
