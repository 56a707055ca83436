/*
 * Tests RequestTask's callbacks directly, then the notifications screen's handling of failed,
 * non-200 and empty answers. call collects two values per request: a main-thread flag and the
 * response or error. It then waits until both have arrived. notifications points the saved base
 * URL at a chosen server, clears the dialog record, opens the screen, and waits until its progress
 * dialog closes or an alert shows. alert reads that alert's message.
 */
package com.fenvarix.network;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cybetor.ui.managers.UserPreferences;
import com.fenvarix.AppTest;
import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.google.gson.JsonArray;
import com.network.OnResponse;
import com.network.Request;
import com.network.RequestTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request layer's answer and error paths, as the notifications screen runs them. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RequestLayerTest extends AppTest {

    /** What a RequestTask callback got, and whether it ran on the main thread. */
    static List<Object> call(Request request) throws Exception {
        // Either callback appends twice: index 0 is the main-thread flag, and index 1 is the
        // response text or the Throwable.
        final List<Object> got = new ArrayList<>();
        RequestTask.execute(request, new OnResponse() {
            @Override
            public void response(String response) {
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(response);
            }

            @Override
            public void error(Throwable e) {
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(e);
            }
        });
        // Waiting for two items covers both paths, since each callback adds exactly two.
        waitUntil(() -> got.size() == 2);
        return got;
    }

    @Test
    public void answerAndErrorArriveOnTheMainThread() throws Exception {
        // A known stub route, whose JSON body must contain a "modules" key.
        List<Object> ok = call(Request.getRequest("https://api.example/wssaloninfo/get_salon_modules/101/"));
        assertEquals(true, ok.get(0));
        assertTrue(String.valueOf(ok.get(1)).contains("\"modules\""));

        List<Object> missing = call(Request.getRequest("https://api.example/no/such/path"));
        assertEquals(true, missing.get(0));
        assertTrue(missing.get(1) instanceof IOException);
        // An unknown path comes back as an IOException whose message includes the 404 status.
        assertTrue(((IOException) missing.get(1)).getMessage().contains("404"));
    }

    /** Opens the notifications screen against the salon server at baseUrl and waits for its request to end. */
    static NotificationsActivity notifications(String baseUrl) throws Exception {
        UserPreferences.saveData("BaseUrl", baseUrl);
        // Reset so that the later getLatestDialog calls see this screen's dialogs and not a
        // previous screen's.
        ShadowDialog.reset();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The screen must show a dialog during setup; otherwise getLatestDialog is null and this
        // wait throws.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() || alert() != null);
        return screen;
    }

    /** The message of the alert on screen, if any. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog, so it is excluded explicitly; a hidden dialog also
        // counts as no alert.
        if (!(d instanceof AlertDialog) || d instanceof ProgressDialog || !d.isShowing()) return null;
        return String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage());
    }

    @Test
    public void failedAnswerClosesProgressAndShowsItsCause() throws Exception {
        loginAsEmployee();

        NotificationsActivity screen = notifications("https://unreachable.example/");
        // A host that cannot be resolved must show the unknown-host message.
        assertEquals(screen.getString(R.string.unknown_host_exception), alert());

        // The same host on port 1 must end in the socket-timeout message.
        screen = notifications("https://api.example:1/");
        assertEquals(screen.getString(R.string.socket_time_out), alert());

        // A non-200 answer alerts only when the device is offline.
        screen = notifications("https://api.example/gone/");
        // Online, the non-200 answer shows no alert and leaves the screen open.
        assertNull(alert());
        assertFalse(screen.isFinishing());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        screen = notifications("https://api.example/gone/");
        assertEquals(screen.getString(R.string.no_network_connection_toast), alert());
    }

    @Test
    public void emptyAnswerShowsAnAlertThatClosesTheScreen() throws Exception {
        loginAsEmployee();
        // Giving the salon an empty notifications array produces the empty-answer case.
        StubServer.data("salon").add("notifications", new JsonArray());

        NotificationsActivity screen = notifications("https://api.example/");
        assertEquals(screen.getString(R.string.no_notification_found), alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted before finishing is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
