/*
 * Exercises the login screen's forgot-password, help and sign-up links. Each test clicks a view,
 * then starts the activity that the click requested. alertMessage is shared with the other core
 * tests: it waits for the latest alert that is not a progress dialog and returns its message.
 * Results are checked both on screen and in the stub server's "core" data, which proves each
 * request arrived. Sign-up runs once after an owner login and once with no login, because the
 * salon id it sends comes from that login.
 */
package com.fenvarix.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvarix.R;
import com.fenvarix.ResetPassword;
import com.fenvarix.Signup;
import com.fenvarix.StaffLogin;
import com.fenvarix.webview.WebviewLoad;
import com.cybetor.utils.Globals;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login screen's other ways: forgot password, help, sign up. */
public class SignInLinksTest extends CoreTest {

    /**
     * Package-visible and static so other tests in this package can read server answers the same
     * way.
     */
    static String alertMessage() throws Exception {
        // A progress dialog is an AlertDialog too: wait for the one with a message.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // getMessage gives a CharSequence; toString lets callers compare it with plain strings.
        return Shadows.shadowOf(alert).getMessage().toString();
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheAnswer() throws Exception {
        StaffLogin login = startApp();
        login.findViewById(R.id.forgot).performClick();
        ResetPassword reset = startNext(Shadows.shadowOf(login).getNextStartedActivity());
        ((EditText) reset.findViewById(R.id.email)).setText(EMPLOYEE);
        reset.findViewById(R.id.resetpwd).performClick();
        // The reset answer must name the email it was sent for.
        assertTrue(alertMessage().contains(EMPLOYEE));
        // The reset list is searched as JSON text, so this checks only that the email is present,
        // not which field holds it.
        assertTrue(StubServer.data("core").getAsJsonArray("password_resets").toString().contains(EMPLOYEE));
    }

    @Test
    public void helpOpensTheSupportPage() throws Exception {
        StaffLogin login = startApp();
        login.findViewById(R.id.help).performClick();
        WebviewLoad page = startNext(Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("Support", page.getSupportActionBar().getTitle());
        // The WebView is taken as the first child of the content frame, which requires the page to
        // set it directly as its content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Globals.STYLIST_SUPPORT, Shadows.shadowOf(web).getLastLoadedUrl());
        // Besides checking the URL the WebView loaded, this opens a connection to that same
        // address and requires a 200 answer.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(Globals.STYLIST_SUPPORT).openConnection()).getResponseCode());
    }

    private static void fillSignup(Signup s) {
        ((EditText) s.findViewById(R.id.namesignup)).setText("Nora");
        ((EditText) s.findViewById(R.id.lastnamesignup)).setText("Client");
        ((EditText) s.findViewById(R.id.email)).setText("nora@example.com");
        ((EditText) s.findViewById(R.id.password)).setText("nora1");
        ((EditText) s.findViewById(R.id.mobile)).setText("5550199");
        ((EditText) s.findViewById(R.id.birthday)).setText("03/05/1990");
        ((RadioButton) s.findViewById(R.id.female)).setChecked(true);
        ((CheckBox) s.findViewById(R.id.email_me)).setChecked(true);
    }

    @Test
    public void signUpRegistersAClientWithTheLoggedInSalon() throws Exception {
        loginAsOwner();
        // The owner login leaves the salon behind, and the login screen is opened again to reach
        // the sign-up link.
        StaffLogin login = startApp();
        login.findViewById(R.id.Signup).performClick();
        Signup signup = startNext(Shadows.shadowOf(login).getNextStartedActivity());
        fillSignup(signup);
        signup.findViewById(R.id.register).performClick();
        assertEquals("Successfully Created", alertMessage());
        String clients = StubServer.data("core").getAsJsonArray("clients").toString();
        // Both substrings must appear in the clients JSON; the salon id "101" is the one the
        // owner's login supplied.
        assertTrue(clients.contains("nora@example.com") && clients.contains("\"salon_id\":\"101\""));
    }

    /** Before any login the app knows no salon to register the client with: it says so instead of stopping. */
    @Test
    public void signUpBeforeAnyLoginAsksToLogInFirst() throws Exception {
        StaffLogin login = startApp();
        login.findViewById(R.id.Signup).performClick();
        Signup signup = startNext(Shadows.shadowOf(login).getNextStartedActivity());
        fillSignup(signup);
        signup.findViewById(R.id.register).performClick();
        // Without a prior login the screen must show this message instead of sending.
        assertEquals("Please log in once before registering a client", alertMessage());
    }
}
