/*
 * Extends the shared appointments screen so that an owner can switch between the salons they work
 * at. When the view is created it sets the titles and, for owners only, asks the server for their
 * locations. The reply is stored, the location menu item is shown if there is more than one
 * location, and the subtitle becomes the current salon's name. The reply and the options menu can
 * arrive in either order, so each side checks for the other. Choosing a location replaces salonId
 * and staffId, sets enableLocations and reloads, and the loadAppointments override keeps later
 * loads on that location.
 */
package com.fenvarix.ui.screens.appointments.locations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.cybetor.models.appointments.locations.request.AppointmentLocationRequest;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfoResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.appointments.AppointmentsFragment;

import java.util.HashMap;
import java.util.Map;

public class LocationAppointmentsFragment extends AppointmentsFragment implements View.OnClickListener {

    Menu menu;
    AppointmentLocationInfoResponse appointmentLocationInfoResponse;
    Map<String, AppointmentLocationInfo> mappedInfo;

    /**
     * Set once a location is picked, so that later loads (refresh, today, week scrolls) stay on it.
     */
    private boolean enableLocations = "TeamApp".equalsIgnoreCase("HelloGorgeous");

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.appointments);
        String appName = getResources().getString(R.string.app_name);
        String subTitle = getResources().getString(R.string.sub_title, appName);
        Utils.log(this, "subTitle : " + subTitle);
        setSubTitle(subTitle);
        checkForMyOtherLocations();
        setHasOptionsMenu(true);
    }

    private void setLocationName(String salonName) {
        // Writes "of " before the salon name and replaces the subtitle set in onViewCreated.
        activity.setSubtitle("of " + salonName);
    }

    private void checkForMyOtherLocations() {
        // Non-owners never send the request, so appointmentLocationInfoResponse stays null and the
        // location item stays hidden.
        if (!UserManager.getCurrentUser().isOwner()) {
            return;
        }

        new RequestManager(activity, false, false).getAppointmentsLocations(new AppointmentLocationRequest(salonId, staffId, UserManager.getCurrentUser().name), new OnResponse<AppointmentLocationInfoResponse>() {
            @Override
            public void onResponse(AppointmentLocationInfoResponse response) {
                appointmentLocationInfoResponse = response;
                // menu is null if the options menu has not been created yet. In that case
                // onCreateOptionsMenu reads the stored reply instead.
                if (response.list.size() > 1 && menu != null) {
                    menu.findItem(R.id.action_location).setVisible(true);
                }
                for (AppointmentLocationInfo item : response.list) {
                    // The current salon is found by comparing ids. If no entry matches, the
                    // subtitle stays as it was.
                    if (item.salonId.equals(salonId)) {
                        setLocationName(item.salonName);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        // The item is visible only when a stored reply holds two or more locations, since a single
        // location gives nothing to switch to.
        menu.findItem(R.id.action_location).setVisible(appointmentLocationInfoResponse != null
                && appointmentLocationInfoResponse.list.size() > 1);
        menu.findItem(R.id.action_list).setVisible(true);
        // The menu is kept so that a location reply arriving later can reveal the item.
        this.menu = menu;
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).hideMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("VRV", "appointments clicked              ");

        switch (item.getItemId()) {
            case R.id.action_list: {

                // The icon shows the mode a tap will switch to: the calendar icon while the list
                // is open, the list icon while the calendar is open. The today control is hidden
                // on entering list mode.
                if (!isListOpen) {
                    item.setIcon(R.drawable.ic_calendar_white);
                    showAppointmentsAsList();
                    mToday.setVisibility(View.GONE);
                } else {
                    item.setIcon(R.drawable.ic_list_white);
                    showAppointmentsAsCalendar();
                }
                isListOpen = !isListOpen;
                break;
            }
            case R.id.action_location: {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(activity, activity.findViewById(item.getItemId()));
                // The map is rebuilt on each tap and keyed by salon name. If two locations share a
                // name, the later entry is the one reached.
                mappedInfo = new HashMap<>();
                for (AppointmentLocationInfo info : appointmentLocationInfoResponse.list) {
                    popup.getMenu().add(info.salonName);
                    mappedInfo.put(info.salonName, info);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // The menu title is the salon name added above, and it is used to look up
                        // the chosen entry.
                        AppointmentLocationInfo locationInfo = mappedInfo.get(item.getTitle());
                        salonId = locationInfo.salonId;
                        staffId = locationInfo.staffId;
                        enableLocations = true;
                        setLocationName(locationInfo.salonName);
                        // Loads with an empty date string and the new staff and salon ids.
                        loadAppointments("", locationInfo.staffId, locationInfo.salonId);
                        return true;
                    }
                });
                popup.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadAppointments(String selectedDate) {
        // Once a location has been chosen, loads started by the parent go to the three-argument
        // overload with the stored staffId and salonId.
        if (enableLocations) {
            loadAppointments(selectedDate, staffId, salonId);
        } else {
            super.loadAppointments(selectedDate);
        }
    }
}
