/*
 * Drives the login screen and checks what comes after it: the menu an owner sees, the menu an
 * employee sees, a rejected password and an incomplete form. The first two tests start from the
 * inherited login helpers and compare the menu texts with string resources. The last two fill the
 * form fields directly and click the login button. The stub server's request log then shows
 * whether a login call was sent.
 */
package com.fenvarix.core;

import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends CoreTest {

    @Test
    public void ownerLogsInToTheHomeScreenWithTheOwnersEntries() throws Exception {
        // The cast expects an owner login to land on HomeActivity; any other landing screen fails
        // here with ClassCastException.
        HomeActivity home = (HomeActivity) loginAsOwner();
        List<String> entries = entries(home);
        assertTrue(entries.contains(home.getString(R.string.home_dashboard)));
        assertTrue(entries.contains(home.getString(R.string.home_switch_staff)));
        assertTrue(entries.contains(home.getString(R.string.home_my_badges)));
        assertTrue(entries.contains(home.getString(R.string.home_logout)));
    }

    @Test
    public void employeeSeesNoOwnerEntries() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        // The employee's list is checked more for what it lacks than for what it has, so
        // owner-only entries must be hidden by role.
        List<String> entries = entries(home);
        assertTrue(entries.contains(home.getString(R.string.home_appointments)));
        assertFalse(entries.contains(home.getString(R.string.home_dashboard)));
        assertFalse(entries.contains(home.getString(R.string.home_switch_staff)));
        assertFalse(entries.contains(home.getString(R.string.home_social_media)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        StaffLogin screen = startApp();
        ((android.widget.EditText) screen.findViewById(R.id.uname)).setText(OWNER);
        ((android.widget.EditText) screen.findViewById(R.id.password)).setText("wrong");
        ((android.widget.EditText) screen.findViewById(R.id.phone)).setText(SALON_CODE);
        screen.findViewById(R.id.login_btn).performClick();
        // alertMessage skips progress dialogs, so this compares the server's error text and not a
        // loading dialog.
        assertEquals("Invalid email, password or salon code", SignInLinksTest.alertMessage());
        // No started activity means the failed login leaves the user on the login screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsNotSent() throws Exception {
        StaffLogin screen = startApp();
        ((android.widget.EditText) screen.findViewById(R.id.uname)).setText(OWNER);
        screen.findViewById(R.id.login_btn).performClick();
        // Only the user name is filled, so the form check answers with a toast before any request
        // is built.
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        // The stub's log must hold no login POST, which proves the check runs on the device.
        assertFalse(StubServer.LOG.contains("POST wsprovider/staff_client_login"));
    }
}
