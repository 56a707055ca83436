package com.fenvarix.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alamkanak.weekview.WeekView;
import com.fenvarix.AppTest;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Helpers of the appointments and booking tests. */
abstract class BookingTest extends AppTest {

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(HomeActivity home) {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** The home screen's appointments (the employee lands there; the owner picks it in the drawer). */
    static LocationAppointmentsFragment appointments(HomeActivity home) {
        if (!(shown(home) instanceof LocationAppointmentsFragment)) {
            Shadows.shadowOf((ListView) home.findViewById(R.id.list_home_drawer))
                    .clickFirstItemContainingText(home.getString(R.string.home_appointments));
        }
        return (LocationAppointmentsFragment) shown(home);
    }

    /** Lays the screen out as a phone would, so lists have their rows. */
    static View laidOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The appointments' calendar, laid out and drawn (it places its days and events when drawn). */
    static WeekView drawn(LocationAppointmentsFragment f) {
        WeekView week = (WeekView) f.getView().findViewById(R.id.week_view_appointments);
        laidOut(f.getActivity());
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        return week;
    }

    /** Switches the appointments to list mode (once) and gives the list once it has rows. */
    static RecyclerView list(LocationAppointmentsFragment f) throws Exception {
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recycler_appointments);
        if (list.getVisibility() != View.VISIBLE) f.onOptionsItemSelected(new RoboMenuItem(R.id.action_list));
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        laidOut(f.getActivity());
        return list;
    }

    /** The list's row (not header) showing the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + visibleTexts(list));
    }

    /** Waits for a dialog of choices and picks the one starting with the text. */
    static void choose(String text) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = Shadows.shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().startsWith(text)) {
                Shadows.shadowOf(dialog).clickOnItem(i);
                dialog.dismiss();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** The screen an activity started (for a result or not), started as Android would. */
    static <T extends Activity> T next(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return startNext(next[0]);
    }

    /** Starts a screen as if opened for a result by the given screen. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> type) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, next[0]);
        Shadows.shadowOf(c.get()).setCallingActivity(from.getComponentName());
        return c.setup().get();
    }

    static List<String> texts(Activity a) {
        return visibleTexts(laidOut(a));
    }
}
