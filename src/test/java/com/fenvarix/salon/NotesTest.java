/*
 * Drives the notes screen, reached from home, with its two tabs of notes each shown in its own
 * fragment's recycler. Tab 0 holds client notes and tab 1 personal ones, per the seeded texts. The
 * tests list and search notes, add a note with a client, a place and a gallery picture, edit one,
 * delete one only after it is confirmed, and add a camera picture once the camera permission is
 * granted. Pictures pass through a crop screen before saving, and results are checked in the
 * stub's "salon" notes, serialised to JSON for substring checks.
 */
package com.fenvarix.salon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.cybetor.network.ImagePicker;
import com.fenvarix.R;
import com.fenvarix.ui.screens.notes.AddEditNoteActivity;
import com.fenvarix.ui.screens.notes.NotesActivity;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notes — list in two tabs, search, add with client, location and picture, edit, delete. */
public class NotesTest extends SalonTest {

    static NotesActivity notes() throws Exception {
        return fromHome(R.string.home_notes);
    }

    /**
     * Each tab's recycler lives in the view of that tab's fragment, not in the activity's own
     * layout.
     */
    static RecyclerView tab(NotesActivity notes, int i) {
        return (RecyclerView) notes.getFragment(i).getView().findViewById(R.id.recyclerView);
    }

    /** Opens the add-note screen once the tab's notes have loaded. */
    static AddEditNoteActivity addNote(NotesActivity notes, int tab) throws Exception {
        // Waits until the tab has loaded its two notes before opening the add screen.
        rows(tab(notes, tab), 2);
        menu(notes, R.id.action_note);
        return startNext(nextStarted(notes));
    }

    static String savedNotes() {
        return StubServer.GSON.toJson(StubServer.data("salon").get("notes"));
    }

    @Test
    public void listsClientAndPersonalNotesAndSearches() throws Exception {
        NotesActivity notes = notes();
        assertTrue(rows(tab(notes, 0), 2).toString().contains("Anna's colour"));
        assertTrue(rows(tab(notes, 0), 2).toString().contains("Cara's cut"));
        assertEquals(2, rows(tab(notes, 1), 2).size());

        ((ViewPager) notes.findViewById(R.id.viewPager)).setCurrentItem(1);
        search(notes.getFragment(1), "FOILS");
        // The search leaves a single note in the personal tab, and it is "Order supplies".
        waitUntil(() -> tab(notes, 1).getAdapter().getItemCount() == 1);
        assertTrue(rows(tab(notes, 1), 1).toString().contains("Order supplies"));
    }

    @Test
    public void addsAClientNoteWithLocationAndPicture() throws Exception {
        NotesActivity notes = notes();
        AddEditNoteActivity add = addNote(notes, 0);

        menu(add, R.id.action_note);
        // Saving with an empty title marks the title field with the error "*".
        assertEquals("*", String.valueOf(((EditText) add.findViewById(R.id.textTitle)).getError()));

        click(add, R.id.textClient);
        Activity pick = startNext(nextStarted(add));
        // The picker is given the add screen as its caller, so its result can be returned to it.
        Shadows.shadowOf(pick).setCallingActivity(add.getComponentName());
        rows(pick, R.id.listView, 3);
        // Row 1 of the client picker is the client saved as "Ben Brown", per the check at the end.
        Shadows.shadowOf((ListView) pick.findViewById(R.id.listView)).performItemClick(1);
        returnResult(add, pick);

        click(add, R.id.imagePickLocation);
        Activity place = startNext(nextStarted(add));
        ((EditText) place.findViewById(PlaceAutocompleteActivity.ID_NAME)).setText("Central Park");
        ((EditText) place.findViewById(PlaceAutocompleteActivity.ID_LAT)).setText("40.78");
        ((EditText) place.findViewById(PlaceAutocompleteActivity.ID_LNG)).setText("-73.96");
        // The place screen returns the typed name, latitude and longitude, stored as location,
        // latitude and longitude.
        click(place, PlaceAutocompleteActivity.ID_SELECT);
        returnResult(add, place);

        // As on a device, the public Pictures folder lies in the external storage the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(add, R.id.framePickImage);
        // The PNG is written under the public Pictures folder, which lies inside the external
        // storage set just above.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ben.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(add).callOnActivityResult(ImagePicker.REQUEST_IMAGE_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A picked picture first goes to a crop screen; returning its result gives the picture to
        // the note.
        Activity crop = startNext(nextStarted(add));
        returnResult(add, crop);

        type(add, R.id.textTitle, "Ben's beard");
        type(add, R.id.textDescription, "Trim to 5 mm");
        menu(add, R.id.action_note);
        waitUntil(add::isFinishing);
        returnResult(notes, add);
        waitUntil(() -> rows(tab(notes, 0), 3).toString().contains("Ben's beard"));
        String saved = savedNotes();
        // The saved note must hold the client, the place, the latitude and an uploaded picture
        // URL.
        assertTrue(saved, saved.contains("\"client_name\":\"Ben Brown\"") && saved.contains("\"location\":\"Central Park\"")
                && saved.contains("\"latitude\":\"40.78\"") && saved.contains("api.example/uploads/"));
    }

