package com.fenvarix.owner;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.fenvarix.AppTest;
import com.fenvarix.R;

import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;


import java.util.List;

import static org.junit.Assert.assertTrue;

/** Helpers of the owner area's tests: the home screen's drawer entries and what they show. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen lays out every row of a report
public abstract class OwnerTest extends AppTest {

    /** Taps a drawer entry of the home screen by its label. */
    static void open(Activity home, String label) {
        ListView list = (ListView) home.findViewById(R.id.list_home_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + label);
    }

    static Fragment shown(Activity home) {
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Waits until the screen shows all these texts. */
    static List<String> waitForTexts(Activity screen, String... texts) throws Exception {
        final List<String>[] seen = new List[1];
        try {
            waitUntil(() -> {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // screens load after a delay
                seen[0] = visibleTexts(screen.getWindow().getDecorView());
                for (String t : texts) if (!seen[0].contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected " + java.util.Arrays.toString(texts) + " in " + seen[0]);
        }
        return seen[0];
    }
}
