/*
 * Builds the owner dashboard as a tabbed pager in which each tab is a report fragment for one time
 * range. Tab labels and the matching time-type parameters come from the logged-in salon's
 * integration type, and a few individual salons get their own set. Switching tabs, reload() and
 * picking another location all go through loadReports, which asks the chosen tab's fragment to
 * fetch again for salonId. salonId starts as the user's own salon and is replaced when a related
 * salon is picked from the options-menu bottom sheet. The "new_reports_url" preference decides
 * which of the two dashboard fragment types each tab uses.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseSimpleTextBottomSheetRecycle;
import com.cybetor.base.BaseTabsActivity;
import com.cybetor.base.BaseTabsFragment;
import com.cybetor.constants.Constants;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.Salon;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedObjectBasedBottomSheet;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnerSectionFragment extends BaseTabsFragment {

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    /**
     * Salon whose reports every tab requests. It is set in onViewCreated, changed by the location
     * picker and read when a reload happens, so it is not stored in the tab fragments.
     */
    String salonId;

    String staffId;

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.dashboard);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        // Asks the tab base to keep up to three neighbouring pages alive, which covers every tab
        // when there are four.
        setOffscreenPageLimit(3);

        // Default labels, paired by index with the params list below. The loop near the end pairs
        // element i of each list, so both lists must have the same order and length. A longer
        // params list leaves its extra entries unused, and a shorter one makes params.get(i)
        // throw.
        List<String> strings = Arrays.asList(getString(R.string.today), getString(R.string.week),
                getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90));

        // The time-type strings handed to the tabs come from the salon's integration constants, so
        // the same range can map to different request values per integration.
        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        List<String> params = Arrays.asList(integrationTypeConstants.getOdToday(),
                integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(), integrationTypeConstants.getOdLast90Days());

        // The first integration check that matches wins. Within the first branch, specific salons
        // get their own ranges before the default set. A salon that matches none of the three
        // checks keeps the defaults set above.
        if (UserManager.getMySalon().isMillennium()) {
            if (Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()) {
                // Replaces the 30- and 90-day tabs with monthly and yearly ones. Labels and params
                // change together so that the indexes still line up.
                strings = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.monthly),
                        getString(R.string.yearly));
                params = Arrays.asList(integrationTypeConstants.getOdToday(),
                        integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdMonthly(),
                        integrationTypeConstants.getOdYearly());
            } else if (Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
                // Five tabs, adding a 180-day range. The tab strip is made scrollable so that five
                // labels fit.
                strings = Arrays.asList(getString(R.string.today), getString(R.string.week),
                        getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90), getString(R.string.l_6_months));
                params = Arrays.asList(integrationTypeConstants.getOdToday(),
                        integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(),
                        integrationTypeConstants.getOdLast90Days(), integrationTypeConstants.getOdLast180Days());
                makeTabScrollable();

            } else if (Constants.Salons.ROOTS_SALON.isMatchesLoggedInSalon()) {
                // Five tabs with month-to-date inserted fourth, before 90 days. The params keep
                // the same order: getOdMonthly sits at index 3.
                strings = Arrays.asList(getString(R.string.today), getString(R.string.week),
                        getString(R.string.percent_d_days, 30), getString(R.string.mtd), getString(R.string.percent_d_days, 90));
                params = Arrays.asList(integrationTypeConstants.getOdToday(),
                        integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(),
                        integrationTypeConstants.getOdMonthly(), integrationTypeConstants.getOdLast90Days());
                makeTabScrollable();
            } else {
                // Repeats the defaults for the other salons of this integration.
                strings = Arrays.asList(getString(R.string.today), getString(R.string.week),
                        getString(R.string.percent_d_days, 30), getString(R.string.percent_d_days, 90));
                params = Arrays.asList(integrationTypeConstants.getOdToday(),
                        integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(),
                        integrationTypeConstants.getOdLast90Days());
            }

        } else if (UserManager.getMySalon().isMindbody()) {
            // Same four ranges as the defaults, but labelled as "last" week and month.
            strings = Arrays.asList(getString(R.string.today), getString(R.string.last_week),
                    getString(R.string.last_month), getString(R.string.last_90_days));
            params = Arrays.asList(integrationTypeConstants.getOdToday(),
                    integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(), integrationTypeConstants.getOdLast90Days());
        } else if (UserManager.getMySalon().isMikal()) {
            strings = Arrays.asList(getString(R.string.today), getString(R.string.last_week),
                    getString(R.string.last_month), getString(R.string.percent_d_days, 90));
            params = Arrays.asList(integrationTypeConstants.getOdToday(),
                    integrationTypeConstants.getOdLastWeek(), integrationTypeConstants.getOdLastMonth(), integrationTypeConstants.getOdLast90Days());
            // This branch has only four tabs but still switches to a scrollable strip.
            makeTabScrollable();
        }

        ArrayList<BaseTabsActivity.TabHolder> tabHolderList = new ArrayList<>();
        // Creates one tab per label. The fragment type comes from newInstance, and params.get(i)
        // gives that tab its time type.
        for (int i = 0; i < strings.size(); i++) {
            tabHolderList.add(new BaseTabsActivity.TabHolder(newInstance(params.get(i)), strings.get(i)));
        }

        setAdapter(tabHolderList);

        // Needed for onCreateOptionsMenu to run, and with it the location item.
        setHasOptionsMenu(true);

        // salonId is assigned after the tabs are built. This is fine because the tab fragments
        // receive the salon only when loadReports runs, not when they are created.
        salonId = UserManager.getMySalon().getSalonId();

        // The listener only logs. Returning false leaves the touch unconsumed, so the pager still
        // handles swipes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }

    /**
     * An empty stored "new_reports_url" value picks DashboardFragment; any non-empty value picks
     * DynamicDashboardFragment. The choice is made per tab when the tabs are built, and the
     * preference is read again for each tab.
     */
    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this, "Globals.loadPreferences(getContext(),\"new_reports_url\").length() : " + Globals.loadPreferences(getContext(), "new_reports_url").length());

        if (Globals.loadPreferences(getContext(), "new_reports_url").length() == 0)
            return DashboardFragment.newInstance(timeType);
        return DynamicDashboardFragment.newInstance(timeType);
    }

    @Override
    protected void onTabChanged(int position) {
        // Reloads the newly selected tab, so a tab that was off-screen when the location changed
        // shows the current salonId.
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // Dispatches to the overload for the fragment's concrete type. Both of those overloads
        // call reloadReport with the current salonId.
        if (fragment instanceof DynamicDashboardFragment)
            loadReports((DynamicDashboardFragment) fragment);
        else if (fragment instanceof DashboardFragment)
            loadReports((DashboardFragment) fragment);
        else
            loadReports((DynamicDashboardFragment) fragment);
    }

    private void loadReports(DynamicDashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    private void loadReports(DashboardFragment fragment) {
        fragment.reloadReport(salonId);
    }

    /**
     * Both dashboard tabs request again with the timer's RequestManager. For any other tab the
     * cast throws and the exception is printed, so the call has no effect.
     */
    @Override
    public void reload(RequestManager requestManager) {
        try {
            if (getCurrentFragment() instanceof DynamicDashboardFragment) {
                ((DynamicDashboardFragment) getCurrentFragment()).loadReport(salonId, requestManager);
                return;
            }
            DashboardFragment dashboardFragment = (DashboardFragment) getCurrentFragment();
            dashboardFragment.loadReport(salonId, requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location menu item, looked up each time the options menu is created.
     */
    MenuItem location;

    /**
     * Does nothing when there are no related salons. Otherwise it marks each salon as selected
     * when its id equals salonId, ignoring case and surrounding spaces, so " 12 " matches "12".
     * The bottom sheet then shows that salon in bold.
     */
    private void showLocations() {
        if (UserManager.getRelatedSalons() == null)
            return;
        List<Salon> locationList = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            locationList.add(salon);
        }
        // Each row shows the salon name, in bold for the selected salon and in normal weight for
        // the others.
        EnhancedObjectBasedBottomSheet<Salon> locationsEnhancedObjectBasedBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, locationList) {
            @Override
            public void bindData(TextView textView, Salon salon) {
                if (salon.isSelected)
                    textView.setTypeface(null, Typeface.BOLD);
                else
                    textView.setTypeface(null, Typeface.NORMAL);
                textView.setText(salon.getName());
            }
        };

        // Shows the sheet attached to the bottom_sheet view in this fragment's layout.
        locationsEnhancedObjectBasedBottomSheet.show((View) view.findViewById(R.id.bottom_sheet));

        // Choosing a salon makes it the active salonId and reloads only the current tab. Other
        // tabs pick up the new salon when onTabChanged fires for them. Selection flags are
        // recomputed from salonId the next time the sheet opens.
        locationsEnhancedObjectBasedBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) salon -> {
            salon.isSelected = true;
            salonId = salon.getSalonId();
            reload();
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates a shared menu resource. Of its items, only the location item is handled by this
        // fragment.
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);

        // Managers never see the location item. For other users it shows whenever there is more
        // than one salon.
        if (UserManager.getCurrentUser().isManager())
            location.setVisible(false);

        if (!UserManager.getCurrentUser().isManager() && UserManager.getRelatedSalons() != null) {
            location.setVisible(UserManager.getRelatedSalons().size() > 1);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The location item opens the picker, and the event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    public static OwnerSectionFragment newInstance() {
        return new OwnerSectionFragment();
    }
}
