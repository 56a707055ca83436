/*
 * Checks the owner dashboard's figures as the home screen shows them: per salon and period, after
 * a location switch, after the refresh timer fires, in a tile's graph, and on the score card and
 * summit levels. Each test logs in through inherited helpers and then waits for expected texts,
 * because the figures arrive from stub requests after the screen opens. Weekly figures are
 * asserted as seven times the daily value, which ties these tests to the stub's data.
 */
package com.fenvarix.owner;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybetor.base.BaseActivity;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitLevelsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Owner dashboard, its location switch, a tile's graph, the score card and the summit levels, from the home screen. */
public class DashboardTest extends OwnerTest {

    @Test
    public void dashboardShowsTheSalonsFiguresPerPeriod() throws Exception {
        Activity home = loginAsOwner();
        // the owner lands on the dashboard: today's figures of the Millennium salon (daily service 1850)
        waitForTexts(home, "Main Street Salon", Utils.formatWithCurrency(1850.0));
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is the week; 1850 × 7 = 12950, formatted with the app's currency helper.
        waitForTexts(home, Utils.formatWithCurrency(1850.0 * 7));
    }

    @Test
    public void classicDashboardShowsTheSalonBizSalonsFigures() throws Exception {
        // A fresh login screen with a second salon's code; the returned home screen belongs to
        // that salon.
        Activity home = login(startApp(), "noah@example.com", "noah123", "RIVER102");
        // no new-reports URL: the classic dashboard, today's figures of the SalonBiz salon (daily service 960, Noah books 72%),
        // then a week's
        waitForTexts(home, "Riverside Salon", Utils.formatWithCurrency(960.0), "72%");
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // 960 × 7 = 6720 for the week tab.
        waitForTexts(home, Utils.formatWithCurrency(960.0 * 7));
    }

    @Test
    public void locationSwitchShowsTheOtherSalonsFigures() throws Exception {
        Activity home = loginAsOwner();
        waitForTexts(home, "Main Street Salon", Utils.formatWithCurrency(1850.0));
        // The location action must be visible before it is selected.
        assertTrue(Shadows.shadowOf(home).getOptionsMenu().findItem(R.id.action_location).isVisible());
        // The item goes straight to onOptionsItemSelected of the shown activity, not through a
        // real menu tap.
        shown(home).onOptionsItemSelected(new RoboMenuItem(R.id.action_location));
        // the sheet lists both salons; a picked one loads its figures
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's decor view is measured and laid out at a fixed 1080 × 1920, so its rows get
        // real sizes before their texts are collected.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        assertTrue(visibleTexts(sheet).containsAll(java.util.Arrays.asList("Main Street Salon", "Riverside Salon")));
        // Reuses the row tap from SummitReportTest, and the home screen must then show the picked
        // salon's daily figure.
        SummitReportTest.tapRow(sheet, "Riverside Salon");
        waitForTexts(home, "Riverside Salon", Utils.formatWithCurrency(960.0));
    }

    @Test
    public void commissionMillenniumDashboardShowsTodayOnOpen() throws Exception {
        Activity home = login(startApp(), "ava@example.com", "ava123", "COMM103");
        // A third salon code, whose dashboard must show today's figure when it opens.
        waitForTexts(home, "Commission Corner", Utils.formatWithCurrency(1240.0));
    }

    /** The five-minute timer asks the new-reports dashboard for its figures again. */
    @Test
    public void timerReloadsTheNewReportsDashboard() throws Exception {
        Activity home = loginAsOwner();
        waitForTexts(home, "Main Street Salon", Utils.formatWithCurrency(1850.0));
        // The log size is taken first, so only requests made after the tick are searched.
        int before = StubServer.LOG.size();
        // onTimerTick is called by reflection with a new RequestManager, so the test does not wait
        // for the timer itself.
        ReflectionHelpers.callInstanceMethod(home, "onTimerTick",
                ReflectionHelpers.ClassParameter.from(RequestManager.class, new RequestManager((BaseActivity) home, false, false)));
        // The new request must target the Today period of the owner dashboard route.
        waitUntil(() -> String.valueOf(StubServer.LOG.subList(before, StubServer.LOG.size())).contains("getOwnerDashboardWs/Today"));
    }

    @Test
    public void tileOpensItsGraph() throws Exception {
        Activity home = loginAsOwner();
        waitForTexts(home, "Service");
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view_dashboard);
        // Only the grid's current children are scanned, so the "Service" tile must already be laid
        // out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (visibleTexts(tile).contains("Service")) tile.performClick();
        }
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardGraphActivity.class.getName(), next.getComponent().getClassName());
        // The graph screen loads its own figures after it starts.
        Activity graph = startNext(next);
        // one page per location, the logged-in salon first: previous vs current per week of the month
        waitForTexts(graph, "Main Street Salon", "Week 1", "Total");
    }

    @Test
    public void scoreCardShowsCompanyAndLocations() throws Exception {
        Activity home = loginAsOwner();
        // The score card is opened by its menu title string.
        open(home, home.getString(R.string.score_card));
        waitForTexts(home, "Total Company", "Main Street Salon", "Riverside Salon");
    }

    @Test
    public void summitLevelRowOpensTheLevels() throws Exception {
        // The summit reports are reached with an employee login.
        Activity home = loginAsEmployee();
        open(home, home.getString(R.string.home_summit_reports));
        waitForTexts(home, "Current Level - Level 2");
        home.findViewById(R.id.summitlevel).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SummitLevelsActivity.class.getName(), next.getComponent().getClassName());
        // The levels screen must list levels beyond the current one, together with an amount.
        waitForTexts(startNext(next), "Level 1", "Level 3", "$8,000");
    }
}
