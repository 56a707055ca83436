/*
 * Drives the employee's profile screens through Robolectric against the stub server: viewing and
 * refreshing the profile, editing name, bio and photo, turning picked photos upright, adding and
 * deleting products, and adding, editing and deleting working hours. Each test logs in as an
 * employee, opens a screen from the home activity, then acts through the menu, dialog, picture and
 * list helpers of ProfileAreaTest. Results are checked on screen, in the JsonObject that
 * CoreRoutes keeps for staff "2", and in UserManager's cached current user. Saves and reloads
 * finish after the tap returns, so each check waits with waitUntil rather than asserting at once.
 */
package com.fenvarix.profile;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cybetor.models.WorkTiming;
import com.cybetor.models.profile.Product;
import com.cybetor.network.ImagePicker;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.profile.AddProductActivity;
import com.fenvarix.ui.profile.EditProfileActivity;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.profile.ViewImageActivity;
import com.fenvarix.ui.profile.ViewProductActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import stubserver.CoreRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends ProfileAreaTest {

    /**
     * Reads the texts from the window's whole decor view, not just the content area, so a check
     * sees everything the activity shows.
     */
    static List<String> texts(android.app.Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Counts log lines that contain the path as a substring. The loop holds LOG's lock, so lines
     * the server adds meanwhile cannot disturb the iteration.
     */
    static int requests(String path) {
        int n = 0;
        synchronized (StubServer.LOG) {
            for (String line : StubServer.LOG) if (line.contains(path)) n++;
        }
        return n;
    }

    @Test
    public void theProfileShowsRefreshesOnceAndOpensThePhoto() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        ProfileActivity profile = open(home, R.string.home_profile);
        assertTrue(texts(profile).containsAll(java.util.Arrays.asList("Emma Stylist", "Senior Stylist", "Colour specialist.")));

        // The stub record changes before the reload, so the new designation can only appear if the
        // reload fetches the profile again.
        CoreRoutes.staff("2").addProperty("designation", "Colour Director");
        // The count is taken just before the reload, so the assert checks the increase and ignores
        // the logins that loginAsEmployee already made.
        int logins = requests("wsprovider/staff_client_login");
        menu(profile, R.id.action_reload);
        waitUntil(() -> texts(profile).contains("Colour Director"));
        // The pause gives a second, late re-login time to reach the log; without it, a duplicate
        // request could arrive after the count and go unnoticed.
        Thread.sleep(300);
        assertEquals("one re-login per refresh", logins + 1, requests("wsprovider/staff_client_login"));

        // Tapping the round photo must start ViewImageActivity, whose image must be the zoomable
        // TouchImageView.
        profile.findViewById(R.id.circle_image_profile).performClick();
        Intent photo = nextStarted(profile);
        assertEquals(ViewImageActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(startNext(photo).findViewById(R.id.image) instanceof com.fenvarix.cache.TouchImageView);
    }

    @Test
    public void theEmployeeEditsNameBioAndPhoto() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        ProfileActivity profile = open(home, R.string.home_profile);
        menu(profile, R.id.action_edit_upload);
        EditProfileActivity edit = startNext(nextStarted(profile));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Emma Rose");
        ((EditText) edit.findViewById(R.id.edit_bio)).setText("Balayage and colour.");
        // The photo tap opens a choice dialog; item GALLERY (0) starts the gallery, and
        // pickFromGallery answers it with a 40x40 JPEG named me.jpg.
        edit.findViewById(R.id.circle_image_profile).performClick();
        pickItem(GALLERY);
        pickFromGallery(edit, "me.jpg");
        edit.findViewById(R.id.button_save).performClick();
        // The save ends with the screen finishing, which happens only after the upload and the
        // profile update have come back.
        waitUntil(edit::isFinishing);

        JsonObject staff = CoreRoutes.staff("2");
        assertEquals("Emma Rose", staff.get("name").getAsString());
        // The picked file is replaced by the URL the stub gives to uploads, so the stored image is
        // no longer a local path.
        assertTrue(staff.get("image").getAsString().startsWith("https://api.example/uploads/"));
        // Runs whatever the finished edit screen left queued on the main looper before the fresh
        // profile screen starts.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A new ProfileActivity is started so the texts come from the saved profile and not from
        // the screen that was open during the edit.
        profile = startNext(new Intent(home, ProfileActivity.class));
        assertTrue(texts(profile).containsAll(java.util.Arrays.asList("Emma Rose", "Balayage and colour.")));
        // The cached user must carry the same uploaded image URL as the stub record.
        assertEquals(staff.get("image").getAsString(), UserManager.getCurrentUser().image);
    }

    /** A photo stored sideways (EXIF orientation 8) is turned upright; a file that is no picture is kept as it is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsTurnedUprightAndANonPictureIsKept() throws Exception {
        ProfileActivity profile = open((HomeActivity) loginAsEmployee(), R.string.home_profile);
        menu(profile, R.id.action_edit_upload);
        EditProfileActivity edit = startNext(nextStarted(profile));
        // A 40x20 landscape JPEG tagged ORIENTATION_ROTATE_270, which is EXIF value 8, the
        // sideways case.
        File sideways = new File(edit.getCacheDir(), "sideways.jpg");
        try (FileOutputStream out = new FileOutputStream(sideways)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // The result goes straight into onActivityResult under ImagePicker's gallery request code,
        // so no gallery screen has to be started first.
        Shadows.shadowOf(edit).callOnActivityResult(ImagePicker.REQUEST_IMAGE_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sideways)));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decoding only the bounds reads the stored size without loading pixels.
        BitmapFactory.decodeFile(sideways.getPath(), bounds);
        // The handler rewrites the file in place, turned upright: width and height swap, so 40x20
        // becomes 20x40.
        assertEquals("20x40", bounds.outWidth + "x" + bounds.outHeight);

        File notes = new File(edit.getCacheDir(), "notes.jpg");
        // Bytes that no decoder accepts must pass through the same handler without an exception
        // and stay byte for byte as written.
        Files.write(notes.toPath(), "not a picture".getBytes());
        Shadows.shadowOf(edit).callOnActivityResult(ImagePicker.REQUEST_IMAGE_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("not a picture", new String(Files.readAllBytes(notes.toPath())));
    }

    @Test
    public void theEmployeeAddsAProductAndDeletesIt() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        MyProductsActivity products = open(home, R.string.home_products);
        menu(products, R.id.action_add);
        AddProductActivity add = startNext(nextStarted(products));
        add.findViewById(R.id.apv_product).performClick();
        pickItem(GALLERY);
        // The product picture comes from the gallery, as a 40x40 JPEG named shampoo.jpg.
        pickFromGallery(add, "shampoo.jpg");
        ((EditText) add.findViewById(R.id.edit_product_name)).setText("Shampoo");
        add.findViewById(R.id.button_save).performClick();
        waitUntil(add::isFinishing);
        // The new product is stored in the first product slot of the staff record, product1_name
        // for its name.
        assertEquals("Shampoo", CoreRoutes.staff("2").get("product1_name").getAsString());
        List<Product> mine = UserManager.getCurrentUser().products;
        // The cached user must hold exactly this one product afterwards.
        assertEquals(1, mine.size());

        Product product = mine.get(0);
        // The delete action is tested on this cached product, so enableDelete is set on it before
        // it goes to ViewProductActivity as an extra keyed by the class's simple name.
        product.enableDelete = true;
        ViewProductActivity view = startNext(new Intent(products, ViewProductActivity.class)
                .putExtra(Product.class.getSimpleName(), product));
        assertEquals("Shampoo", ((TextView) view.findViewById(R.id.text_product_name)).getText().toString());
        menu(view, R.id.action_delete);
        // Confirms the delete dialog; the delete goes ahead only after OK.
        press(OK);
        waitUntil(view::isFinishing);
        // The slot stays in the record with an empty string in place of the picture.
        assertEquals("", CoreRoutes.staff("2").get("product1").getAsString());
        // The cached user must lose the product as well, not only the stub record.
        assertTrue("the deleted product is gone from the cached user", UserManager.getCurrentUser().products.isEmpty());
    }

    @Test
    public void aCameraPictureBecomesTheProfilePhotoAndAProductPicture() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        ProfileActivity profile = open(home, R.string.home_profile);
        menu(profile, R.id.action_edit_upload);
        EditProfileActivity edit = startNext(nextStarted(profile));
        edit.findViewById(R.id.circle_image_profile).performClick();
        // Item CAMERA (1) starts the camera, and takePhoto writes a 40x40 JPEG to the EXTRA_OUTPUT
        // uri the screen passed, then answers with an empty result intent.
        pickItem(CAMERA);
        takePhoto(edit);
        edit.findViewById(R.id.button_save).performClick();
        waitUntil(edit::isFinishing);
        // Profile uploads carry "_profile_" in their name and product uploads "_product_", as
        // checked further down.
        assertTrue(CoreRoutes.staff("2").get("image").getAsString().contains("_profile_"));

        MyProductsActivity products = open(home, R.string.home_products);
        menu(products, R.id.action_add);
        AddProductActivity add = startNext(nextStarted(products));
        add.findViewById(R.id.apv_product).performClick();
        pickItem(CAMERA);
        takePhoto(add);
        ((EditText) add.findViewById(R.id.edit_product_name)).setText("Shampoo");
        add.findViewById(R.id.button_save).performClick();
        waitUntil(add::isFinishing);
        assertTrue(CoreRoutes.staff("2").get("product1").getAsString().contains("_product_"));
    }

    @Test
    public void theEmployeeAddsEditsAndDeletesHours() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        MyHoursActivity hours = open(home, R.string.home_my_hours);
        Spinner days = (Spinner) hours.findViewById(R.id.days);
        // Position 2 of the day spinner yields "Tuesday" and day_number "2", per the asserts
        // below.
        days.setSelection(2);
        ((TextView) hours.findViewById(R.id.text_start_time)).setText("10:00 AM");
        ((TextView) hours.findViewById(R.id.text_end_time)).setText("04:00 PM");
        // The picker opens at the shown time, so confirming it keeps the afternoon.
        hours.onEndTimeClick(null);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker is confirmed without a change, so the field must still say 04:00 PM and not
        // turn into 04:00 AM.
        assertEquals("04:00 PM", ((TextView) hours.findViewById(R.id.text_end_time)).getText().toString());
        menu(hours, R.id.action_upload);
        // The staff already has one timing, so the added one is the second entry.
        waitUntil(() -> timings().size() == 2);
        WorkTiming added = timings().get(1);
        assertEquals("Tuesday", added.day);
        assertEquals("2", CoreRoutes.staff("2").getAsJsonArray("workingTimings").get(1).getAsJsonObject().get("day_number").getAsString());

        // Edit: pick the row, change its end time, upload again.
        clickRow(hours.findViewById(R.id.recycler_view), 1);
        ((TextView) hours.findViewById(R.id.text_end_time)).setText("06:00 PM");
        menu(hours, R.id.action_upload);
        // The list is read again from a re-login, which also empties the form.
        TextView end = (TextView) hours.findViewById(R.id.text_end_time);
        // Both must hold: the re-read list has the new end time and the form was emptied by the
        // reload.
        waitUntil(() -> "06:00 PM".equals(timings().get(1).endHour) && end.length() == 0);

        // A start after the end is refused before anything is sent.
        clickRow(hours.findViewById(R.id.recycler_view), 1);
        // The picked row starts at 10:00 AM, so an end of 09:00 AM comes before the start.
        end.setText("09:00 AM");
        int edits = requests("staff_timing_edit");
        menu(hours, R.id.action_upload);
        Thread.sleep(300);
        // After the pause, the count of edit requests must be unchanged, since the form is refused
        // before sending.
        assertEquals(edits, requests("staff_timing_edit"));

        // Deletes the row still picked for the refused edit, leaving only the first timing.
        menu(hours, R.id.action_delete);
        waitUntil(() -> timings().size() == 1);
        assertFalse(timings().contains(added));
    }

    /**
     * Reads the cached user's list on every call, so waitUntil lambdas see the new list that each
     * re-login stores.
     */
    static List<WorkTiming> timings() {
        return UserManager.getCurrentUser().workTimings;
    }
}
