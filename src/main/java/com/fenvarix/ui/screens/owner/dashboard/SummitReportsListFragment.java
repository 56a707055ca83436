package com.fenvarix.ui.screens.owner.dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseFragment;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.fenvarix.R;
import com.fenvarix.adapters.SummitReportsRvAdapter;
import com.fenvarix.pojos.SRDataItem;
import com.fenvarix.pojos.SRHeader;
import com.fenvarix.pojos.SRSectionItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The year's summit report of the salon (owner) or of the user (staff): sections of rows with the
 * year total and the month average; a row opens its graph by month.
 */
public class SummitReportsListFragment extends BaseFragment {

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_summit_reports_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.summit_year_reports);
        final boolean isOwner = UserManager.getCurrentUser().isOwnerOrStylistOwner();
        IntegrationTypeConstants itc = Config.getItConstants();
        String url = Config.getNewReportsPrefixUrl(activity) + (isOwner ? itc.getOwnerSRMethodUrl() : itc.getStaffSRMethodUrl());
        HashMap<String, String> body = new HashMap<>();
        body.put("salon_id", UserManager.getMySalon().salonId);
        if (!isOwner) body.put("staff_id", UserManager.getCurrentUser().staffId);
        new RequestManager(activity).getWSData(url, body, response -> show(response, isOwner));
    }

    private void show(String response, boolean isOwner) {
        JsonObject json = new JsonParser().parse(response).getAsJsonObject();
        String year = json.get("year").getAsString();
        JsonObject months = json.getAsJsonObject("data");
        String monthHeader = getString(R.string.summit_month_avg);
        ArrayList<SRSectionItem> sections = new ArrayList<>();
        sections.add(new SRSectionItem(new SRHeader(getString(R.string.summit_clientele), year, monthHeader),
                new ArrayList<>(Arrays.asList(new SRDataItem("New Guests", months, "new_guests"),
                        new SRDataItem("Repeats", months, "repeats"),
                        new SRDataItem("Prebook", months, "prebook_percentage", false, true, false, true)))));
        sections.add(new SRSectionItem(new SRHeader(getString(R.string.summit_sales), year, monthHeader),
                new ArrayList<>(Arrays.asList(new SRDataItem("Service Sales", months, "service_sales", true, false, false, false, false, null, true),
                        new SRDataItem("Retail Sales", months, "retail_sales", true, false, false, false, false, null, true),
                        new SRDataItem("Total Sales", months, "total_sales", true, false, false, false)))));

        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_summit_reports);
        list.removeAllViews();
        for (SRSectionItem section : sections) {
            View row = LayoutInflater.from(activity).inflate(R.layout.sr_rv_list_row, list, false);
            bindHeader(row, R.id.tv_title, section.getSrHeader().getTitleHeader());
            bindHeader(row, R.id.tv_year_data, section.getSrHeader().getYearHeader());
            bindHeader(row, R.id.tv_month_data, section.getSrHeader().getMonthHeader());
            list.addView(row);
            RecyclerView rows = new RecyclerView(activity);
            rows.setLayoutManager(new LinearLayoutManager(activity));
            SummitReportsRvAdapter adapter = new SummitReportsRvAdapter(activity, section.getSrDataItems());
            adapter.setOnItemClickListener(item -> SummitReportGraphActivity.navigate(activity, item, year, isOwner));
            rows.setAdapter(adapter);
            list.addView(rows);
        }
    }

    private static void bindHeader(View row, int id, String text) {
        TextView textView = (TextView) row.findViewById(id);
        textView.setText(text);
        textView.setTypeface(null, Typeface.BOLD);
    }

    public static SummitReportsListFragment newInstance() {
        return new SummitReportsListFragment();
    }
}
