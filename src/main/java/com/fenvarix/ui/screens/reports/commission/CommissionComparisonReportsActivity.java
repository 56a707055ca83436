/*
 * Shows a commission comparison report in three tabs (one month, three months, one year), each
 * backed by its own CommissionComparisonReportsFragment. Callers start it through the navigate
 * overloads, which pack the service type, goal, salon id and title text into the intent, and
 * onCreate reads them back to build the tabs. Clicks on the two average toggles, tab selections
 * and a delayed first load all pass the shared serviceType field to a fragment and then call
 * getReportThenPopulateData with salonId.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;

public class CommissionComparisonReportsActivity extends BaseTabsActivity
        implements View.OnClickListener {

    /**
     * The two toggles in the average service/retail row; onCreate binds them and makes this
     * activity their click listener.
     */
    TextView textAvgRetl, textAvgServiceTkt;
    public boolean isAvgServiceTkt = false;
    /**
     * Shared by the toggles, the tab listener and the delayed first load; the toggles overwrite
     * it, so later tab switches keep the last chosen average.
     */
    private String serviceType;
    /**
     * Null when the activity was started through an overload that does not put a "salonId" extra.
     */
    private String salonId;

    /**
     * Carries no salon id and no title text, so both read back as null in onCreate.
     */
    public static void navigate(AppCompatActivity appCompatActivity,
                                @ServiceType String serviceType, Goal goal) {
        Intent intent = new Intent(appCompatActivity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        appCompatActivity.startActivity(intent);
    }

    public static void navigate(AppCompatActivity appCompatActivity,
                                @ServiceType String serviceType, Goal goal, String salonId) {
        Intent intent = new Intent(appCompatActivity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        intent.putExtra("salonId", salonId);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Puts no ServiceType extra, so onCreate takes the ReportTile branch and serviceType becomes
     * the tile's titleText.
     */
    public static void navigate(AppCompatActivity appCompatActivity,
                                ReportTile title,
                                Goal goal) {
        Intent intent = new Intent(appCompatActivity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ReportTile.class.getSimpleName(), title);
        intent.putExtra(GOAL, goal);
        appCompatActivity.startActivity(intent);
    }

    /**
     * Intent extra keys; navigate writes them and onCreate reads them, so both must use these same
     * constants.
     */
    public static final String GOAL = "goal";
    public static final String TITLETEXT = "titleText";
    // To manage onclick listener of UI components
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.textAvgRetl:
                onAvgRetailSelected();
                break;
            case R.id.textAvgServiceTkt:
                onAvgServiceSelected();
                break;
        }
    }

    /**
     * Marks a toggle as active with a white background and black text; unSelectView applies the
     * inverse colours.
     */
    private void selectView(final TextView textView) {

        textView.setBackgroundResource(R.color.white);
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    private void unSelectView(final TextView textView) {

        textView.setBackgroundResource(R.color.black);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Switches the title and highlight, then reloads only the fragment currently shown in the
     * pager; other tabs pick up the new type through the tab listener when the user selects them.
     */
    private void onAvgServiceSelected() {
        setTitle(R.string.avg_service_tkt);
        selectView(textAvgServiceTkt);
        unSelectView(textAvgRetl);
        CommissionComparisonReportsFragment reportsFragment =
                (CommissionComparisonReportsFragment) getFragment(viewPager.getCurrentItem());
        serviceType = ServiceType.STAFF_AVG_SERVIC_TKT;
        reportsFragment.setServiceType(serviceType);
        reportsFragment.getReportThenPopulateData(salonId);
    }

    private void onAvgRetailSelected() {
        setTitle(R.string.avg_retail);
        selectView(textAvgRetl);
        unSelectView(textAvgServiceTkt);
        CommissionComparisonReportsFragment reportsFragment =
                (CommissionComparisonReportsFragment) getFragment(viewPager.getCurrentItem());
        // Stores this literal as the service type, whereas the service-ticket branch uses a
        // ServiceType constant.
        serviceType = "Avg. Retail";
        reportsFragment.setServiceType(serviceType);
        reportsFragment.getReportThenPopulateData(salonId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_time_wise);

        textAvgRetl = bindText(R.id.textAvgRetl);
        textAvgServiceTkt = bindText(R.id.textAvgServiceTkt);
        textAvgRetl.setOnClickListener(this);
        textAvgServiceTkt.setOnClickListener(this);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);

        Intent intent = getIntent();
        String titleText = intent.getStringExtra(TITLETEXT);
        Utils.log(this, "? - " + TITLETEXT + " : " + titleText);

        salonId = intent.getStringExtra("salonId");
        // Read under ServiceType's simple class name, the same key every navigate overload writes
        // it under.
        serviceType = intent.getStringExtra(ServiceType.class.getSimpleName());
        Utils.log(this, "? - serviceType : " + serviceType);

        final ArrayList<BaseTabsActivity.TabHolder> tabHolderList = new ArrayList<>();
        // Only a ServiceType extra sets the title. Otherwise the ReportTile's title is tried, and
        // serviceType can stay null.
        if (serviceType != null) {
            setTitle(serviceType);
        } else {
            ReportTile tile = intent.getParcelableExtra(ReportTile.class.getSimpleName());
            serviceType = tile != null ? tile.titleText : null;
        }

        // The goal's isServiceAndRetails flag decides whether the average service/retail toggle
        // row is shown or hidden.
        Goal goal = intent.getParcelableExtra(GOAL);
        Utils.log(this, "? - " + GOAL
                + ".isServiceAndRetails : " + goal.isServiceAndRetails);
        if (goal.isServiceAndRetails) {
            visible(bindLinear(R.id.layoutAvgServiceAndRetails));
        } else {
            gone(bindLinear(R.id.layoutAvgServiceAndRetails));
        }

        // Supplies the time-range value passed to each tab's fragment: monthly, last 90 days and
        // yearly.
        IntegrationTypeConstants integrationTypeConstants =
                UserManager.getMySalon().getIntegrationTypeConstants();

        {
            // Tab order sets pager positions: month is 0, three months is 1, year is 2; the
            // delayed default load reloads position 0.
            tabHolderList.add(new BaseTabsActivity.TabHolder(CommissionComparisonReportsFragment.newInstance(
                    serviceType, integrationTypeConstants.getSigttMonthly(), goal, titleText, salonId),
                    getString(R.string.month)));
            Utils.log("Commission Comparison Reports Activity");
            Utils.log("getClass().getCanonicalName() : " + getClass().getCanonicalName());
            String last90DaysTitle = Config.isNewReportsUrlEmpty(this) ?
                    TimeType.LAST90DAYS : TimeType.LAST90DAYS;
            tabHolderList.add(new BaseTabsActivity.TabHolder(CommissionComparisonReportsFragment.newInstance(
                    serviceType, integrationTypeConstants.getSigttLast90Days(), goal, titleText, salonId),
                    getString(R.string.months, 3)));
            tabHolderList.add(new BaseTabsActivity.TabHolder(CommissionComparisonReportsFragment.newInstance(
                    serviceType, integrationTypeConstants.getSigttYearly(), goal, titleText, salonId),
                    getString(R.string.year)));
        }
        setAdapter(tabHolderList);

        showBackArrow();
        // Selecting a tab moves the pager to it and reloads that fragment with the current
        // serviceType; the unselect and reselect callbacks do nothing, so tapping the active tab
        // triggers no reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                viewPager.setCurrentItem(position);
                CommissionComparisonReportsFragment reportsFragment =
                        (CommissionComparisonReportsFragment) getFragment(position);
                reportsFragment.setServiceType(serviceType);
                reportsFragment.getReportThenPopulateData(salonId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posts the first data load to run 500 ms after onCreate on the main thread. If
        // serviceType equals the integration's average service ticket or average retail ticket
        // value, the matching toggle is activated, which also loads the current tab; otherwise
        // position 0 is loaded with the type it received in newInstance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntegrationTypeConstants types = UserManager.getMySalon().getIntegrationTypeConstants();
                if (serviceType != null && serviceType.equals(types.getSiggtAvgServiceTicket())) {
                    onAvgServiceSelected();
                } else if (serviceType != null && serviceType.equals(types.getSiggtAvgRetailTicket())) {
                    onAvgRetailSelected();
                } else {
                    ((CommissionComparisonReportsFragment) getFragment(0)).getReportThenPopulateData(salonId);
                }
            }
        }, 500);
    }

    /**
     * The only overload that also carries TITLETEXT, which onCreate passes to every tab's
     * fragment.
     */
    public static void navigate(AppCompatActivity appCompatActivity,
                                @ServiceType String serviceType, Goal goal,
                                String titleText, String salonId) {
        Intent intent = new Intent(appCompatActivity, CommissionComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        intent.putExtra(TITLETEXT, titleText);
        intent.putExtra("salonId", salonId);
        appCompatActivity.startActivity(intent);
    }
}
