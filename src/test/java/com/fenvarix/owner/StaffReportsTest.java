package com.fenvarix.owner;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.appt.ApptDesc;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import stubserver.StubServer;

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
    public void bizReportsShowTheMonthAndTheGoals() throws Exception {
        Activity home = login(startApp(), "noah@example.com", "noah123", "RIVER102");
        open(home, home.getString(R.string.home_reports));
        // Noah's month at the SalonBiz salon: 30 days of 300 service and 60 retail; rebook goal 45, booked goal 80
        waitForTexts(home, "$9000.0", "$1800", "Goal 45%", "Goal 80%");
    }

    @Test
    public void commissionReportsShowTheMonthAndTheGoals() throws Exception {
        Activity home = login(startApp(), "ava@example.com", "ava123", "COMM103");
        open(home, home.getString(R.string.home_reports));
        // Ava's month at the commission salon: 30 days of 450 service and 95 retail; prebook goal 55
        waitForTexts(home, Utils.formatWithCurrency(13500.0), Utils.formatWithCurrency(16350.0), "Goal 55%");
    }

    @Test
    public void teamReportsListTheNextAppointments() throws Exception {
        // the same Millennium salon without commission: the Reports entry opens the team reports
        for (com.google.gson.JsonElement salon : StubServer.data("core").getAsJsonArray("salons")) {
            if ("103".equals(salon.getAsJsonObject().get("salon_id").getAsString())) salon.getAsJsonObject().addProperty("team_commission", "No");
        }
        Activity home = login(startApp(), "ava@example.com", "ava123", "COMM103");
        open(home, home.getString(R.string.home_reports));
        waitForTexts(home, Utils.formatWithCurrency(13500.0), "Harper Lee", "Gloss Treatment", "2024, Jun 15", "10:30 AM");
        ((RecyclerView) home.findViewById(R.id.recyclerViewAppointmentsTR)).getChildAt(0).performClick();
        assertEquals(ApptDesc.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
