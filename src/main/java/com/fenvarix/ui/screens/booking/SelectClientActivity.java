/*
 * Lets the user pick a client from the inherited client list and attach it to the appointment
 * passed in the intent. When opened for a result, the tapped client is returned to the caller.
 * Otherwise the client is set on the appointment, the appointment is stored through Utils, and the
 * openings screen opens with it.
 */
package com.fenvarix.ui.screens.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.models.clients.Client;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.Signup;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;

public class SelectClientActivity extends ClientsActivity {

    OnlineAppointment appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.clients);
        // Keyed by the class's simple name; the non-result branch of onItemClick writes to it, so
        // that path needs this extra.
        appointment = getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signup_form) {
            startActivity(new Intent(this, Signup.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        Client client = clients.get(position);
        if (isStartedForResult()) {
            setResultAndFinish(client);
        } else {
            appointment.client = client;
            Utils.setmOnlineAppointment(appointment);
            startActivity(OpeningsActivity.class, appointment);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Hides the send action added by the inherited menu and adds the sign-up item that
        // onOptionsItemSelected handles.
        menu.findItem(R.id.action_send).setVisible(false);
        getMenuInflater().inflate(R.menu.menu_sighnup, menu);
        return true;
    }


}
