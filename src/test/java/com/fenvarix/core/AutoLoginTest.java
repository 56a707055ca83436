/*
 * Checks remembered sign-in: with the remember-password box ticked, a later start of the login
 * screen fills in the password and goes straight to the home screen. loginRemembered is the shared
 * first step; each test then changes the password, logs out or refreshes the badges, and checks
 * whether the next start still signs in.
 */
package com.fenvarix.core;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.EditText;

import com.cybetor.ui.managers.UserManager;
import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.cybetor.models.LoginResponse;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AutoLoginTest extends CoreTest {

    private HomeActivity loginRemembered() throws Exception {
        StaffLogin screen = startApp();
        ((AppCompatCheckBox) screen.findViewById(R.id.remember_password)).setChecked(true);
        return (HomeActivity) login(screen, OWNER, OWNER_PASSWORD, SALON_CODE);
    }

    @Test
    public void aRememberedLoginLogsInOnTheNextStart() throws Exception {
        loginRemembered();
        // A second startApp stands for a fresh launch with the remembered details still stored.
        StaffLogin next = startApp();
        assertEquals(OWNER_PASSWORD, ((EditText) next.findViewById(R.id.password)).getText().toString());
        assertEquals(HomeActivity.class.getName(), nextStarted(next).getComponent().getClassName());
    }

    @Test
    public void aChangedPasswordStillLogsInOnTheNextStart() throws Exception {
        MySettings settings = startNext(choose(loginRemembered(), R.string.home_settings));
        ((EditText) settings.findViewById(R.id.current_pwd)).setText(OWNER_PASSWORD);
        ((EditText) settings.findViewById(R.id.new_pwd)).setText("owner456");
        ((EditText) settings.findViewById(R.id.confirm_pwd)).setText("owner456");
        settings.findViewById(R.id.submit_btn).performClick();
        assertEquals("Password changed successfully", SignInLinksTest.alertMessage());
        // The new password, not the old one, must now be stored, or this fresh start would not
        // reach the home screen.
        assertEquals(HomeActivity.class.getName(), nextStarted(startApp()).getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndEndsAutoLogin() throws Exception {
        HomeActivity home = loginRemembered();
        choose(home, R.string.home_logout);
        Intent login = nextStarted(home);
        assertEquals(StaffLogin.class.getName(), login.getComponent().getClassName());
        // Logging out clears the stored login flag, so the new login screen below must start
        // nothing by itself even after the main looper runs.
        assertFalse(UserManager.getLoginResponse().isLogin);
        StaffLogin next = startNext(login);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(next).getNextStartedActivity());
    }

    /** The badges screen saves a refreshed login; the user must stay signed in for the next start. */
    @Test
    public void refreshingTheBadgesKeepsTheUserSignedIn() throws Exception {
        HomeActivity home = loginRemembered();
        BadgesActivity badges = startNext(choose(home, R.string.home_my_badges));
        LoginResponse before = UserManager.getLoginResponse();
        badges.onOptionsItemSelected(new RoboMenuItem(R.id.action_reload));
        // The comparison is by identity, so the wait ends only when a new LoginResponse object
        // replaces the one held before the reload.
        waitUntil(() -> UserManager.getLoginResponse() != before);
        assertTrue(UserManager.getLoginResponse().isLogin);
    }
}
