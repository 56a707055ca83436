package com.cybetor.models.appointments.locations.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The client's appointments with other staff plus the client's previous services and retail
 * sales. It travels as a Serializable extra.
 */
public class ShowTravellerResponse implements Serializable {

    @SerializedName("status")
    public boolean status;

    @SerializedName("appointments")
    List<Appointment> appointments = new ArrayList<>();

    @SerializedName("previous_services")
    List<PreviousService> previousServices = new ArrayList<>();

    @SerializedName("previous_retails")
    List<PreviousRetail> previousRetails = new ArrayList<>();

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public List<PreviousService> getPreviousServices() {
        return previousServices;
    }

    public List<PreviousRetail> getPreviousRetails() {
        return previousRetails;
    }
}
