/*
 * Shows a searchable staff directory or, when started for a result, lets the user pick one staff
 * member and returns it. onCreate picks a source: the salon and staff from an
 * AppointmentLocationInfo extra, the owner's per-location lists, or the cached stylists with a
 * server fallback. Loaded lists reach the screen through setAdapter(list), which stores the list
 * that newAdapter wraps, and enableSearch builds a filter over stylists. Owners with several
 * salons get a location menu that switches the shown salon using the stored location response.
 */
package com.fenvarix.ui.screens.staff;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseListSearchActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.models.appointments.locations.response.AppointmentLocationInfo;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.staff.OtherStaffResponse;
import com.cybetor.models.switches.LocationBasedStaffResponse;
import com.cybetor.models.switches.SalonStaffList;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.badges.StaffBadgesAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaffListActivity extends BaseListSearchActivity {
    public static final int PICK_STYLIST = 13;
    TextView mLocation;
    /**
     * stylists is the full list the search filters over; stylistsFiltered is what the adapter
     * shows.
     */
    protected List<User> stylists;
    protected List<User> stylistsFiltered;
    protected String salonId;
    protected String staffId;
    /**
     * Non-null only when an AppointmentLocationInfo extra was passed. It also makes newAdapter use
     * StaffAdapter instead of StaffBadgesAdapter.
     */
    private AppointmentLocationInfo info;
    /**
     * Set by getSalonWiseUsers; showLocations needs it to list the salons.
     */
    LocationBasedStaffResponse locationBasedStaffResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_list);
        mLocation = (TextView) findViewById(R.id.text_salon_location);
        mLocation.setVisibility(View.GONE);
        showBackArrow();
        setTitle(R.string.staff_directory);

        stylists = new ArrayList<>();
        stylistsFiltered = new ArrayList<>();
        salonId = UserManager.getMySalon().salonId;
        staffId = UserManager.getCurrentUser().staffId;

        // With an info extra, the list comes from that salon and staff. Without one, the same
        // owner/non-owner choice as a normal launch applies.
        if (isStartedForResult()) {
            info = getIntent().getParcelableExtra(AppointmentLocationInfo.class.getSimpleName());
            Utils.log(this, "info : " + info);
            if (info != null) {
                salonId = info.salonId;
                staffId = info.staffId;
                loadStaffUsers();
            } else {
                if (UserManager.getCurrentUser().isOwner()) {
                    loadLocationWiseUsers();
                } else {
                    checkLocallyOrLoad();
                }
            }
        } else {
            if (UserManager.getCurrentUser().isOwner()) {
                loadLocationWiseUsers();
            } else {
                checkLocallyOrLoad();
            }
        }

        Utils.log(this, "UserManager.getCurrentUser().isOwner() : " + UserManager.getCurrentUser().isOwner());


    }

    private void checkLocallyOrLoad() {
        Utils.log(this, "Inside - checkLocallyOrLoad().");
        // An empty list is shown first, so an adapter exists before cached or loaded data arrives.
        setAdapter(stylists);
        List<User> staff = UserManager.getStylists();
        if (Utils.isValid(staff)) {
            Utils.log(this, "if (Utils.isValid(staff))");
            // The signed-in user is removed using User equality. If they are not found, indexOf
            // returns -1 and nothing is removed.
            int index = staff.indexOf(UserManager.getCurrentUser());
            if (index >= 0) {
                staff.remove(index);
            }
            this.stylists = staff;

            this.mLocation.setVisibility(View.VISIBLE);
            // The header shows the login response's salon name for the cached list.
            this.mLocation.setText(UserManager.getLoginResponse().salonName);
            setAdapter(staff);

        } else {
            Utils.log(this, "else (Utils.isValid(staff))");
            loadStaffUsers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_location) {
            Utils.log(this, "Location Icon Clicked.");
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showLocations() {
        try {
            List<Salon> salons = new ArrayList<>();
            Utils.log(this, "locationBasedStaffResponse : " + locationBasedStaffResponse);
            // If the location response has not arrived yet, this dereference throws and the catch
            // below logs it, so no sheet opens.
            for (Salon salon : locationBasedStaffResponse.staffList) {
                // A salon is marked selected when its id matches the current salonId, ignoring
                // case and surrounding spaces, so the sheet shows the current location in bold.
                salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
                salons.add(salon);
            }
            Utils.log(this, "salons.size() : " + salons.size());
            EnhancedObjectBasedBottomSheet bottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(this, salons) {
                @Override
                public void bindData(TextView mText, Salon item) {
                    if (item.isSelected) {
                        mText.setTypeface(null, Typeface.BOLD);
                    } else {
                        mText.setTypeface(null, Typeface.NORMAL);
                    }
                    mText.setText(item.getName());
                }
            };
            bottomSheet.show((View) findViewById(R.id.bottom_sheet));
            bottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) selectedSalon -> {
                selectedSalon.isSelected = true;
                salonId = selectedSalon.getSalonId();
                for (SalonStaffList slist : locationBasedStaffResponse.staffList) {
                    if (slist.salonId.equals(salonId)) {
                        mLocation.setVisibility(View.VISIBLE);
                        mLocation.setText(slist.getName());
                        // The current user is removed before the list becomes stylists, so neither
                        // the list nor the search shows them.
                        removeCurrentStaff(slist.stylistsList);
                        stylists = slist.stylistsList;
                        setAdapter(stylists);
                        // The search filter is rebuilt so it filters the picked salon's stylists.
                        enableSearch();
                    }
                }
            });
        } catch (Exception e) {
            Utils.log(this, "e.toString() : " + e.toString());
            e.printStackTrace();
        }
    }

    private void removeCurrentStaff(List<User> stylist) {
        Iterator<User> iterator = stylist.iterator();
        while (iterator.hasNext()) {
            User user = iterator.next();
            Utils.log(this, "user.staffId : " + user.staffId);
            Utils.log(this, "UserManager.getLoginResponse().staffId : " + UserManager.getLoginResponse().staffId);
            Utils.log(this, "user.toString() : " + user.toString());
            // Compares against the login response's staff id. iterator.remove avoids the
            // ConcurrentModificationException that removing through the list during the loop would
            // raise.
            if (user.staffId.equals(UserManager.getLoginResponse().staffId)) {
                iterator.remove();
            }
        }
    }

    private void getSalonWiseUsers(String staffId) {
        Utils.log(this, "Inside - getSalonWiseUsers()");
        // salonId here is the field, naming the salon whose list is shown first; staffId is the
        // argument.
        new RequestManager(this).getSalonLocationsAndUsers(new BaseRequest(salonId, staffId), new OnResponse<LocationBasedStaffResponse>() {
            @Override
            public void onResponse(LocationBasedStaffResponse locationBasedStaffResponse) {
                Utils.log(this, "LocationBasedStaffResponse : " + locationBasedStaffResponse);
                StaffListActivity.this.locationBasedStaffResponse = locationBasedStaffResponse;
                for (SalonStaffList slist : locationBasedStaffResponse.staffList) {
                    // Only the list for the current salonId is shown; if none matches, the
                    // previous list stays on screen.
                    if (slist.salonId.equals(salonId)) {
                        mLocation.setVisibility(View.VISIBLE);
                        mLocation.setText(slist.getName());
                        removeCurrentStaff(slist.stylistsList);
                        stylists = slist.stylistsList;
                        setAdapter(stylists);
                        break;
                    }
                }
                // Search is rebuilt over whatever stylists now holds, whether a salon matched or
                // not.
                enableSearch();
            }
        });
    }

    protected void loadLocationWiseUsers() {
        getSalonWiseUsers(staffId);
    }

    private void loadStaffUsers() {
        Utils.log(this, "loadStaffUsers()");
        new RequestManager(this).getChatUsers(new BaseRequest(salonId, staffId), new OnResponse<OtherStaffResponse>() {
            @Override
            public void onResponse(OtherStaffResponse staffResponse) {
                stylists = staffResponse.staffList;
                setAdapter(stylists);
                enableSearch();
            }
        });
    }

    @Override
    protected StaffAdapter newAdapter() {
        // Without info the badge variant is used, and with info the plain StaffAdapter.
        // StaffBadgesAdapter must be a StaffAdapter subtype to be returned here.
        if (info == null) {
            return new StaffBadgesAdapter(stylistsFiltered);
        }
        return new StaffAdapter(stylistsFiltered);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isCreated = super.onCreateOptionsMenu(menu);
        // This runs after onCreate, so it builds the filter over whatever stylists holds by then;
        // later loads rebuild it.
        enableSearch();
        getMenuInflater().inflate(R.menu.menu_appts, menu);
        Utils.log(this, "info : " + info);
        Utils.log(this, "UserManager.getCurrentUser().isOwner() : " + UserManager.getCurrentUser().isOwner());
        Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
        Utils.log(this, "UserManager.getRelatedSalons().toString() : " + UserManager.getRelatedSalons().toString());
        Utils.log(this, "isStartedForResult() : " + isStartedForResult());
        // When picking for a result, the location action shows only without info, and only for an
        // owner with more than one related salon.
        if (isStartedForResult()) {
            menu.findItem(R.id.action_location).setVisible(false);
            if (info == null && UserManager.getCurrentUser().isOwner() && UserManager.getRelatedSalons().size() > 1) {
                menu.findItem(R.id.action_location).setVisible(true);
            }
        } else {
            // Show Location Tab only when User is owner and has multiple salons.
            menu.findItem(R.id.action_location).setVisible(!(!UserManager.getCurrentUser().isOwner() || UserManager.getRelatedSalons().size() <= 1));
        }
        return isCreated;
    }

    protected void enableSearch() {
        setUpSearchView(new StaffSearchFilter(stylists) {
            @Override
            public void publishResults(List<User> values) {
                setAdapter(values);
            }
        });
    }

    protected void setAdapter(List<User> stylistsFiltered) {
        // newAdapter wraps this field, so it is assigned before setAdapter() is called.
        this.stylistsFiltered = stylistsFiltered;
        setAdapter();
    }

    @Override
    protected void onItemClick(int position, Object info) {
        // Taps do nothing in a plain directory. When picking, the tapped User goes back under the
        // key of User's simple name with RESULT_OK, and the screen closes.
        if (isStartedForResult()) {
            User stylist = (User) getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(User.class.getSimpleName(), stylist);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getListViewId() {
        return R.id.list_staff;
    }

    /**
     * Starts without an AppointmentLocationInfo extra, so info is null and the pick follows the
     * owner/non-owner load path.
     */
    public static void navigateToPick(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), StaffListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
