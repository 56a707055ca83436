/*
 * Hosts three service and retail report tabs (day, last weeks, current month) that each use the
 * same fragment type with a different date range. Data loads only on demand: the first tab after a
 * delay and any other tab when it is selected. The toolbar menu switches the current page between
 * graph and list views and keeps only the action for the other mode visible.
 */
package com.fenvarix.ui.screens.reports.team;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.base.BaseTabsActivity;
import com.cybetor.models.requests.DateRange;
import com.fenvarix.R;

import java.util.ArrayList;
import java.util.List;

public class TeamServiceRetailReportActivity extends BaseTabsActivity {

    MenuItem itemGraph, itemList;
    /**
     * Starts false; the graph action sets it to true and the list action sets it back to false.
     */
    public boolean isGraph = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_retail_reports);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);
        setTitle(R.string.service_and_retail);
        List<TabHolder> holders = new ArrayList<>();
        holders.add(new TabHolder(TeamServiceRetailReportFragment.newInstance(DateRange.DAY), getString(R.string.daily)));
        holders.add(new TabHolder(TeamServiceRetailReportFragment.newInstance(DateRange.LAST_WEEKS), getString(R.string.weekly)));
        holders.add(new TabHolder(TeamServiceRetailReportFragment.newInstance(DateRange.CURRENT_MONTH), getString(R.string.monthly)));
        setAdapter(holders);
        showBackArrow();
        // Load the first tab once the pager has created its fragments
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((TeamServiceRetailReportFragment) getFragment(0)).getReportsData();
            }
        }, 500);
        // Selecting a tab moves the pager and asks that page for its data each time it is
        // selected; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                TeamServiceRetailReportFragment page = (TeamServiceRetailReportFragment) getFragment(position);
                page.getReportsData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.service_retail_report, menu);
        itemGraph = menu.findItem(R.id.action_graph);
        itemList = menu.findItem(R.id.action_list);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The page comes from the adapter at the pager's current position; the cast holds because
        // all three tabs use TeamServiceRetailReportFragment.
        TeamServiceRetailReportFragment page = (TeamServiceRetailReportFragment) adapter.getItem(viewPager.getCurrentItem());
        switch (item.getItemId()) {
            case R.id.action_graph:
                isGraph = true;
                // Uses the menu items stored in onCreateOptionsMenu, so the menu must have been
                // created before an item is selected.
                itemList.setVisible(true);
                itemGraph.setVisible(false);
                page.showGraph();
                break;
            case R.id.action_list:
                itemList.setVisible(false);
                itemGraph.setVisible(true);
                isGraph = false;

                page.showList();
                break;
        }
        // Returns the base class result for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

}
