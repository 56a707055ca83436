/*
 * Hosts a three-tab pager of team comparison report pages, one each for month, three months and
 * year, all built for the service type and Goal taken from the launching Intent. Each page loads
 * its data on demand: the first page after a short delay, the others when their tab is selected.
 * When the goal covers service and retail, a pair of toggle labels is shown. Tapping one sets the
 * shared isAvgServiceTkt flag, restyles both labels and tells the visible page to fetch the
 * matching figures again.
 */
package com.fenvarix.ui.screens.reports.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.utils.Config;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;

public class TeamComparisonReportsActivity extends BaseTabsActivity implements View.OnClickListener {

    /**
     * Extra key for the Goal parcelable; the fragment reuses it as its argument key.
     */
    public static final String GOAL = "goal";

    TextView textAvgRetl, textAvgServiceTkt;
    /**
     * Read by the fragment's fillValues to pick service-ticket or AvgRpct values from an
     * RpctReportDetail; written here and by the fragment's rePopulate methods.
     */
    public boolean isAvgServiceTkt = false;

    /**
     * The service type travels under the simple class name of ServiceType, the same key onCreate
     * reads back.
     */
    public static void navigate(AppCompatActivity activity, @ServiceType String serviceType, Goal goal) {
        Intent intent = new Intent(activity, TeamComparisonReportsActivity.class);
        intent.putExtra(ServiceType.class.getSimpleName(), serviceType);
        intent.putExtra(GOAL, goal);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log(this, "onCreate() - " + getClass().getSimpleName());
        setContentView(R.layout.activity_report_detail_time_wise);

        textAvgRetl = bindText(R.id.textAvgRetl);
        textAvgServiceTkt = bindText(R.id.textAvgServiceTkt);

        textAvgRetl.setOnClickListener(this);
        textAvgServiceTkt.setOnClickListener(this);

        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);

        Intent intent = getIntent();

        @ServiceType
        String serviceType = intent.getStringExtra(ServiceType.class.getSimpleName());
        setTitle(serviceType);

        Goal goal = intent.getParcelableExtra(GOAL);


        // The retail title replaces the service-type title set above, and the toggle row is
        // visible only for this kind of goal.
        if (goal.isServiceAndRetails) {
            setTitle(R.string.avg_retail);
            visible(bindLinear(R.id.layoutAvgServiceAndRetails));
        } else {
            gone(bindLinear(R.id.layoutAvgServiceAndRetails));
        }

        ArrayList<TabHolder> tabHolderArrayList = new ArrayList<>();
        tabHolderArrayList.add(new TabHolder(TeamComparisonReportsFragment.newInstance(serviceType, TimeType.MONTHLY, goal),
                getString(R.string.month)));

        // The middle tab asks for "threemonths" when Config.isNewReportsUrlEmpty returns true, and
        // for TimeType.QUARTERLY otherwise.
        String threeMonthsTimeType = Config.isNewReportsUrlEmpty(this) ? "threemonths" : TimeType.QUARTERLY;
        tabHolderArrayList.add(new TabHolder(TeamComparisonReportsFragment.newInstance(serviceType, threeMonthsTimeType, goal), getString(R.string.months,
                3)));

        tabHolderArrayList.add(new TabHolder(TeamComparisonReportsFragment.newInstance(serviceType, TimeType.YEARLY, goal), getString(R.string.year)));

        setAdapter(tabHolderArrayList);

        showBackArrow();

        // Selecting a tab moves the pager and asks that page to load. A page that already has data
        // only rebuilds its charts, and only for service-and-retail goals.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);

                TeamComparisonReportsFragment graphsFragment = (TeamComparisonReportsFragment) getFragment(position);
                graphsFragment.getReportThenPopulateData();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // getReportThenPopulateData uses the fragment's views and its activity field, which exist
        // only once the fragment is attached and its view is created. Posting with a 500 ms delay
        // runs the first page's load after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TeamComparisonReportsFragment graphsFragment = (TeamComparisonReportsFragment) getFragment(0);
                graphsFragment.getReportThenPopulateData();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textAvgServiceTkt:
                onAvgServiceSelected();
                break;
            case R.id.textAvgRetl:
                onAvgRetailSelected();
                break;
        }
    }

    /**
     * The two styles are inverses: white background with black text when selected, black
     * background with white text when not.
     */
    private void selectView(TextView textView) {
        textView.setBackgroundResource(R.color.white);
        textView.setTextColor(getResources().getColor(R.color.black));
    }

    private void unSelectView(TextView textView) {
        textView.setBackgroundResource(R.color.black);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Only the page currently shown is refetched. Other tabs keep their data until revisited, and
     * then rebuild from their stored response using the flag's new value.
     */
    private void onAvgServiceSelected() {
        isAvgServiceTkt = true;
        setTitle(R.string.avg_service_tkt);
        selectView(textAvgServiceTkt);
        unSelectView(textAvgRetl);

        TeamComparisonReportsFragment graphsFragment = (TeamComparisonReportsFragment)
                getFragment(viewPager.getCurrentItem());
        graphsFragment.rePopulateAvgService();
    }


    private void onAvgRetailSelected() {
        isAvgServiceTkt = false;
        setTitle(R.string.avg_retail);
        selectView(textAvgRetl);
        unSelectView(textAvgServiceTkt);

        TeamComparisonReportsFragment graphsFragment = (TeamComparisonReportsFragment)
                getFragment(viewPager.getCurrentItem());
        graphsFragment.rePopulateAvgRetail();
    }
}
