/*
 * Builds a tabbed summit reports screen whose pages are DynamicStaffSummitReportsFragment
 * instances, one per report time type. onViewCreated picks parallel title and type lists by
 * integration, capitalises each type's first letter, and hands the pages to the base tabs adapter.
 * The salonId field is shared state: it starts as the user's own salon and a location pick
 * replaces it. Tab changes, reload() and location picks all reload a page for that id. Each tab
 * change also records the selected position in the static tabchangedPosition.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseSimpleTextBottomSheetRecycle;
import com.cybetor.base.BaseTabsActivity;
import com.cybetor.base.BaseTabsFragment;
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

public class SummitReportsFragment extends BaseTabsFragment {


    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    /**
     * Static, so it holds the last selected tab position across every instance of this class. It
     * is set in onTabChanged before the page loads.
     */
    public static int tabchangedPosition;
    /**
     * Salon whose reports the pages load. It is set at the end of onViewCreated and replaced by a
     * location pick.
     */
    String salonId;
    MenuItem location;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.reports);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        makeTabScrollable();

        setOffscreenPageLimit(3);

        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        // Defaults for salons that are neither isMillennium() nor isMindbody(). The two lists are
        // parallel by index and must stay the same length.
        List<String> tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.percent_d_days, 90));
        List<String> tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days());
        if (UserManager.getMySalon().isMillennium()) {
            // Six tabs. The last one, goals, reuses the monthly type, so two pages request the
            // same time range.
            tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.lw)
                    , getString(R.string.mtd), getString(R.string.lm), getString(R.string.ytd), getString(R.string.goals));
            tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                    , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdYearly(), integrationTypeConstants.getSdMonthly());
        } else if (UserManager.getMySalon().isMindbody()) {

            // Differs from the defaults only in the fifth title string.
            tabTitles = Arrays.asList(getString(R.string.today), getString(R.string.last_week)
                    , getString(R.string.monthly), getString(R.string.last_month), getString(R.string.last_90_days));
            tabTypes = Arrays.asList(integrationTypeConstants.getSdToday(), integrationTypeConstants.getSdLastWeek()
                    , integrationTypeConstants.getSdMonthly(), integrationTypeConstants.getSdLastMonth(), integrationTypeConstants.getSdLast90Days());

        }

        ArrayList<BaseTabsActivity.TabHolder> tabHolders = new ArrayList<>();
        for (int index = 0; index < tabTitles.size(); index++) {
            // Upper-cases only the first character, so "today" becomes "Today". An empty type
            // string would make substring(0, 1) throw StringIndexOutOfBoundsException.
            String typeString = tabTypes.get(index).substring(0, 1).toUpperCase() + tabTypes.get(index).substring(1);
            tabHolders.add(new BaseTabsActivity.TabHolder(newInstance(typeString), tabTitles.get(index)));
        }

        setAdapter(tabHolders);
        setHasOptionsMenu(true);
        // Starts as the user's own salon; showLocations may replace it.
        salonId = UserManager.getMySalon().getSalonId();
    }

    /**
     * Builds the page for one capitalised time type. Both branches of the preference check return
     * the same page.
     */
    private Fragment newInstance(@TimeType String timeType) {
        String load = Globals.loadPreferences(getContext(), "new_reports_url");
        if (load.length() == 0) {
            return DynamicStaffSummitReportsFragment.newInstance(timeType);

        } else {
            return DynamicStaffSummitReportsFragment.newInstance(timeType);
        }
    }

    @Override
    protected void onTabChanged(int position) {

        // Saved before the page loads, so the position is already recorded while that page
        // fetches.
        tabchangedPosition = position;

        Log.d("VRV66", "getFragment(position)            " + getFragment(position));
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // newInstance here only creates DynamicStaffSummitReportsFragment pages, so the cast holds
        // for this adapter's pages.
        loadReports((DynamicStaffSummitReportsFragment) fragment);
    }

    private void loadReports(DynamicStaffSummitReportsFragment fragment) {
        Utils.log("loadReports(DynamicStaffSummitReportsFragment fragment) :: salonId : " + salonId);
        fragment.reloadReport(salonId);
    }

    @Override
    public void reload(RequestManager manager) {
        // Expects a DashboardFragment as the current page. Any failure, including the cast, is
        // printed and skipped.
        try {
            DashboardFragment fragment = ((DashboardFragment) getCurrentFragment());
            fragment.loadReport(salonId, manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocations() {
        List<Salon> salons = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            // Selection matches ids ignoring case and outer spaces. Every salon's flag is
            // recomputed each time the sheet opens.
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            salons.add(salon);
        }

        EnhancedObjectBasedBottomSheet<Salon> mLocationsBottomSheet = new EnhancedObjectBasedBottomSheet<Salon>(activity, salons) {
            @Override
            public void bindData(TextView textView, Salon salon) {

                if (salon.isSelected) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setTypeface(null, Typeface.NORMAL);
                }
                textView.setText(salon.getName());
            }
        };
        mLocationsBottomSheet.show((View) view.findViewById(R.id.bottom_sheet));
        // Switches the report salon and reloads only the visible tab. The other tabs reload when
        // next selected.
        mLocationsBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) item -> {
            item.isSelected = true;
            salonId = item.getSalonId();
            Utils.log(this, "Clicked salonId : " + salonId);
            reload();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);
        location.setVisible(false);

        Utils.log(this, "UserManager.getRelatedSalons() : " + UserManager.getRelatedSalons());

        // Shown only for an owner or stylist owner with more than one related salon. A null list
        // keeps the item hidden.
        if ((UserManager.getCurrentUser().isOwner() || UserManager.getCurrentUser().isStylistOwner()) && UserManager.getRelatedSalons() != null) {
            Utils.log(this, "UserManager.getRelatedSalons().size() : " + UserManager.getRelatedSalons().size());
            location.setVisible((UserManager.getRelatedSalons().size() > 1) ? true : false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The event still reaches super, whose result is returned.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    public static SummitReportsFragment newInstance() {
        return new SummitReportsFragment();
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_owner_section;
    }
}
