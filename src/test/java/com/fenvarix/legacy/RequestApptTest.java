/*
 * Fills the appointment-request form reached from the employee's home screen. First it sends
 * without a name, which must be refused with a toast and nothing stored. Then it sends with a
 * name, which must store a request. The date comes from the picker dialog's set button. The stored
 * record is checked for name, service and the employee's staff id.
 */
package com.fenvarix.legacy;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.fenvarix.R;
import com.fenvarix.appt.Reservation;
import com.fenvarix.ui.screens.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestApptTest extends LegacyTest {

    @Test
    public void theEmployeeSendsARequestAndAnEmptyNameIsRefused() throws Exception {
        Reservation form = open((HomeActivity) loginAsEmployee(), R.string.home_request_appointment);
        // Typing begins only once the static appt_moduleid holds the value loaded from the stub,
        // so the form is fully loaded when send is clicked.
        waitUntil(() -> "8001".equals(Reservation.appt_moduleid));
        ((EditText) form.findViewById(R.id.email)).setText("gina@example.com");
        ((EditText) form.findViewById(R.id.phone)).setText("5552000001");
        ((EditText) form.findViewById(R.id.request)).setText("Highlights");
        form.findViewById(R.id.dateTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Setting the date through the dialog's own button fills the date field the same way a
        // user would.
        picker.findViewById(R.id.SetDateTime).performClick();
        // The button no longer shows its "Select" prompt once a date is set.
        assertTrue(!((Button) form.findViewById(R.id.dateTime)).getText().toString().contains("Select"));

        form.findViewById(R.id.send).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter the name"));
        // An empty request list proves the name check ran before any request.
        assertEquals(0, StubServer.data("legacy").getAsJsonArray("appt_requests").size());

        ((EditText) form.findViewById(R.id.name)).setText("Gina Gold");
        form.findViewById(R.id.send).performClick();
        alert("We will reach you on our next available business day");
        JsonObject sent = StubServer.data("legacy").getAsJsonArray("appt_requests").get(0).getAsJsonObject();
        assertEquals("Gina Gold", sent.get("name").getAsString());
        assertEquals("Highlights", sent.get("service").getAsString());
        // Staff id "2" is the logged-in employee, the same record the settings test changes.
        assertEquals("2", sent.get("staff_id").getAsString());
    }
}
