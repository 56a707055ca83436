package com.fenvarix.core;

import android.content.Intent;
import android.widget.ListView;

import com.fenvarix.AppTest;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the sign-in and home screen tests. */
public abstract class CoreTest extends AppTest {

    /** The drawer's entries, as the user reads them. */
    static List<String> entries(HomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.list_home_drawer);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    /** Chooses a drawer entry and gives the screen it starts, if any. */
    static Intent choose(HomeActivity home, int label) {
        ListView list = (ListView) home.findViewById(R.id.list_home_drawer);
        Shadows.shadowOf(list).clickFirstItemContainingText(home.getString(label));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

}
