/*
 * Request that adds an appointment date to the salon id kept by BaseRequest; Gson sends the date
 * under the key appt_date.
 */
package com.cybetor.models.appointments.locations.request;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowTravellerRequest extends BaseRequest {

    @SerializedName("appt_date")
    @Expose
    String appt_date;

    public ShowTravellerRequest(String salonId, String apptDate) {
        super(salonId);
        appt_date = apptDate;
    }
}
