package com.cybetor.models.appointments.locations.response;

/**
 * An appointment of the client at another location. It has the same keys and getters as the
 * report appointment, so it is that class.
 */
public class Appointment extends com.cybetor.models.reports.Appointment {
}
