/*
 * Robolectric tests that log in as the owner, open one home drawer entry, drive the screen it
 * shows and then check the effect in the stub server's "owner" data. The reviews test follows the
 * activity that the drawer entry launches, while the form and upload tests drive the fragment
 * shown inside the home screen through its options menu. Server work finishes asynchronously, so
 * each test polls with waitUntil instead of asserting at once. Small static helpers locate a form
 * input, tap an item of the latest alert dialog and look a review up in the stub data.
 */
package com.fenvarix.owner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.reviews.AppReviewsActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** App reviews, the pre-consultation form and the social media upload, from the owner's home screen. */
public class OwnerToolsTest extends OwnerTest {

    @Test
    public void ownerApprovesOneReviewAndDeletesAnother() throws Exception {
        Activity home = loginAsOwner();
        open(home, home.getString(R.string.home_app_reviews));
        // The reviews screen is a separate activity, so the intent that the home screen launched
        // has to be started by hand before it can be inspected.
        Activity reviews = startNext(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals(AppReviewsActivity.class, reviews.getClass());
        waitForTexts(reviews, "Lovely colour", "Too long a wait", "Great cut");
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.recycler_view);

        // Row 0 is expected to be review 901 and row 1 review 902. Tapping a row opens a dialog of
        // actions, and choose picks one of its items by position.
        list.getChildAt(0).performClick();
        choose(0); // Approve
        waitUntil(() -> "1".equals(review("901").get("reviewStatus").getAsString()));

        list.getChildAt(1).performClick();
        choose(1); // Delete
        // review returns null once 902 is gone from the stub data. The list then drops from the
        // three reviews waited for above to 2.
        waitUntil(() -> review("902") == null);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void formIsSentOnlyWithAllFieldsFilled() throws Exception {
        Activity home = loginAsOwner();
        open(home, home.getString(R.string.home_pre_consultation));
        // The labels appear only after the form has loaded, so the rows below exist only after
        // this wait.
        waitForTexts(home, "Full name", "Allergies", "Desired look");
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.ll_parent);
        field(rows, 0).setText("Ava Brown");
        field(rows, 1).setText("None");
        // Calls the shown fragment's menu handler directly with a fake item, because no toolbar is
        // tapped in these tests.
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // The third field is still empty, so the form is refused with a toast and nothing reaches
        // the server.
        assertEquals("Please Enter All Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.data("owner").getAsJsonArray("form_entries").size());

        field(rows, 2).setText("Soft waves");
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        waitUntil(() -> StubServer.data("owner").getAsJsonArray("form_entries").size() == 1);
        // A cleared first field shows that the form was reset after the entry was stored.
        waitUntil(() -> field(rows, 0).getText().length() == 0);
    }

    @Test
    public void ownerUploadsAnImageWithADescription() throws Exception {
        Activity home = loginAsOwner();
        open(home, home.getString(R.string.home_social_media));
        // Permissions are granted up front so that the chooser goes straight to picking instead of
        // asking for them.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ((EditText) home.findViewById(R.id.edit_description)).setText("Summer balayage");
        home.findViewById(R.id.add_image).performClick();
        // Two dialogs follow each other: the first picks the media kind, the second its source.
        choose(0); // Image
        choose(0); // Gallery
        Intent pick = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        // A real 40x30 JPEG is written so the screen has an image it can decode when the gallery
        // result arrives.
        File photo = new File(home.getCacheDir(), "look.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered against the captured pick intent, so it matches the screen's own
        // request.
        Shadows.shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        waitUntil(() -> StubServer.data("owner").getAsJsonArray("media").size() == 1);
        com.google.gson.JsonObject media = StubServer.data("owner").getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals("Summer balayage", media.get("description").getAsString());
        assertEquals("7004", media.get("module_id").getAsString());

        // The uploaded picture is not sent again with the next description.
        waitUntil(() -> ((EditText) home.findViewById(R.id.edit_description)).getText().length() == 0);
        ((EditText) home.findViewById(R.id.edit_description)).setText("Winter bob");
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("Please Add Image or Video", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The pause gives a stray second upload time to reach the stub server before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, StubServer.data("owner").getAsJsonArray("media").size());
    }

    /**
     * Each form row is a LinearLayout whose second child is the input; any other layout throws
     * ClassCastException.
     */
    static EditText field(LinearLayout rows, int i) {
        return (EditText) ((LinearLayout) rows.getChildAt(i)).getChildAt(1);
    }

    /**
     * Always acts on the most recent alert dialog, so it must be called right after the dialog
     * opens.
     */
    static void choose(int option) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    /**
     * Searches the reviews stored under the key "101" and returns null when no review has the id,
     * which the delete check relies on.
     */
    static com.google.gson.JsonObject review(String id) {
        for (com.google.gson.JsonElement e : StubServer.data("owner").getAsJsonObject("reviews").getAsJsonArray("101")) {
            if (id.equals(e.getAsJsonObject().get("review_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
