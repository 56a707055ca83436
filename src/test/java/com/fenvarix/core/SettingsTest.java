/*
 * Tests the password-change form that an employee reaches from the home screen. A matching new
 * password must end up stored by the stub server, and a mismatched confirmation must be refused
 * before anything is sent. fill does the login, navigation, typing and submit, and each test does
 * its own checks.
 */
package com.fenvarix.core;

import android.widget.EditText;

import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class SettingsTest extends CoreTest {

    /**
     * Each call logs in as the employee first, so the current password typed must match the stub's
     * stored one for the change to succeed.
     */
    private static MySettings fill(String current, String next, String confirm) throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        MySettings settings = startNext(choose(home, R.string.home_settings));
        ((EditText) settings.findViewById(R.id.current_pwd)).setText(current);
        ((EditText) settings.findViewById(R.id.new_pwd)).setText(next);
        ((EditText) settings.findViewById(R.id.confirm_pwd)).setText(confirm);
        settings.findViewById(R.id.submit_btn).performClick();
        return settings;
    }

    @Test
    public void changingThePasswordStoresTheNewOne() throws Exception {
        fill(EMPLOYEE_PASSWORD, "emma456", "emma456");
        assertEquals("Password changed successfully", SignInLinksTest.alertMessage());
        // Staff "2"'s record is read back from the stub, which proves the request reached the
        // server and not only that a dialog showed.
        assertEquals("emma456", StubServer.str(CoreRoutes.staff("2"), "password"));
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() throws Exception {
        fill(EMPLOYEE_PASSWORD, "emma456", "emma457");
        assertEquals("Mismatch between new password and confirm password", ShadowToast.getTextOfLatestToast());
        // The stored password is still the old one, so the mismatch never produced a request.
        assertEquals(EMPLOYEE_PASSWORD, StubServer.str(CoreRoutes.staff("2"), "password"));
    }
}
