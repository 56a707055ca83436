/*
 * Tests the portfolio album's before/after photo pairs: taking both photos with a simulated
 * camera, opening the comparison screen, uploading, and finding the pair again after the album is
 * reopened. Native graphics mode makes Bitmap.compress write a real JPEG, which the album then
 * reads from the camera's output file. A small media-scanner provider is registered before each
 * test and answers the scan call with the file's own address. takePhoto drives one cell: tap it,
 * pick the camera in the dialog, write the photo to the requested path, then return RESULT_OK to
 * the album.
 */
package com.fenvarix.legacy;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.fenvarix.R;
import com.fenvarix.imagegallery.ImageAlbum;
import com.fenvarix.imagegallery.ImageMatch;
import com.fenvarix.ui.screens.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortfolioTest extends LegacyTest {

    /**
     * Android's media scanner: the camera request of an app that targets SDK 28 has its file:// output scanned
     * (the file path given) into a media address first. This one gives the file's own address back.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returning true marks the provider as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * The remaining operations return null or 0, so only call gives a real answer.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void startMediaScanner() {
        // Registered under MediaStore.AUTHORITY so the app's media-store calls reach MediaScanner;
        // @Before repeats this for each test's fresh environment.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    }

    private static View row(ImageAlbum album, int position, int id) {
        ListView list = (ListView) album.findViewById(R.id.imageAlbum_lv);
        // The adapter builds a fresh row with no recycled view, so clicks reach its listeners
        // without the list being laid out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /** Taps a picture cell of the top row, picks the camera, and the camera answers with a photo. */
    private static void takePhoto(ImageAlbum album, int cell) throws Exception {
        row(album, 0, cell).performClick();
        // Item 0 of the source dialog is expected to be the camera.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted(album);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The fill depends on the cell, so the before and after files differ in content.
        photo.eraseColor(cell == R.id.before_iv ? 0xFF3F51B5 : 0xFFFF9800);
        // The file path comes from the EXTRA_OUTPUT Uri the album put into the camera intent;
        // writing there does what a camera would.
        try (FileOutputStream out = new FileOutputStream(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, so the album must take the photo from the file it named and
        // not from result data.
        Shadows.shadowOf(album).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    private ImageAlbum openAlbum() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        // Granting CAMERA before the album opens keeps a permission request from interrupting the
        // camera path.
        Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return open(home, R.string.home_portfolio);
    }

    @Test
    public void theEmployeeBuildsABeforeAfterPairComparesAndUploadsIt() throws Exception {
        ImageAlbum album = openAlbum();
        takePhoto(album, R.id.before_iv);
        takePhoto(album, R.id.after_iv);
        // After one pair the list holds two rows, and the pair is read at index 1.
        assertEquals(2, ImageAlbum.imageList.size());

        row(album, 1, R.id.before_iv).performClick();
        Intent compare = nextStarted(album);
        assertEquals(ImageMatch.class.getName(), compare.getComponent().getClassName());
        // The comparison screen must receive the before photo's name under the key it reads.
        assertEquals(ImageAlbum.imageList.get(1).getBefore_name(), compare.getStringExtra("berfore"));

        album.findViewById(R.id.right_title).performClick();
        alert("Your before and after images have been uploaded");
        // Exactly one upload record shows that one pair was sent once.
        assertEquals(1, StubServer.data("legacy").getAsJsonArray("work_images").size());
    }

    /** The pairs are stored when the album changes, and shown again when it is reopened. */
    @Test
    public void aReopenedAlbumShowsTheSavedPair() throws Exception {
        ImageAlbum album = openAlbum();
        takePhoto(album, R.id.before_iv);
        takePhoto(album, R.id.after_iv);
        String before = ImageAlbum.imageList.get(1).getBefore_name();
        // Finishing the album is the change that gets the pairs stored before a new album is
        // built.
        album.finish();

        // setup runs create, start and resume on a new album, whose static imageList must again
        // hold the same pair at index 1.
        Robolectric.buildActivity(ImageAlbum.class).setup();
        assertEquals(2, ImageAlbum.imageList.size());
        assertEquals(before, ImageAlbum.imageList.get(1).getBefore_name());
    }
}
