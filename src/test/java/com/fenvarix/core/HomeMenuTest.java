/*
 * Walks the home screen's drawer and actions. Each entry either starts a screen, checked by the
 * class name of the started intent, or swaps the fragment inside home_container, checked after the
 * main looper has run. Two more tests check the notifications action's title extra, and that login
 * overwrites the salon id in Globals and the drawer value in Utils that other screens read.
 */
package com.fenvarix.core;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.MySettings;
import com.fenvarix.R;
import com.fenvarix.imagegallery.ImageAlbum;
import com.fenvarix.prescription.Prescription;
import com.fenvarix.ui.profile.MyHoursActivity;
import com.fenvarix.ui.profile.MyProductsActivity;
import com.fenvarix.ui.profile.ProfileActivity;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.notes.NotesActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;
import com.fenvarix.ui.screens.owner.dashboard.OwnerSectionFragment;
import com.fenvarix.ui.screens.owner.reviews.AppReviewsActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.reports.dynamic.StaffReportsSectionFragment;
import com.fenvarix.ui.screens.salon.SalonActivity;
import com.fenvarix.ui.screens.salon.notifications.NotificationsActivity;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;

public class HomeMenuTest extends CoreTest {

    private static Fragment shown(HomeActivity home) {
        // Fragment changes are carried out on the main looper, so it is idled before the container
        // is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /**
     * choose clicks the entry and returns the intent it started; the entry's label is the
     * assertion message, naming which entry failed.
     */
    private static void assertOpens(HomeActivity home, int label, Class<?> screen) {
        Intent intent = choose(home, label);
        assertEquals(home.getString(label), screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        // An owner lands on the owner's dashboard fragment before any entry is chosen.
        assertEquals(OwnerSectionFragment.class, shown(home).getClass());
        assertOpens(home, R.string.home_salon, SalonActivity.class);
        assertOpens(home, R.string.home_notes, NotesActivity.class);
        assertOpens(home, R.string.home_profile, ProfileActivity.class);
        assertOpens(home, R.string.home_my_hours, MyHoursActivity.class);
        assertOpens(home, R.string.home_products, MyProductsActivity.class);
        assertOpens(home, R.string.home_my_badges, BadgesActivity.class);
        assertOpens(home, R.string.home_directory, StaffListActivity.class);
        assertOpens(home, R.string.home_switch_staff, SwitchStaffDirectory.class);
        assertOpens(home, R.string.home_app_reviews, AppReviewsActivity.class);
        assertOpens(home, R.string.home_chats, ChatsActivity.class);
        assertOpens(home, R.string.home_prescriptions, Prescription.class);
        assertOpens(home, R.string.home_portfolio, ImageAlbum.class);
        assertOpens(home, R.string.home_settings, MySettings.class);
        // Appointments and Reports start no screen; they replace the fragment shown in the home
        // container.
        choose(home, R.string.home_appointments);
        assertEquals(LocationAppointmentsFragment.class, shown(home).getClass());
        choose(home, R.string.home_reports);
        assertEquals(StaffReportsSectionFragment.class, shown(home).getClass());
    }

    @Test
    public void notificationsActionOpensTheNotificationsWithATitle() throws Exception {
        HomeActivity home = (HomeActivity) loginAsEmployee();
        // The notifications action must pass the screen's title as the activityTitle extra.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_notifications));
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(home.getString(R.string.home_notifications), intent.getStringExtra("activityTitle"));
    }

    /** Screens that read the salon id from Globals, and the reports that read the drawer's value, see the login's. */
    @Test
    public void theHomeScreenSetsTheSalonAndTheDrawerValue() throws Exception {
        // The globals are seeded with values the login would not give, so the checks below prove
        // the home screen overwrote them.
        Globals.SALON_ID = "492";
        Utils.setLeftDrawerValue("");
        HomeActivity home = (HomeActivity) loginAsOwner();
        assertEquals("101", Globals.SALON_ID);
        // After login the drawer value names the shown section, and it follows the drawer:
        // choosing Reports changes it to that section's name.
        assertEquals("Dashboard", Utils.getLeftDrawerValue());
        choose(home, R.string.home_reports);
        assertEquals("Reports", Utils.getLeftDrawerValue());
    }
}
