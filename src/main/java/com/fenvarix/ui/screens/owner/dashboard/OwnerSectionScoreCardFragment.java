/*
 * Shows the owner score card as a tabbed pager with five fixed ranges (today, week, 90 days, month
 * to date, year to date). Every tab is an OwnerScoreCardFragment, and its time type comes from the
 * integration's score-card getters. Switching tabs, reload() and choosing another related salon in
 * the options-menu bottom sheet all ask the relevant tab to reload for salonId.
 * reload(RequestManager) reuses the caller's manager for the current tab.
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

public class OwnerSectionScoreCardFragment extends BaseTabsFragment {

    BaseSimpleTextBottomSheetRecycle<Salon> mLocationsBottomSheet;

    /**
     * Salon whose score card is requested. It starts as the user's own salon and is replaced by
     * the location picker.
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
        setTitle(R.string.score_card);
        setTabLayout(R.id.tab_layout, R.id.view_pager);
        // Only this integration gets a scrollable strip; for the others the five tabs stay fixed.
        if (UserManager.getMySalon().isMikal())
            makeTabScrollable();
        setOffscreenPageLimit(3);

        // Labels are paired by index with the params list below. Reordering one list without the
        // other would show a range under the wrong label.
        List<String> strings = Arrays.asList(getString(R.string.today), getString(R.string.week),
                getString(R.string.percent_d_days, 90), getString(R.string.mtd), getString(R.string.ytd));


        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();

        // Time-type strings for the score-card requests, taken from the salon's integration
        // constants in the same order as the labels.
        List<String> params = Arrays.asList(integrationTypeConstants.getOscToday(),
                integrationTypeConstants.getOscThisWeek(), integrationTypeConstants.getOscLast90Days(),
                integrationTypeConstants.getOscMonth(), integrationTypeConstants.getOscYear());

        ArrayList<BaseTabsActivity.TabHolder> tabHolderList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            tabHolderList.add(new BaseTabsActivity.TabHolder(newInstance(params.get(i)), strings.get(i)));
        }

        setAdapter(tabHolderList);

        setHasOptionsMenu(true);

        salonId = UserManager.getMySalon().getSalonId();

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.log(this, "viewPager - onTouch().");
                return false;
            }
        });
    }

    /**
     * Always creates an OwnerScoreCardFragment. The "new_reports_url" preference is read here only
     * for the log line and does not affect which fragment is used.
     */
    private Fragment newInstance(@TimeType String timeType) {
        Utils.log(this, "Globals.loadPreferences(getContext(),\"new_reports_url\").length() : " + Globals.loadPreferences(getContext(), "new_reports_url").length());

        return OwnerScoreCardFragment.newInstance(timeType);
    }

    @Override
    protected void onTabChanged(int position) {
        loadReports(getFragment(position));
    }

    @Override
    public void reload() {
        loadReports(getCurrentFragment());
    }

    private void loadReports(Fragment fragment) {
        // Of these branches, the OwnerScoreCardFragment case is the one that matches the tabs this
        // class builds. It calls reloadReport with the current salonId.
        if (fragment instanceof DynamicDashboardFragment)
            loadReports((DynamicDashboardFragment) fragment);
        else if (fragment instanceof DashboardFragment)
            loadReports((DashboardFragment) fragment);
        else if (fragment instanceof OwnerScoreCardFragment)
            ((OwnerScoreCardFragment) fragment).reloadReport(salonId);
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
     * Casts the current tab to OwnerScoreCardFragment and requests with the supplied manager. Any
     * exception is printed and swallowed, so the call then loads nothing.
     */
    @Override
    public void reload(RequestManager requestManager) {
        try {
            OwnerScoreCardFragment dashboardFragment = (OwnerScoreCardFragment) getCurrentFragment();
            dashboardFragment.loadReport(salonId, requestManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MenuItem location;

    /**
     * Same picker as the dashboard: it returns early without related salons, and it flags the
     * salon whose trimmed id matches salonId, ignoring case.
     */
    private void showLocations() {
        if (UserManager.getRelatedSalons() == null)
            return;
        List<Salon> locationList = new ArrayList<>();
        for (Salon salon : UserManager.getRelatedSalons()) {
            salon.isSelected = salon.getSalonId().trim().equalsIgnoreCase(salonId.trim());
            locationList.add(salon);
        }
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

        locationsEnhancedObjectBasedBottomSheet.show((View) view.findViewById(R.id.bottom_sheet));

        // Picking a salon switches salonId and reloads the current tab. The remaining tabs reload
        // when they are selected.
        locationsEnhancedObjectBasedBottomSheet.addOnItemClickListener((BaseRecycledAdapter.OnItemClickListener<Salon>) salon -> {
            salon.isSelected = true;
            salonId = salon.getSalonId();
            reload();
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_appts, menu);
        location = menu.findItem(R.id.action_location);

        // Same visibility rule as the dashboard: managers never see the location item. For other
        // users it shows whenever there is more than one salon.
        if (UserManager.getCurrentUser().isManager())
            location.setVisible(false);

        if (!UserManager.getCurrentUser().isManager() && UserManager.getRelatedSalons() != null) {
            location.setVisible(UserManager.getRelatedSalons().size() > 1);
        }

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the location picker and still lets the superclass handle the event.
        if (item.getItemId() == R.id.action_location) {
            showLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    public static OwnerSectionScoreCardFragment newInstance() {
        return new OwnerSectionScoreCardFragment();
    }

}
