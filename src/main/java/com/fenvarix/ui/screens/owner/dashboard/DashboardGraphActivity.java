/*
 * Tabbed screen that graphs one dashboard metric over a month, the last three months and a year.
 * The three-month tab is left out when the screen is opened from a score card. onCreate reads
 * salonId, StaffId, the service type, an optional ReportTile and the score card flag from the
 * intent, which the navigate variants fill in. newInstance picks a fragment kind for each tab. A
 * delayed first call to onTabChanged, and every later tab change, loads the graph of the tab now
 * shown, passing along the child position of the tab that was left.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardGraphFragment;

import java.util.ArrayList;

public class DashboardGraphActivity extends BaseTabsActivity {
    public String salonId;
    public String staffId = "";
    /**
     * Index of the tab shown before the current change; onTabChanged reads it before overwriting
     * it.
     */
    int lastPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log(this, "onCreate() - " + getClass().getSimpleName());
        setContentView(R.layout.activity_dashboard_graph);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);
        // With a limit of two pages on each side, all three tabs stay alive whichever one is
        // selected.
        setOffscreenPageLimit(2);
        Intent intent = getIntent();
        salonId = intent.getStringExtra("salonId");
        staffId = intent.getStringExtra("StaffId");
        // Two of the navigate variants never set StaffId, so it falls back to an empty string
        // here.
        if(staffId == null){
            staffId = "";
        }
        Utils.log(this,"salonId : " + salonId);
        Utils.log(this,"staffId : " + staffId);
        String serviceType = intent.getStringExtra(ServiceType.class.getSimpleName());
        Utils.log(this,"serviceType : " + serviceType);
        ReportTile tile = intent.getParcelableExtra(ReportTile.class.getSimpleName());
        Utils.log(this,"tile : " + tile);
        if (tile != null) {
            // use the tile's title in place of serviceType in this case
            serviceType = tile.titleText;
        }

        // Score card launches take their title from the "activityTitle" extra; others use the
        // service type or the tile's title.
        if (getIntent().getBooleanExtra("fromScoreCard", false)) {
            setTitle(getIntent().getStringExtra("activityTitle"));//For ScoreBoard
        } else {
            setTitle(serviceType);
        }

        showBackArrow();

        ArrayList<TabHolder> tabHolders = new ArrayList<>();

        IntegrationTypeConstants integrationConstants = UserManager.getMySalon().getIntegrationTypeConstants();


        // Tab order is month at index 0, then three months and year. A score card launch has two
        // tabs, with year at index 1.
        tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationConstants.getOigttMonthly()), getString(R.string.month)));

        Utils.log("DashboardGraphActivity");
        Utils.log("getClass().getCanonicalName() : " + getClass().getCanonicalName());

        if (!Config.isNewReportsUrlEmpty(this)) {
            String tab1 = TimeType.QUARTERLY;
        }
        if (!getIntent().getBooleanExtra("fromScoreCard", false)) {
            // The 3 is the format argument of the months string.
            tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationConstants.getOigttLast90Days()), getString(R.string.months, 3)));
        }
        tabHolders.add(new TabHolder(newInstance(tile, serviceType, integrationConstants.getOigttYearly()), getString(R.string.year)));
        setAdapter(tabHolders);


        // After 500 ms the first tab is loaded. Since lastPage is still 0, the first tab passes
        // its own child position to itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DashboardGraphActivity.this.setFirstTime(true);
                onTabChanged(0);
            }
        }, 500);
    }
    private Fragment newInstance(ReportTile tile, String serviceType, String reportType) {
        Utils.log(this,"newInstance() - " + getClass().getSimpleName() + " tile : " + tile);
        if (tile != null) {
            return DynamicDashboardGraphFragment.newInstance(tile, reportType);
        } else if (getIntent().getBooleanExtra("fromScoreCard", false)) {
            // Score card launches use the raw service type extra; no tile exists in this branch,
            // so it never held a tile title.
            return DynamicDashboardGraphFragment.newInstance(getIntent().getStringExtra(ServiceType.class.getSimpleName()), reportType);
        } else {
            return DashboardGraphFragment.newInstance(serviceType, reportType);
        }
    }

    @Override
    protected void onTabChanged(int position) {
        // The leaving tab is fetched before lastPage changes. For example, moving from tab 0 to
        // tab 2 passes tab 0's child position to tab 2.
        DashboardGraphFragment lastFragment = (DashboardGraphFragment) adapter.getItem(lastPage);
        lastPage = position;
        DashboardGraphFragment currentFragment = (DashboardGraphFragment) getFragment(position);
        Utils.log(this,"???????? - salonId : " + salonId);
        currentFragment.loadGraphReport(salonId, lastFragment.getCurrentChildPosition());
    }

    /**
     * No StaffId is sent, so onCreate uses an empty string.
     */
    public static void navigate(Activity activity, String salonId, @ServiceType String serviceType) {
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        activity.startActivity(intent);
    }

    public static void navigate(Activity activity, String salonId, ReportTile tile) {
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("StaffId", "");
        intent.putExtra(ReportTile.class.getSimpleName(), tile);
        activity.startActivity(intent);
    }

    /**
     * Same as the tile variant but carries a real staff id instead of an empty one.
     */
    public static void navigatewithStaffid(Activity activity, String salonId, ReportTile tile, String staffId) {
        Intent intent = new Intent(activity, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("StaffId", staffId);
        intent.putExtra(ReportTile.class.getSimpleName(), tile);
        activity.startActivity(intent);
    }

    /**
     * Set to true just before the first delayed load; nothing in this class sets it back to false.
     */
    private boolean firstTime;

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

	/**
	 * Carries the score card flag and the app bar title that onCreate uses to choose the title and
	 * the set of tabs.
	 */
	public static void navigate(Context ctx, String salonId, @ServiceType String serviceType, String appbarHeading, boolean fromScoreCard) {
        Utils.log(null,"##### - salonId : " + salonId);
        Intent intent = new Intent(ctx, DashboardGraphActivity.class);
        intent.putExtra("salonId", salonId);
        intent.putExtra("activityTitle", appbarHeading);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra("fromScoreCard", fromScoreCard);
        ctx.startActivity(intent);
    }
}
