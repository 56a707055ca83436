/*
 * Robolectric tests that log in as the seeded employee, open the Salon hub from the home screen,
 * and walk into its notifications, training videos and documents screens. Each test starts through
 * salon(), which logs in again, and then opens one hub row with row(). From there the test drives
 * the screen with the SalonTest helpers. Lists fill asynchronously, so each count is awaited with
 * waitUntil before it is asserted. The stub server supplies the data, and its request log is
 * checked to confirm a reload.
 */
package com.fenvarix.salon;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.FileUtils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.salon.SalonActivity;
import com.fenvarix.ui.screens.salon.documents.DocumentsActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationDetailActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.salon.trainings.TrainingVideosActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The salon hub and its notifications, training videos and documents. */
public class SalonHubTest extends SalonTest {

    /**
     * Goes through fromHome, so every call logs in afresh and starts a new home screen rather than
     * reusing an earlier one.
     */
    static SalonActivity salon() throws Exception {
        return fromHome(R.string.home_salon);
    }

    /**
     * The screen type is inferred from the assignment at the call site, so a row that opens a
     * different screen fails there with a ClassCastException. The label is resolved from its
     * string resource before the row is matched by text.
     */
    static <T extends android.app.Activity> T row(SalonActivity salon, int label) throws Exception {
        return open(salon, (ListView) salon.findViewById(R.id.listSalonServices), salon.getString(label));
    }

    @Test
    public void hubShowsTheRowsTheSalonAllows() throws Exception {
        SalonActivity salon = salon();
        // A minimum of 1 only waits for the adapter to fill; the assertion below then checks every
        // row, in order, with one text per row.
        List<List<String>> rows = rows(salon, R.id.listSalonServices, 1);
        assertEquals(Arrays.asList(Arrays.asList("Staff Events"), Arrays.asList("Salon Documents"), Arrays.asList("Training Videos"),
                Arrays.asList("Salon Notifications"), Arrays.asList("My Clients")), rows);
    }

    @Test
    public void notificationsListSearchOpenAndMarkRead() throws Exception {
        NotificationsActivity list = row(salon(), R.string.salon_notifications);
        // rows waits for three rows, and size() then pins the count to exactly three, so an extra
        // notification also fails.
        assertEquals(3, rows(list, R.id.listViewNotifications, 3).size());
        // The first notification starts unread, which the list shows in bold.
        assertEquals(Typeface.BOLD, message(list, 0).getTypeface().getStyle());

        // The query is upper case, so the expected single match shows that the filter ignores
        // case; clearing the query must bring all three rows back.
        search(list, "COLOUR");
        // Filtering can finish after setQuery returns, so the count is polled rather than asserted
        // at once.
        waitUntil(() -> ((ListView) list.findViewById(R.id.listViewNotifications)).getAdapter().getCount() == 1);
        search(list, "");
        waitUntil(() -> ((ListView) list.findViewById(R.id.listViewNotifications)).getAdapter().getCount() == 3);

        NotificationDetailActivity detail = open(list, (ListView) list.findViewById(R.id.listViewNotifications), "Team meeting");
        assertEquals("Team meeting on Monday at 9 AM", ((TextView) detail.findViewById(R.id.textDetails)).getText().toString());
        // Opening the detail marks the notification read. A plain row may carry no typeface at
        // all, so null counts as not bold here.
        waitUntil(() -> message(list, 0).getTypeface() == null || message(list, 0).getTypeface().getStyle() == Typeface.NORMAL);

        menu(list, R.id.action_reload);
        // Waits both for the reload request in the stub server's log and for the list to refill.
        // The normal style that follows then shows that the read state survives a reload from the
        // server.
        waitUntil(() -> logged("POST wsprovider/wsstaff2_notifications") && rows(list, R.id.listViewNotifications, 3).size() == 3);
        assertEquals(Typeface.NORMAL, message(list, 0).getTypeface().getStyle());
    }

    /**
     * Asks the adapter for a fresh row (no view to reuse), so the style reflects the adapter's
     * current data, not whatever view is on screen.
     */
    static TextView message(NotificationsActivity list, int i) {
        ListView view = (ListView) list.findViewById(R.id.listViewNotifications);
        return (TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.textMessage);
    }

    @Test
    public void trainingVideosListActiveOnesSearchAndPlay() throws Exception {
        TrainingVideosActivity videos = row(salon(), R.string.training_videos);
        List<List<String>> rows = rows(videos, R.id.listView, 2);
        // Exactly these two titles, in this order, are expected from the videos the server
        // returns.
        assertEquals(Arrays.asList(Arrays.asList("Colour basics"), Arrays.asList("Balayage step by step")), rows);

        // A lower-case fragment of one title is enough to leave a single row.
        search(videos, "balay");
        waitUntil(() -> ((ListView) videos.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        Shadows.shadowOf((ListView) videos.findViewById(R.id.listView)).performItemClick(0);
        // Tapping the filtered row must start a VIEW intent for that video's address rather than a
        // screen of the app.
        Intent play = nextStarted(videos);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://videos.example/balayage.mp4", play.getDataString());
    }

    @Test
    public void documentsListSearchAndOpen() throws Exception {
        DocumentsActivity documents = row(salon(), R.string.salon_documents);
        List<List<String>> rows = rows(documents, R.id.listView, 2);
        // A document row shows two texts, the title and then the date in the compact form the list
        // produces.
        assertEquals(Arrays.asList("Staff handbook", "Mar5,2019"), rows.get(0));

        search(documents, "prices");
        waitUntil(() -> ((ListView) documents.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        Shadows.shadowOf((ListView) documents.findViewById(R.id.listView)).performItemClick(0);
        Intent view = nextStarted(documents);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data string is passed as the failure message, so a wrong address shows up in the
        // test report.
        assertTrue(view.getDataString(), view.getDataString().endsWith("prices.docx"));
        // Opening a document saves it under the app's Documents folder, and the saved bytes are
        // read back as UTF-8 to check the content.
        File file = new File(FileUtils.getDirectory(documents.getString(R.string.app_name), "Documents"), "prices.docx");
        assertEquals("Cut 40, Colour 80.", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
