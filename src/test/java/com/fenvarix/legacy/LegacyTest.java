package com.fenvarix.legacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.fenvarix.AppTest;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;


/** Helpers of the older screens' tests: the employee signs in and opens them from the home screen. */
public abstract class LegacyTest extends AppTest {

    /** Chooses a home screen drawer entry and starts the screen it opens. */
    static <T extends Activity> T open(HomeActivity home, int label) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.list_home_drawer);
        Shadows.shadowOf(list).clickFirstItemContainingText(home.getString(label));
        return startNext(next(home));
    }

    static Intent next(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for an alert with this message. */
    static AlertDialog alert(String message) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
