package com.fenvarix.core;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DirectoryTest extends CoreTest {

    private static ListView staffList(StaffListActivity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list_staff);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theOwnerBrowsesTheStaffOfTheSalon() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        StaffListActivity directory = startNext(choose(home, R.string.home_directory));
        ListView list = staffList(directory);
        assertEquals("Main Street Salon", ((TextView) directory.findViewById(R.id.text_salon_location)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Emma Stylist", ((User) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void switchStaffActsAsTheChosenStaffUntilBack() throws Exception {
        HomeActivity home = (HomeActivity) loginAsOwner();
        SwitchStaffDirectory switcher = startNext(choose(home, R.string.home_switch_staff));
        ListView list = staffList(switcher);
        Shadows.shadowOf(list).performItemClick(0);
        Intent next = nextStarted(switcher);
        HomeActivity switched = startNext(next);
        assertEquals("2", UserManager.getCurrentUser().staffId);
        assertTrue(UserManager.getCurrentUser().isSwitched());
        assertFalse(entries(switched).contains(switched.getString(R.string.home_dashboard)));
        switcher.onBackPressed();
        assertEquals("1", UserManager.getCurrentUser().staffId);
        assertFalse(UserManager.getCurrentUser().isSwitched());
    }
}
