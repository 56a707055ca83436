package com.fenvarix.owner;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvarix.R;
import com.fenvarix.ui.screens.owner.dashboard.ServiceOrRetailSalesActivity;
import com.fenvarix.ui.screens.owner.dashboard.SummitReportGraphActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The owner's summit year report from the home screen: a row's graph by month, and a month's sales by staff. */
public class SummitReportTest extends OwnerTest {

    /** Taps the list row that shows the text. */
    static void tapRow(View v, String text) {
        if (v.getParent() instanceof RecyclerView && visibleTexts(v).contains(text)) v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapRow(((ViewGroup) v).getChildAt(i), text);
        }
    }

    @Test
    public void serviceSalesRowOpensItsMonthsAndAMonthsSales() throws Exception {
        Activity home = loginAsOwner();
        open(home, home.getString(R.string.summit_year_reports));
        // Main Street Salon's daily service 1850 over 2024 to June 14 (166 days), and its average over 6 months
        waitForTexts(home, "2024", "Service Sales", "$307,100", "$51,183");
        tapRow(home.findViewById(R.id.ll_summit_reports), "Service Sales");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SummitReportGraphActivity.class.getName(), next.getComponent().getClassName());
        Activity graph = startNext(next);
        waitForTexts(graph, "January", "$57,350", "June", "$25,900");
        tapRow(graph.findViewById(R.id.rv_sr_list), "January");
        Intent[] sales = new Intent[1];
        waitUntil(() -> (sales[0] = Shadows.shadowOf(graph).getNextStartedActivity()) != null);
        assertEquals(ServiceOrRetailSalesActivity.class.getName(), sales[0].getComponent().getClassName());
        // each stylist of the salon with January's 31 days of service: Emma's daily 520
        waitForTexts(startNext(sales[0]), "Olivia Owner", "Emma Stylist", "$16120");
    }
}
