/*
 * Drives the salon's client list, reached from the salon hub, against the stub server's "salon"
 * data. One test lists the three clients, refuses to send with none selected, narrows and restores
 * the list by a phone search, selects clients and sends them a message. The other walks the
 * add-client form through its checks in order and then expects the new client in the list. Results
 * are read from rows, toasts, alerts and the stub's stored data.
 */
package com.fenvarix.salon;

import android.widget.ListView;

import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.clients.AddClientActivity;
import com.fenvarix.ui.screens.salon.clients.ClientsActivity;
import com.fenvarix.ui.screens.salon.messages.CreateMessageActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My clients — list, search, select, message the selected ones, add a client. */
public class ClientsTest extends SalonTest {

    static ClientsActivity clients() throws Exception {
        return SalonHubTest.row(SalonHubTest.salon(), R.string.my_clients);
    }

    @Test
    public void listSearchSelectAndMessageClients() throws Exception {
        ClientsActivity clients = clients();
        List<List<String>> rows = rows(clients, R.id.listView, 3);
        assertEquals(3, rows.size());
        assertEquals("Anna Green", rows.get(0).get(0));

        menu(clients, R.id.action_send);
        // With no client selected, Send only shows a toast and starts no screen.
        assertEquals(clients.getString(R.string.please_select_at_least_one_client), toast());

        // Searching by a mobile number narrows the list to one client; an empty query brings back
        // all three.
        search(clients, "5551000003");
        waitUntil(() -> ((ListView) clients.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        search(clients, "");
        waitUntil(() -> ((ListView) clients.findViewById(R.id.listView)).getAdapter().getCount() == 3);
        ListView list = (ListView) clients.findViewById(R.id.listView);
        Shadows.shadowOf(list).performItemClick(0);
        Shadows.shadowOf(list).performItemClick(1); // no email: stays unselected
        menu(clients, R.id.action_send);
        CreateMessageActivity message = startNext(nextStarted(clients));
        // Only the first client is named, which shows the second tap added nobody.
        assertEquals("Anna Green", String.valueOf(((android.widget.TextView) message.findViewById(R.id.textClientNames)).getText()));

        type(message, R.id.editTextMessage, "See you on Friday");
        click(message, R.id.buttonSend);
        assertEquals(message.getString(R.string.message_sent_successfully), toast());
        String sent = StubServer.GSON.toJson(StubServer.data("salon").get("messages"));
        // The stored message must carry slc_id "9001" and the typed text.
        assertTrue(sent, sent.contains("\"slc_id\":\"9001\"") && sent.contains("See you on Friday"));
    }

    @Test
    public void addClientChecksTheFormThenListsTheNewClient() throws Exception {
        ClientsActivity clients = clients();
        rows(clients, R.id.listView, 3);
        menu(clients, R.id.action_add);
        AddClientActivity add = startNext(nextStarted(clients));

        // The form is checked in this order: empty fields, then the email format, then the confirm
        // password; each step fixes one fault and expects the next message.
        menu(add, R.id.action_done);
        shows(add, "Fields should not be empty");

        type(add, R.id.et_fname, "Fay");
        type(add, R.id.et_lname, "Blue");
        type(add, R.id.et_email, "fay.example.com");
        type(add, R.id.et_mobile_no, "5551000009");
        type(add, R.id.et_dob, "01/02/1990");
        menu(add, R.id.action_done);
        shows(add, "Invalid Email Address");

        type(add, R.id.et_email, "fay@example.com");
        type(add, R.id.et_cpwd, "other");
        menu(add, R.id.action_done);
        shows(add, "Confirm Password does not match");

        // Copies whatever the password field holds, so the two match whatever it was filled with.
        type(add, R.id.et_cpwd, ((android.widget.TextView) add.findViewById(R.id.et_pwd)).getText().toString());
        menu(add, R.id.action_done);
        alertShows("Successfully Created");

        // Calls onResume by reflection so the list loads again, as it would when the screen comes
        // back to the front.
        ReflectionHelpers.callInstanceMethod(clients, "onResume");
        waitUntil(() -> rows(clients, R.id.listView, 4).toString().contains("Fay Blue"));
    }
}
