/*
 * Covers the owner's staff directory and the switch-staff screen: listing the salon's staff, a
 * row's dial and mail actions, changing location through a bottom sheet, searching, and acting as
 * another staff member until Back. staffList waits for the list, which loads after the screen
 * starts. pickLocation measures and lays out the sheet's RecyclerView by hand, because a dialog's
 * list has no child rows until laid out, then clicks the rows showing the salon's name. The
 * current user in UserManager is shared state that switching changes and Back restores.
 */
package com.fenvarix.core;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.models.User;
import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DirectoryTest extends CoreTest {

    private static ListView staffList(StaffListActivity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list_staff);
        // The staff load after the screen starts, so callers get the list only once it has at
        // least one row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theOwnerBrowsesTheStaffOfTheSalon() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        StaffListActivity directory = startNext(choose(home, R.string.home_directory));
        ListView list = staffList(directory);
        assertEquals("Main Street Salon", ((TextView) directory.findViewById(R.id.text_salon_location)).getText().toString());
        // The owner's first salon lists exactly one staff member.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Emma Stylist", ((User) list.getAdapter().getItem(0)).name);
    }

    /** Opens the location sheet (its menu item shows for an owner of several salons) and picks the salon. */
    private static void pickLocation(StaffListActivity screen, String salon) throws Exception {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_location));
        RecyclerView sheet = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 480, 800);
        // Every row containing the salon's name is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (visibleTexts(sheet.getChildAt(i)).contains(salon)) sheet.getChildAt(i).performClick();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDirectorySearchesThePickedLocationAndARowCallsAndMails() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        StaffListActivity directory = startNext(choose(home, R.string.home_directory));
        ListView list = staffList(directory);
        // The row is built straight from the adapter so its phone and mail views can be clicked
        // without scrolling the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.text_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(directory).getNextStartedActivity().getAction());
        row.findViewById(R.id.email).performClick();
        // The mail action starts a chooser, so the send intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = Shadows.shadowOf(directory).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());

        pickLocation(directory, "Riverside Salon");
        ((SearchView) ReflectionHelpers.getField(directory, "searchView")).setQuery("Liam", false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After switching to the other salon, the search leaves one matching staff member.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Liam Barber", ((User) list.getAdapter().getItem(0)).name);
    }

    /** Back from a staff member of another salon, the owner's Share card is the owner's salon's. */
    @Test
    public void switchingBackFromAnotherSalonSharesTheOwnersCard() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        SwitchStaffDirectory switcher = startNext(choose(home, R.string.home_switch_staff));
        staffList(switcher);
        pickLocation(switcher, "Riverside Salon");
        Shadows.shadowOf((ListView) switcher.findViewById(R.id.list_staff)).clickFirstItemContainingText("Liam Barber");
        // Opens the switched staff member's screen before going back to the switcher.
        startNext(nextStarted(switcher));
        switcher.onBackPressed();
        choose(home, R.string.home_share_card);
        // The share action also starts a chooser, so the shared text is read from the wrapped
        // intent; its link must end with the owner's own salon and staff ids, not the switched
        // ones.
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://api.example/profile/101/1"));
    }

    @Test
    public void switchStaffActsAsTheChosenStaffUntilBack() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        SwitchStaffDirectory switcher = startNext(choose(home, R.string.home_switch_staff));
        ListView list = staffList(switcher);
        Shadows.shadowOf(list).performItemClick(0);
        HomeActivity switched = startNext(nextStarted(switcher));
        // Picking row 0 makes the current user staff id 2 and marks it as switched.
        assertEquals("2", UserManager.getCurrentUser().staffId);
        assertTrue(UserManager.getCurrentUser().isSwitched());
        // A switched user's drawer has no dashboard entry.
        assertFalse(entries(switched).contains(switched.getString(R.string.home_dashboard)));
        switcher.onBackPressed();
        // Back from the switcher restores the owner, staff id 1, and clears the switched mark.
        assertEquals("1", UserManager.getCurrentUser().staffId);
        assertFalse(UserManager.getCurrentUser().isSwitched());
    }
}
