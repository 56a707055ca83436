package com.fenvarix.ui.screens.booking;

import android.os.Bundle;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.models.clients.Client;
import com.cybetor.utils.Utils;

/**
 * Date and time step of a reschedule (from ApptDesc). The openings scan and the booking read the
 * global reschedule flag, which SelectDateAndTimeActivity clears, so it is set after super.onCreate;
 * the client is the one of the appointment ApptDesc stored in Utils.
 */
public class ReschduleSelectDateActivity extends SelectDateAndTimeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.mbooleanReschdule = true;
        ApptObj appt = Utils.getmApptObj();
        appointment.client = new Client(appt.getSlcid(), appt.getClientid(), appt.getName());
    }
}
