package com.fenvarix.legacy;

import android.app.AlertDialog;

import com.fenvarix.AppTest;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;


/** Helpers of the older screens' tests: the employee signs in and opens them from the home screen. */
public abstract class LegacyTest extends AppTest {

    /** Waits for an alert with this message. */
    static AlertDialog alert(String message) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
