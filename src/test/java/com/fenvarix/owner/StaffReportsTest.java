package com.fenvarix.owner;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** A staff member's reports from the home screen's Reports entry, and the screens their tiles open. */
public class StaffReportsTest extends OwnerTest {

    static Intent tap(Activity home, String title) {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view_dashboard);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (visibleTexts(tile).contains(title)) tile.performClick();
        }
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** Opens a tile's comparison and changes it to the year, then the sales, changed to the week, and a day's detail. */
    static void comparisonSalesAndDay(Activity home, int tile, String firstWeek, String june, String today, String week,
                                      String... firstDay) throws Exception {
        home.findViewById(tile).performClick();
        Activity comparison = startNext(Shadows.shadowOf(home).getNextStartedActivity());
        waitForTexts(comparison, "Week 1", firstWeek);
        ((TabLayout) comparison.findViewById(R.id.tabsReports)).getTabAt(2).select();
        waitForTexts(comparison, "Jun", june);
        home.findViewById(R.id.linearServiceAndRetail).performClick();
        CommissionServiceRetailReportActivity sales = startNext(Shadows.shadowOf(home).getNextStartedActivity());
        waitForTexts(sales, "6-14-2024", today);
        ((TabLayout) sales.findViewById(R.id.tabsReports)).getTabAt(1).select();
        waitForTexts(sales, "Jun 08 to Jun 14", week);
        ((RecyclerView) sales.getFragment(1).getView().findViewById(R.id.recyclerServiceAndRetail)).getChildAt(1).performClick();
        waitForTexts(startNext(Shadows.shadowOf(sales).getNextStartedActivity()), firstDay);
    }

    @Test
    public void salonBizStaffSeeTheirOwnFiguresPeriodsAndDays() throws Exception {
        Activity home = login(startApp(), "liam@example.com", "liam123", "RIVER102");
        open(home, home.getString(R.string.home_reports));
        // Liam's month to date: 14 days of 410 service and 70 retail, rebook goal 45, booked goal 80; his RPCT 19 in
        // each week and month
        waitForTexts(home, "$5740.0", "$980", "Goal 45%", "Goal 80%");
        comparisonSalesAndDay(home, R.id.goal_rpct, "19.00", "19.00", "$ 35", "$ 71", "Beard Trim", "Client: Leo Young", "Price: $20");
    }

    @Test
    public void commissionStaffSeeTheirOwnFiguresPeriodsAndDays() throws Exception {
        Activity home = login(startApp(), "mia@example.com", "mia123", "COMM103");
        open(home, home.getString(R.string.home_reports));
        // Mia's month to date: 14 days of 380 service and 80 retail, 6440 in all, prebook goal 50; her RPCT 22 in each
        // week and month
        waitForTexts(home, Utils.formatWithCurrency(5320.0), Utils.formatWithCurrency(1120.0), Utils.formatWithCurrency(6440.0),
                "Goal 50%");
        comparisonSalesAndDay(home, R.id.linearRPCT, "22.00", "22.00", "$ 75", "$ 207", "Full Colour", "Client: Rose Hill", "Price: $110");
    }

    @Test
    public void reportsShowTheStaffFiguresAndOpenTheComparison() throws Exception {
        Activity home = loginAsEmployee();
        open(home, home.getString(R.string.home_reports));
        // today's figures of Emma (daily service 520)
        waitForTexts(home, "Emma Stylist - Main Street Salon", Utils.formatWithCurrency(520.0));
        Intent next = tap(home, "Prebook");
        assertEquals(CommissionComparisonReportsActivity.class.getName(), next.getComponent().getClassName());
        waitForTexts(startNext(next), "Week 1", "Total Average");
    }

    @Test
    public void serviceAndRetailShowsTheDaysSales() throws Exception {
        Activity home = loginAsEmployee();
        open(home, home.getString(R.string.home_reports));
        waitForTexts(home, "Service & Retail");
        Intent next = tap(home, "Service & Retail");
        assertEquals(CommissionServiceRetailReportActivity.class.getName(), next.getComponent().getClassName());
        // Emma's sales of the seeded day: a 180 balayage and a 24 shampoo, 204 in all
        waitForTexts(startNext(next), "6-14-2024", "$ 180", "$ 24", "$ 204");
    }

    @Test
    public void teamReportsListTheNextAppointments() throws Exception {
        // a team-based Millennium salon without the new reports: the Reports entry opens the team reports (Lucas's 14 days of 560)
        Activity home = login(startApp(), TEAM_OWNER, TEAM_OWNER_PASSWORD, TEAM_SALON_CODE);
        open(home, home.getString(R.string.home_reports));
        waitForTexts(home, Utils.formatWithCurrency(7840.0), "Maya Ross", "Cut and Style", "2024, Jun 15", "09:30 AM");
        ((RecyclerView) home.findViewById(R.id.recyclerViewAppointmentsTR)).getChildAt(0).performClick();
        assertEquals(ApptDesc.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
