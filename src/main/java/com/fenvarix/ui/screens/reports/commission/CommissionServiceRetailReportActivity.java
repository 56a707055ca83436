/*
 * Hosts three tabs of the service-and-retail report, for the day, the last weeks and the current
 * month. Each tab holds its own CommissionServiceRetailReport. The first tab's data is fetched on
 * a delayed post and every other tab's on selection. The toolbar menu switches the current tab
 * between graph and list views and records the mode in isGraph.
 */
package com.fenvarix.ui.screens.reports.commission;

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

public class CommissionServiceRetailReportActivity extends BaseTabsActivity{
    /**
     * Set by the menu handlers. It starts false, matching the list view.
     */
    public boolean isGraph = false;
    /**
     * Assigned in onCreateOptionsMenu and then toggled together, so exactly one of the two actions
     * is visible.
     */
    MenuItem itemGraph,itemList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_retail_reports);
        setToolBarTabLayout(R.id.toolbarReports, R.id.tabsReports, R.id.viewPagerReports);
        setTitle(R.string.service_and_retail);
        List<TabHolder> tabs = new ArrayList<>();
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.DAY), getString(R.string.daily)));
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.LAST_WEEKS), getString(R.string.weekly)));
        tabs.add(new TabHolder(CommissionServiceRetailReport.newInstance(DateRange.CURRENT_MONTH), getString(R.string.monthly)));
        setAdapter(tabs);
        showBackArrow();

       // The selection listener is attached after the tabs exist, so it never fires for the
       // initially selected first tab. This delayed post, run on the main thread 500 ms later,
       // does that tab's first fetch instead.
       new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommissionServiceRetailReport f=(CommissionServiceRetailReport)getFragment(0);
                f.getReportsData();

            }
        },500);
        // Every new selection fetches again. Reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
                CommissionServiceRetailReport f = (CommissionServiceRetailReport) getFragment(pos);
                f.getReportsData();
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
        // The switch applies only to the fragment at the pager's current position. Other tabs keep
        // whatever view they had.
        CommissionServiceRetailReport f = (CommissionServiceRetailReport) adapter.getItem(viewPager.getCurrentItem());
        int id = item.getItemId();

        if (id == R.id.action_graph) {

            isGraph = true;
            itemList.setVisible(true);
            itemGraph.setVisible(false);
            f.showGraph();

        } else if (id == R.id.action_list) {
            itemList.setVisible(false);
            itemGraph.setVisible(true);
            isGraph = false;
            f.showList();
        }

        return super.onOptionsItemSelected(item);
    }
}
