/*
 * Covers two outward paths. One is the owner's share-card menu entry, which starts a chooser
 * wrapping a text share. The other is a push message handled by the intent service while no screen
 * exists. The share test unwraps the chooser's inner intent. The push test runs the service
 * directly, then reads the notification manager's shadow for the shown notification and the intent
 * its tap would start.
 */
package com.fenvarix.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvarix.GCMIntentService;
import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareAndPushTest extends CoreTest {

    @Test
    public void shareBusinessCardSharesTheProfileLink() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        choose(home, R.string.home_share_card);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT. Only the text's ending
        // is compared, so any lead-in wording can change freely.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://api.example/profile/101/1"));
    }

    /** A push that starts the app, before any screen exists, still shows its notification. */
    @Test
    public void aPushShowsANotificationThatOpensTheApp() throws Exception {
        Intent push = new Intent().putExtra("message", "Staff meeting at 5").putExtra("type", "3");
        // handleIntent feeds the message to the created service on the test thread, so the
        // notification exists as soon as this returns.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Staff meeting at 5", Shadows.shadowOf(shown.get(0)).getContentText().toString());
        // getSavedIntent unwraps the notification's PendingIntent; tapping it must open the login
        // screen.
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(StaffLogin.class.getName(), tap.getComponent().getClassName());
    }
}
