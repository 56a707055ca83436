/*
 * Tests of badges across the owner and an employee: awarding through the staff directory, viewing
 * a badge's points and detail, and deleting badges, either as oneself or after switching to a
 * staff member. award seeds the stub server directly, so that a test can start with badges already
 * held. deleteFirst runs one delete through the detail screen and hands that screen's result back
 * to the list. The tests check both what the screens show and what the stub server and the current
 * user hold.
 */
package com.fenvarix.profile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.badges.BadgeDetailActivity;
import com.fenvarix.ui.screens.badges.BadgesActivity;
import com.fenvarix.ui.screens.owner.switches.SwitchStaffDirectory;
import com.fenvarix.ui.screens.staff.StaffListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CoreRoutes;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BadgesTest extends ProfileAreaTest {

    /** Gives the staff member the salon's first badge, awarded by the owner. */
    static void award(String staffId) {
        // Uses 77 as the assigned badge id when a test needs only one badge.
        award(staffId, "77");
    }

    static void award(String staffId, String assignedId) {
        // The deep copy keeps the catalogue entry unchanged while the id and the awarder's name
        // are added, so two awards with different ids give two separate entries.
        JsonObject badge = StubServer.data("profile").getAsJsonArray("badges").get(0).getAsJsonObject().deepCopy();
        badge.addProperty("assigned_badge_id", assignedId);
        badge.addProperty("name", "Olivia Owner");
        CoreRoutes.staff(staffId).getAsJsonArray("myBadges").add(badge);
    }

    @Test
    public void theOwnerAwardsABadgeToTheEmployee() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        StaffListActivity directory = open(home, R.string.home_directory);
        ListView list = (ListView) directory.findViewById(R.id.list_staff);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds the first row through the adapter, so its award button can be tapped without
        // relying on the list's laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.image_award_badge).performClick();
        idle();
        // The award button starts the badge list for a result, and that request is captured here
        // to answer it later.
        Intent pick = Shadows.shadowOf(directory).getNextStartedActivityForResult().intent;
        assertEquals(BadgesActivity.class.getName(), pick.getComponent().getClassName());

        // The badge list is built by hand from the captured intent, and the directory is set as
        // its calling activity, as a real start for a result would do.
        ActivityController<BadgesActivity> controller = Robolectric.buildActivity(BadgesActivity.class, pick);
        Shadows.shadowOf(controller.get()).setCallingActivity(new ComponentName(directory, StaffListActivity.class));
        BadgesActivity badges = controller.setup().get();
        View grid = badges.findViewById(R.id.recycler_view);
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) grid).getAdapter() != null);
        clickRow(grid, 0);
        // Tapping a badge opens a dialog, and its first item confirms the choice.
        pickItem(0);
        // Passing the badge list's result back to the directory is what triggers the award
        // request, checked on staff 2 below.
        Shadows.shadowOf(directory).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(badges).getResultIntent());
        waitUntil(() -> CoreRoutes.staff("2").getAsJsonArray("myBadges").size() == 1);
        assertEquals("Olivia Owner", CoreRoutes.staff("2").getAsJsonArray("myBadges").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theEmployeeSeesTheBadgeWithItsPointsAndDetail() throws Exception {
        // Seeded before login, so the employee's badge list already holds one badge worth 10
        // points.
        award("2");
        HomeActivity home = (HomeActivity) loginAsEmployee();
        BadgesActivity badges = open(home, R.string.home_my_badges);
        assertTrue(((TextView) badges.findViewById(R.id.text_total)).getText().toString().contains("10"));
        clickRow(badges.findViewById(R.id.recycler_view), 0);
        Intent detailIntent = nextStarted(badges);
        BadgeDetailActivity detail = startNext(detailIntent);
        // "Olivia Owner" is the name that award wrote into the badge.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Star Stylist", "10", detail.getString(R.string.awarded_by, "Olivia Owner"))));
        // Coming back from the detail without deleting leaves the list open.
        Shadows.shadowOf(badges).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);
        assertFalse(badges.isFinishing());
    }

    /** Deletes the first badge shown and returns to the list, which then shows what the server holds. */
    static void deleteFirst(BadgesActivity badges, int remaining) throws Exception {
        RecyclerView grid = (RecyclerView) badges.findViewById(R.id.recycler_view);
        clickRow(grid, 0);
        Intent detailIntent = nextStarted(badges);
        BadgeDetailActivity detail = startNext(detailIntent);
        detail.findViewById(R.id.textdelete).performClick();
        // Polls until the success dialog shows, because the delete request completes
        // asynchronously.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Badge deleted successfully."
                .equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        press(OK);
        // The detail's own result code and intent are forwarded, so the list reacts exactly as it
        // does to a real return.
        Shadows.shadowOf(badges).receiveResult(detailIntent, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        // The wait ends only when the reloaded list holds the given count, for example 1 after the
        // first of two deletes.
        waitUntil(() -> grid.getAdapter().getItemCount() == remaining);
    }

    @Test
    public void aSwitchedOwnerSeesTheRemainingBadgesAfterEachDelete() throws Exception {
        // Two distinct assigned ids, so each delete removes only one badge.
        award("2", "77");
        award("2", "78");
        HomeActivity home = (HomeActivity) loginAsOwner();
        SwitchStaffDirectory switcher = open(home, R.string.home_switch_staff);
        ListView staff = (ListView) switcher.findViewById(R.id.list_staff);
        waitUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 0);
        Shadows.shadowOf(staff).performItemClick(0);
        // Picking the first staff member starts a home screen acting as that employee, whose
        // badges are then opened.
        HomeActivity asEmma = startNext(nextStarted(switcher));
        BadgesActivity badges = open(asEmma, R.string.home_my_badges);
        deleteFirst(badges, 1);
        deleteFirst(badges, 0);
        assertTrue(visibleTexts(badges.getWindow().getDecorView()).contains("No Badges found"));
    }

    @Test
    public void theOwnerDeletesABadge() throws Exception {
        award("1");
        HomeActivity home = (HomeActivity) loginAsOwner();
        BadgesActivity badges = open(home, R.string.home_my_badges);
        deleteFirst(badges, 0);
        assertEquals(0, CoreRoutes.staff("1").getAsJsonArray("myBadges").size());
        // Checks both the server copy and the logged-in user's cached badges, since the app could
        // update one without the other.
        assertTrue(UserManager.getCurrentUser().myBadges.isEmpty());
    }
}