    @Test
    public void editsANote() throws Exception {
        NotesActivity notes = notes();
        tapRow(tab(notes, 1), "Order supplies");
        AddEditNoteActivity edit = startNext(nextStarted(notes));
        type(edit, R.id.textTitle, "Order flowers");
        menu(edit, R.id.action_note);
        waitUntil(edit::isFinishing);
        returnResult(notes, edit);
        waitUntil(() -> rows(tab(notes, 1), 2).toString().contains("Order flowers"));
        // The edit replaces the title in the stored notes; the old title is gone.
        assertFalse(savedNotes().contains("Order supplies"));
    }

    @Test
    public void deletesANoteOnlyWhenConfirmed() throws Exception {
        NotesActivity notes = notes();
        assertTrue(rows(tab(notes, 1), 2).get(0).contains("Order supplies"));

        // Calls onItemDismiss by reflection on row 0, the same call a swipe makes; it only shows
        // the "note deleted" message with a confirm action.
        ReflectionHelpers.callInstanceMethod(notes.getFragment(1), "onItemDismiss", ReflectionHelpers.ClassParameter.from(int.class, 0));
        shows(notes, notes.getString(R.string.note_deleted));
        // Before the confirm, the tab still shows both notes and the stub still stores the note.
        assertEquals(2, tab(notes, 1).getAdapter().getItemCount());
        assertTrue(savedNotes().contains("Order supplies"));

        // Tapping confirm performs the delete: a success toast, one note left, and the note gone
        // from the stub.
        tapText(notes, notes.getString(R.string.confirm));
        assertEquals(notes.getString(R.string.s_deleted_successfully, notes.getString(R.string.note)), toast());
        assertEquals(1, tab(notes, 1).getAdapter().getItemCount());
        assertFalse(savedNotes().contains("Order supplies"));
    }

    /** The first camera use asks for the permission; once it is granted the camera opens and its picture is uploaded. */
    @Test
    public void aCameraPictureAfterTheCameraIsGranted() throws Exception {
        AddEditNoteActivity add = addNote(notes(), 1);
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves to a
        // camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        Shadows.shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        click(add, R.id.framePickImage);
        // In this picker's dialog item 0 is the camera, which first asks for the CAMERA
        // permission.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(add).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Grants the permission by calling the result callback directly, which must then start the
        // capture.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes an 8x8 PNG to the EXTRA_OUTPUT uri, as the camera would.
        try (OutputStream out = add.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture is already at the output uri, so the capture result carries an empty intent.
        Shadows.shadowOf(add).callOnActivityResult(ImagePicker.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent());
        // Returns the result of the crop screen that the capture starts.
        returnResult(add, startNext(nextStarted(add)));

        type(add, R.id.textTitle, "Mirror");
        type(add, R.id.textDescription, "New mirror by the door");
        menu(add, R.id.action_note);
        waitUntil(add::isFinishing);
        assertTrue(savedNotes().contains("api.example/uploads/"));
    }
}
