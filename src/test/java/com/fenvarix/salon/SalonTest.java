package com.fenvarix.salon;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.AppTest;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Helpers of the salon hub and notes tests: the seeded employee reaches each screen from the home screen. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class SalonTest extends AppTest {

    /** FileProvider keeps the folders it shares in a static cache, which would outlive the test that made them. */
    @Before
    public void forgetSharedFolders() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs in as the employee and opens a home-screen entry, e.g. Salon. */
    static <T extends Activity> T fromHome(int label) throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        return open(home, (ListView) home.findViewById(R.id.list_home_drawer), home.getString(label));
    }

    /** Taps the first row of a list that shows the text, and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, ListView list, String text) throws Exception {
        Shadows.shadowOf(list).clickFirstItemContainingText(text);
        return startNext(nextStarted(from));
    }

    /** Waits for the list to show at least min rows, then gives each row's texts. */
    static List<List<String>> rows(Activity a, int listId, int min) throws Exception {
        ListView list = (ListView) a.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= min);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(visibleTexts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** Lays out a RecyclerView and gives the texts of its rows, once it has at least min rows. */
    static List<List<String>> rows(RecyclerView list, int min) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(visibleTexts(list.getChildAt(i)));
        return out;
    }

    /** Taps the RecyclerView row whose first text is the given one. */
    static void tapRow(RecyclerView list, String first) throws Exception {
        List<List<String>> rows = rows(list, 1);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(first)) list.getChildAt(i).performClick();
    }

    /** Types into the screen's search box (the search menu's SearchView), once the screen has set the search up. */
    static void search(Object screen, String text) throws Exception {
        waitUntil(() -> field(screen, "searchView") != null);
        ((SearchView) field(screen, "searchView")).setQuery(text, false);
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for a snackbar (or any view) on the screen to show the text. */
    static void shows(Activity a, String text) throws Exception {
        waitUntil(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
    }

    /** Taps the shown view (a button or snackbar action) with the text. */
    static void tapText(Activity a, String text) throws Exception {
        shows(a, text);
        find(a.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && shown(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits for a toast shown since the last one read here, and gives its text. */
    static String toast() throws Exception {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Waits for an alert dialog with the message. */
    static void alertShows(String message) throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Hands a finished screen's result back to the screen that started it for result. */
    static void returnResult(Activity caller, Activity finished) {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    static boolean logged(String request) {
        synchronized (StubServer.LOG) {
            return StubServer.LOG.contains(request);
        }
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
