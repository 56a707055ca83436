/*
 * Builds a tabbed reports screen whose pages each show one report time range. onViewCreated picks
 * two parallel lists, one of tab titles and one of report time types, based on the logged-in
 * salon's integration. It wraps each type in a DynamicStaffReportsFragment page and hands the
 * pages to the base tabs adapter. The salonId field is the state every load shares: it starts as
 * the user's own salon, and a pick from the location bottom sheet replaces it. Switching tabs,
 * reload() and a location pick all ask a page to reload for that id.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.fenvarix.ui.screens.owner.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StaffReportsSectionFragment extends BaseTabsFragment {


    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    /**
     * Salon whose reports the pages load. It is read by both loadReports and
     * reload(RequestManager) and replaced when a location is picked in showLocations.
     */
    String salonId;
    /**
     * Toolbar location item. It is looked up and made visible or hidden only in
     * onCreateOptionsMenu.
     */
    MenuItem location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.reports);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        makeTabScrollable();

        setOffscreenPageLimit(3);

        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        // Defaults, kept when the salon is neither isMillennium() nor isMindbody(). Titles and
        // types are parallel: index i of one belongs to index i of the other, so both lists must
        // keep the same order and length.
        List<String> tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.percent_d_days, 90));
        List<String> tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days());
        // If the salon match throws, the exception is only printed. Whichever lists were last
        // assigned, normally the defaults, are then still turned into tabs.
        if (UserManager.getMySalon().isMillennium()) {
            try {
                if (Constants.Salons.MATTHEW_MICHAELS_EXPERIENCE.isMatchesLoggedInSalon()) {

                    // Four tabs ending in a yearly type, with no 90-day tab. makeTabFixed then
                    // replaces the scrollable mode set near the top of this method.
                    tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.week), getString(R.string.monthly), getString(R.string.yearly));
                    tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                            , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdYearly());
                    // added for fixed tabs not scrollable adapter
                    makeTabFixed();
                } else if (Constants.Salons.TRU_SALON.isMatchesLoggedInSalon()) {
                    // The default five tabs plus a sixth for the last 180 days, which is why the
                    // scrollable mode is set again.
                    tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                            , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.percent_d_days, 90),getString(R.string.l_6_months));
                    tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                            , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days(),integrationTypeConstants.getSdLast180Days());
                    makeTabScrollable();

                } else {


                    // Same five tabs as the defaults, so only the two matched salons get a
                    // different set.
                    tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                            , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.percent_d_days, 90));
                    tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                            , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (UserManager.getMySalon().isMindbody()) {

            // Differs from the defaults only in the fifth title, which uses the last_90_days
            // string instead of the formatted percent_d_days one.
            tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                    , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.last_90_days));
            tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                    , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days());

        }

        ArrayList<BaseTabsActivity.TabHolder> tabHolders = new ArrayList<>();
        // Bounded by the title count, so tabTypes must be at least as long. For example, four
        // titles give four holders, each pairing newInstance(type) with its title.
        for (int index = 0; index < tabTitles.size(); index++) {
            tabHolders.add(new BaseTabsActivity.TabHolder(newInstance(tabTypes.get(index)), tabTitles.get(index)));
        }

        setAdapter(tabHolders);
        // Enables onCreateOptionsMenu, which builds the location item.
        setHasOptionsMenu(true);
        // Starts as the user's own salon; showLocations may later override it.
        salonId = UserManager.getMySalon().getSalonId();
    }

    /**
     * Builds the page for one report time type. The new_reports_url preference is read, but either
     * branch returns the same DynamicStaffReportsFragment.
     */
    private Fragment newInstance(@TimeType String timeType) {
        String load = Globals.loadPreferences(getContext(), "new_reports_url");
        if (load.length() == 0) {
            return DynamicStaffReportsFragment.newInstance(timeType);

        } else {
            return DynamicStaffReportsFragment.newInstance(timeType);
        }
    }

    /**
     * Each tab fetches its report when it is selected, using whatever salonId is current at that
     * moment.
     */
    @Override
    protected void onTabChanged(int position) {
        loadReports(getFragment(position));
    }

    /**
     * Reloads only the visible page. The other pages pick up a changed salonId when their tab is
     * next selected.
     */
    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    /**
     * The cast holds because newInstance here only creates DynamicStaffReportsFragment pages. Any
     * other fragment would throw ClassCastException.
     */
    private void loadReports(Fragment fragment) {
        loadReports((DynamicStaffReportsFragment) fragment);
    }

    private void loadReports(DynamicStaffReportsFragment fragment) {
        Utils.log("loadReports(DynamicStaffReportsFragment fragment) :: salonId : " + salonId);
        fragment.reloadReport(salonId);
    }

    /**
     * Treats the current page as a DashboardFragment. If it is not one, or if loading throws, the
     * exception is printed and nothing loads.
     */
    @Override
    public void reload(RequestManager manager) {
        try {
            DashboardFragment fragment = ((DashboardFragment) getCurrentFragment());
            fragment.loadReport(salonId, manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks as selected the related salon whose id equals salonId, ignoring case and outer spaces,
     * so " ab12" matches "AB12". Every other salon gets isSelected false, and the list is then
     * shown in a bottom sheet.
     */
    private void showLocations() {
        List<Salon> salons = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }

        EnhancedObjectBasedBottomSheet<Salon> mLocationsBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salons) {
            @Override
            public void bindData(TextView textView, Salon salon) {

                // Typeface is set in both branches so each row's weight follows only its own
                // salon's flag.
                if (salon.isSelected) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setTypeface(null, Typeface.NORMAL);
                }
                textView.setText(salon.getName());
            }
        };
        mLocationsBottomSheet.show((View) view.findViewById(R.id.bottom_sheet));
        // A tap makes the tapped salon the report salon and reloads the current tab.
        mLocationsBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) item -> {
            item.isSelected = true;
            salonId = item.getSalonId();
            Utils.log(this, "Clicked salonId : " + salonId);
            reload();
        });
    }

    /**
     * The location item is hidden first. It is shown only for an owner or stylist owner with a
     * non-null related-salon list of more than one salon, so one related salon, or none, keeps it
     * hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        location.setVisible(false);

        Utils.log(this, "UserManager.getRelatedSalons() : " + UserManager.getRelatedSalons());

        if ((UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isStylistOwner()) && UserManager.getRelatedSalons() != null) {
            Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
            location.setVisible((UserManager.getRelatedSalons().size() > 1) ? true : false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After opening the location sheet, the event is still passed to super, and super's result
        // is returned.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    public static StaffReportsSectionFragment newInstance() {
        return new StaffReportsSectionFragment();
    }

    @Override
    protected int onCreateViewId() {
        // Same layout as SummitReportsFragment; it must contain the tab_layout, view_pager and
        // bottom_sheet ids used here.
        return R.layout.fragment_owner_section;
    }
}
