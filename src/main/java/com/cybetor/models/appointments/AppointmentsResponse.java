package com.cybetor.models.appointments;

import com.cybetor.models.reports.Appointment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff member's appointments from a date on, and those of the other staff.
 */
public class AppointmentsResponse {

    @SerializedName("appointments")
    List<Appointment> appointments = new ArrayList<>();

    @SerializedName("otherAppointments")
    List<Appointment> otherAppointments = new ArrayList<>();

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public List<Appointment> getOtherAppointments() {
        return otherAppointments;
    }
}
