/*
 * Sets up the appointments screen with its layout, title, a subtitle built from the sub_title
 * template and the app name, and a back arrow, then shows LocationAppointmentsFragment in the
 * frame.
 */
package com.fenvarix.ui.screens.appointments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cybetor.base.BaseActivity;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.appointments.locations.LocationAppointmentsFragment;

public class AppointmentsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointments);
        setTitle(R.string.appointments);
        String subTitle = getResources().getString(R.string.sub_title, getResources().getString(R.string.app_name));
        Utils.log(this, "subTitle : " + subTitle);
        setSubtitle(subTitle);
        showBackArrow();
        changeFragment(new LocationAppointmentsFragment());
    }

    /**
     * Public so hosted fragments can swap the frame's content.
     */
    public void changeFragment(Fragment fragment) {
        changeFragment(R.id.frameLayoutAppointments, fragment);
    }
}
