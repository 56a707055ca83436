/*
 * Drives the booking flows end to end against a stub server: a user taps an empty calendar slot,
 * picks services and a client, then books the first opening offered, or reschedules an existing
 * appointment from its detail screen. tapEmptySlot and bookFirstOpening are the shared steps, and
 * bookFirstOpening hands back the home screen started after the success alert so a test can read
 * the refreshed appointments list. Assertions check both what the screens show and which requests
 * reached StubServer.LOG. Comparing the log's size before and after an action proves that a
 * refused step sent nothing.
 */
package com.fenvarix.booking;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.Signup;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.booking.AppointmentServicesFragment;
import com.fenvarix.ui.screens.booking.OpeningsActivity;
import com.fenvarix.ui.screens.booking.ReschduleSelectDateActivity;
import com.fenvarix.ui.screens.booking.SelectClientActivity;
import com.fenvarix.ui.screens.booking.StaffServicesActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OnlineBookingTest extends BookingTest {

    /** Taps the calendar's last shown day (no appointment there) half way down. */
    static void tapEmptySlot(HomeActivity home) {
        // appointments switches to the appointments screen if another one is shown, and drawn lays
        // out and draws the calendar so its day columns are placed before any touch point means
        // anything.
        View week = drawn(appointments(home));
        // x sits 5 px inside the right edge, on the last shown day; y is half the view's height,
        // so a view 1000 px tall is tapped at 500.
        float x = week.getWidth() - 5, y = week.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the down time t and the same point, 50 ms apart, so the view reads
        // them as one tap rather than a press or a drag.
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap counts once no second tap can follow.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Waits for the openings, refuses Book without a choice, then books the first and answers the alert. */
    static HomeActivity bookFirstOpening(OpeningsActivity openings) throws Exception {
        ListView list = (ListView) openings.findViewById(R.id.list_openings);
        // The openings load after the screen starts, so Book is only tried once the list has rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The request count is kept so the refused Book below can be shown to have sent nothing to
        // the server.
        int requests = StubServer.LOG.size();
        openings.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(openings.getString(R.string.please_select_an_opening), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, StubServer.LOG.size());
        // Clicking row 0 selects the first opening, which the second Book then books.
        Shadows.shadowOf(list).performItemClick(0);
        openings.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // The alert appears only after the booking request returns, so the wait matches on
        // "successfully" in its message rather than on any dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("successfully"));
        // Confirming the alert starts the next screen, which next picks up and starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return next(openings);
    }

    static int count(List<String> texts, String text) {
        // Each equal string counts, so two rows for the same client give 2.
        return Collections.frequency(texts, text);
    }

    @Test
    public void ownerBooksTwoServicesFromAnEmptySlot() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        // list switches the appointments to list mode if needed, and the client's rows are counted
        // there as the baseline.
        int before = count(visibleTexts(list(appointments(home))), "Dan Black");
        appointments(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_list));
        tapEmptySlot(home);
        AppointmentServicesFragment services = (AppointmentServicesFragment) shown(home);
        // The tapped day must reach the services screen as a four-digit year, a two-digit month
        // and a two-digit day joined by hyphens.
        assertTrue(services.getArguments().getString("FromDate").matches("\\d{4}-\\d\\d-\\d\\d"));
        View view = services.getView();
        // Next with no service added must show a toast and start no screen.
        view.findViewById(R.id.button_next).performClick();
        assertEquals(home.getString(R.string.please_add_a_service), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        // Each add runs three dialogs in turn (category, service, employee), and choose matches
        // items by their start, so each call picks one level.
        view.findViewById(R.id.button_add_service).performClick();
        choose("Hair");
        choose("Women's Haircut");
        choose("Any Employee");
        view.findViewById(R.id.button_add_service).performClick();
        choose("Colour");
        choose("Root Colour");
        choose("Olivia Owner");
        view.findViewById(R.id.button_next).performClick();
        SelectClientActivity clients = next(home);
        ListView clientList = (ListView) clients.findViewById(R.id.listView);
        waitUntil(() -> clientList.getAdapter() != null && clientList.getAdapter().getCount() > 0);
        Shadows.shadowOf(clientList).clickFirstItemContainingText("Dan Black");
        HomeActivity again = bookFirstOpening(next(clients));
        // Two services were booked, so the client's row count must rise by exactly 2; the wait
        // retries because the list refreshes after the booking.
        waitUntil(() -> count(visibleTexts(list(appointments(again))), "Dan Black") == before + 2);
    }

    /** A new booking after a reschedule scans and books as a new booking, not with the old appointment's ids. */
    @Test
    public void employeeBooksThroughTheirOwnServices() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        // The static reschedule flag is left set, as after a reschedule, so the test can prove a
        // new booking ignores it.
        Utils.mbooleanReschdule = true;
        tapEmptySlot(home);
        StaffServicesActivity services = next(home);
        RecyclerView list = (RecyclerView) services.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Next before any service is picked must start nothing.
        services.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertNull(Shadows.shadowOf(services).getNextStartedActivity());
        // The RecyclerView has no child rows until laid out, and row searches only its children.
        laidOut(services);
        row(list, "Men's Haircut").performClick();
        services.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        SelectClientActivity clients = next(services);
        ListView clientList = (ListView) clients.findViewById(R.id.listView);
        waitUntil(() -> clientList.getAdapter() != null && clientList.getAdapter().getCount() > 0);
        Shadows.shadowOf(clientList).clickFirstItemContainingText("Ben Brown");
        bookFirstOpening(next(clients));
        // A new booking must scan through scanforopening and never through the
        // client_scanforopening path; the log is printed if the check fails.
        assertTrue(StubServer.LOG.toString(), StubServer.LOG.contains("POST API/scanforopening/101"));
        assertFalse(StubServer.LOG.toString().contains("client_scanforopening"));
    }

    @Test
    public void appointmentIsRescheduledToAnotherOpening() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        // Opens the detail screen of the client's existing appointment.
        ApptDesc detail = AppointmentsTest.open(home, "Cara White");
        detail.findViewById(R.id.cancel_appointment).performClick();
        // The cancel button offers a choice dialog, and Reschedule is picked instead of
        // cancelling.
        choose("Reschedule");
        ReschduleSelectDateActivity dates = next(detail);
        // Next on the date screen goes on with the date it already holds.
        dates.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        HomeActivity again = bookFirstOpening(next(dates));
        // A reschedule scans through the client_scanforopening path, the reverse of the new
        // booking above.
        assertTrue(StubServer.LOG.contains("POST API/client_scanforopening/101"));
        List<String> rows = visibleTexts(list(appointments(again)));
        // The appointment moves rather than being copied, so exactly one row remains for the
        // client and the old time no longer shows.
        assertEquals(rows.toString(), 1, count(rows, "Cara White"));
        assertFalse(rows.contains("02:00 PM"));
    }

    @Test
    public void newClientSignedUpFromThePickerCanBeBooked() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        tapEmptySlot(home);
        StaffServicesActivity services = next(home);
        RecyclerView list = (RecyclerView) services.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        laidOut(services);
        row(list, "Blow Dry").performClick();
        services.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        SelectClientActivity clients = next(services);
        // The sign-up menu item on the client picker opens the registration screen.
        clients.onOptionsItemSelected(new RoboMenuItem(R.id.signup_form));
        Signup signup = next(clients);
        String[][] fields = {{"namesignup", "Finn"}, {"lastnamesignup", "Fox"}, {"password", "secret1"}, {"email", "finn@example.com"},
                {"mobile", "5551234567"}, {"home", "5557654321"}, {"birthday", "01/02/1990"}};
        // Each field is found by its resource name, looked up at run time through getIdentifier,
        // so one loop fills them all.
        for (String[] f : fields) {
            ((android.widget.EditText) signup.findViewById(signup.getResources().getIdentifier(f[0], "id", signup.getPackageName()))).setText(f[1]);
        }
        signup.findViewById(R.id.male).performClick();
        signup.findViewById(R.id.register).performClick();
        // Registration is done once its request is logged; the short sleep leaves time for work
        // started after that request.
        waitUntil(() -> StubServer.LOG.toString().contains("userregister"));
        Thread.sleep(300);
        // The picker is resumed as when the user comes back to it, and the wait below holds until
        // the new client shows in it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(clients);
        ListView clientList = (ListView) clients.findViewById(R.id.listView);
        waitUntil(() -> clientList.getAdapter() != null && visibleTexts(laidOut(clients)).contains("Finn Fox"));
        Shadows.shadowOf(clientList).clickFirstItemContainingText("Finn Fox");
        HomeActivity again = bookFirstOpening(next(clients));
        waitUntil(() -> visibleTexts(list(appointments(again))).contains("Finn Fox"));
    }
}
