package com.fenvarix.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.fenvarix.AppTest;

import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers of the profile, badges and chat tests: the home screen's entries, menus, dialogs and picked pictures. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ProfileAreaTest extends AppTest {

    static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button (e.g. DialogInterface.BUTTON_POSITIVE) of the dialog on screen. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    static void pickItem(int index) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Answers the gallery the screen opened with a new picture, as the gallery app would. */
    static void pickFromGallery(Activity screen, String name) throws Exception {
        Intent gallery = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery has answered: it is no longer a screen waiting to be started.
        Shadows.shadowOf(screen).clearNextStartedActivities();
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Answers the camera the screen opened: the camera app writes a new picture to the output it was given. */
    static void takePhoto(Activity screen) throws Exception {
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).clearNextStartedActivities();
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** The row at that position of a list, laid out as on screen. */
    static android.view.View row(android.view.View list, int position) {
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        recycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at that position of a list. */
    static void clickRow(android.view.View list, int position) {
        row(list, position).performClick();
        idle();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int GALLERY = 0, CAMERA = 1;
}
