/*
 * Carries the fields of an appointment cancellation request, each written to JSON under the key in
 * its @SerializedName, which here matches the field name.
 */
package com.cybetor.models;

import com.cybetor.models.requests.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class RequestCancelAppointment extends BaseRequest
{
    @SerializedName("salon_id")
    String salon_id;

    @SerializedName("slc_id")
    String slc_id;

    @SerializedName("ap_id")
    String ap_id;

    @SerializedName("apd_id")
    String apd_id;

    @SerializedName("staff_id")
    String staff_id;

    @SerializedName("date")
    String date;

    @SerializedName("time")
    String time;

    @SerializedName("service")
    String service;

    @SerializedName("emp")
    String emp;

    @SerializedName("login_email")
    String login_email;

    /**
     * Arguments are stored in the given order without checks, so swapping two of these same-typed
     * strings still compiles but sends the wrong values.
     */
    public RequestCancelAppointment(String salon_id, String slc_id, String ap_id, String apd_id, String staff_id, String date, String time, String service, String emp, String login_email)
    {
        this.salon_id = salon_id;
        this.slc_id = slc_id;
        this.ap_id = ap_id;
        this.apd_id = apd_id;
        this.staff_id = staff_id;
        this.date = date;
        this.time = time;
        this.service = service;
        this.emp = emp;
        this.login_email = login_email;
    }
}
