/*
 * Owner dashboard screen that binds six text tiles, a total revenue tile, three circle progresses
 * and five leader views, then fills them all from one DashboardReport. Parallel arrays pair each
 * view id with a label; onViewCreated edits some of those entries by integration type, then builds
 * a map from view id to label that onClick uses to open DashboardGraphActivity. The report is
 * loaded automatically only for the today time type; otherwise callers use loadReport or
 * reloadReport. populateData writes to views found in onViewCreated, so a reply must not arrive
 * before that method has run.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.view.View;

import com.cybetor.base.BaseFragment;
import com.cybetor.constants.Constants;
import com.cybetor.models.dashboard.CurrentYearReport;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.dashboard.LastYearReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.DashboardTextItem;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardCircleProgress;
import com.fenvarix.ui.customviews.LeaderView;

import java.util.HashMap;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {
    TextLine mDatePeriod;
    public TextLine mSalonAndLocation;

    /**
     * mItems, itemIds and itemServiceTypes are parallel by index, so adding or reordering a tile
     * means changing all three.
     */
    DashboardTextItem[] mItems = new DashboardTextItem[6];
    DashboardTextItem mTotalRevenue;


    int[] itemIds = new int[]{
            R.id.item_service,
            R.id.item_retail,
            R.id.item_gift_cards,
            R.id.item_new_guest,
            R.id.item_repeat_guest,
            R.id.text_rpct
    };

    /**
     * These labels are passed to DashboardGraphActivity as its serviceType and title when a tile
     * is tapped.
     */
    String[] itemServiceTypes = new String[]{
            "Service",
            ServiceType.RETAIL,
            "Gift Cards",
            "New Guest",
            "Repeat Guest",
            "Rpct"
    };

    DashboardCircleProgress[] mCircleProgresses = new DashboardCircleProgress[3];

    /**
     * progressIds and progressServiceTypes are also edited in onViewCreated; they are instance
     * fields, so each edit affects only this fragment.
     */
    int[] progressIds = new int[]{
            R.id.progress_booked,
            R.id.progress_prebooked,
            R.id.progress_color
    };

    String[] progressServiceTypes = new String[]{
            "Booked",
            "Rebook",
            "Color"
    };

    LeaderView[] mLeaders = new LeaderView[5];

    /**
     * leaderIds[1] may be swapped in onViewCreated; the leaders are not given this click listener
     * and are not added to the map.
     */
    int[] leaderIds = new int[]{
            R.id.leader_booked,
            R.id.leader_color,
            R.id.leader_retail,
            R.id.leader_service,
            R.id.leader_new_guests
    };

    /**
     * A non-null report makes loadReport skip the fetch; reloadReport clears it to force a new
     * one.
     */
    DashboardReport report;

    @TimeType
    public String timeType;
    /**
     * Passed to the second progress, and when false that progress is renamed "%Rebooked".
     */
    boolean isMill = false;

    /**
     * Set by each load and used by onClick; it stays empty until the first load, so a tap before
     * then opens graphs with an empty salon id.
     */
    public String salonId = "";

    // Map containing IDs with the corresponding serviceType eg. "R.id.item_service", "Service"
    HashMap<Integer, String> idsBasedServiceType;

    @Override
    protected int onCreateViewId() {
        // Both layouts must contain every id looked up in onViewCreated, or the findViewById
        // results used below would be null.
        return UserManager.getMySalon().isMikal() ? R.layout.fragment_owner_dashboard_mikel : R.layout.fragment_owner_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.dashboard);
        // The key matches the one newInstance writes, so the fragment needs arguments from
        // newInstance.
        timeType = getArguments().getString(TimeType.class.getSimpleName());
        mSalonAndLocation = view.findViewById(R.id.line_name_location);
        mDatePeriod = view.findViewById(R.id.line_period);

        DashboardCircleProgress progressyColor = view.findViewById(R.id.progress_color);//work on for Avant
        DashboardCircleProgress progressRPST = view.findViewById(R.id.progress_rpst);//work on for Avant

        LeaderView leaderColor = view.findViewById(R.id.leader_color);
        LeaderView leaderRPST = view.findViewById(R.id.leader_rpst);
        Utils.log("onViewCreated()");
        // Index 1 of the progress labels becomes "Rebook" or ServiceType.PREBOOK. When the
        // logged-in salon also matches the constant checked here, the third progress and the
        // second leader switch from the color views to the rpst views. For example, progressIds[2]
        // becomes progress_rpst and its label becomes ServiceType.RPST.
        if(UserManager.getMySalon().isSalonbiz()) {
            progressServiceTypes[1] = "Rebook";
            if (Constants.Salons.AVANT.isMatchesLoggedInSalon()) {
                progressServiceTypes[2] = ServiceType.RPST;
                progressIds[2] = R.id.progress_rpst;
                progressyColor.setVisibility(View.GONE);
                progressRPST.setVisibility(View.VISIBLE);
                leaderIds[1] = R.id.leader_rpst;
                leaderColor.setVisibility(View.GONE);
                leaderRPST.setVisibility(View.VISIBLE);
                Utils.log("Inside - Constants.Salons.AVANT.isMatchesLoggedInSalon()");
            }
        } else if(UserManager.getMySalon().isMillennium()){
            isMill=true;
            progressServiceTypes[1] = ServiceType.PREBOOK;
        } else {
            progressServiceTypes[1] = "Rebook";
        }

        // The map is built after the branch above, so any swapped ids and labels are the ones that
        // get registered.
        idsBasedServiceType = new HashMap<Integer, String>();

        mTotalRevenue = view.findViewById(R.id.item_total_revenue);
        mTotalRevenue.setOnClickListener(this);
        for (int i = 0; i < itemIds.length; i++) {
            mItems[i] = view.findViewById(itemIds[i]);
            // setData switches on this stored id to pick which report fields go into each tile.
            mItems[i].setThisViewId(itemIds[i]);//innitializing it with viewId - for managing reponse on clickListener
            mItems[i].setOnClickListener(this);
            idsBasedServiceType.put(itemIds[i], itemServiceTypes[i]);
        }
        for (int i = 0; i < progressIds.length; i++) {
            mCircleProgresses[i] = view.findViewById(progressIds[i]);
            mCircleProgresses[i].setThisViewId(progressIds[i]);//innitializing it with viewId -for managing clicks
            mCircleProgresses[i].setOnClickListener(this);
            idsBasedServiceType.put(progressIds[i], progressServiceTypes[i]);
        }
        // Index 1 is the rebook or prebook progress whose label was chosen above.
        mCircleProgresses[1].setMill(isMill);
        if (!isMill) {
            mCircleProgresses[1].setName("%Rebooked");
        }

        for (int i = 0; i < leaderIds.length; i++) {
            mLeaders[i] = view.findViewById(leaderIds[i]);
            mLeaders[i].setThisViewId(leaderIds[i]);//inniting it with viewId
        }

        // Only the today time type loads here, using the logged-in salon's id; other time types
        // wait for an external loadReport call.
        if (timeType.equals(UserManager.getMySalon().getIntegrationTypeConstants().getOdToday())) {
            loadReport(UserManager.getMySalon().getSalonId());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the total revenue tile, the six text tiles and the three progresses use this
        // listener, so every id reaching the default branch was put into idsBasedServiceType.
        switch (view.getId()){
            case R.id.item_total_revenue:
                Utils.log(this,"Total Revenue Clicked - DashboardFragment.");
                DashboardGraphActivity.navigate(activity, salonId, "Total Revenue");
                break;
            default:
                Utils.log(this,"DEFAULT - DashboardFragment.");
                DashboardGraphActivity.navigate(activity, salonId, idsBasedServiceType.get(view.getId()));
        }
    }


    /**
     * Clearing the cache first makes loadReport always fetch. Because the cache is not tied to a
     * salon, switching salons needs this method.
     */
    public void reloadReport(String salonId) {
        report = null;
        loadReport(salonId);
    }
    /**
     * With a cached report only salonId is updated and nothing is fetched or redrawn.
     */
    public void loadReport(String salonId) {
        this.salonId = salonId;
        if (report == null) {
            RequestManager requestManager = new RequestManager(activity);
            requestManager.getDashboardReport(new BaseRequest(salonId), timeType, new OnResponse<DashboardReport>() {
                @Override
                public void onResponse(DashboardReport responseObject) {
                    populateData(responseObject);
                }
            });
        }
    }
    /**
     * This overload ignores the cache and always fetches with the caller's RequestManager.
     */
    public void loadReport(String salonId, RequestManager requestManager) {
        this.salonId = salonId;
        requestManager.getDashboardReport(new BaseRequest(salonId), timeType, new OnResponse<DashboardReport>() {
            @Override
            public void onResponse(DashboardReport responseObject) {
                populateData(responseObject);
            }
        });
    }

    private void populateData(DashboardReport responseObject) {
        this.report = responseObject;
        mSalonAndLocation.setText(responseObject.salonName);
        // Both dates are converted from yyyy-MM-dd to MM-dd-yyyy and joined with " - ".
        mDatePeriod.setText(TimeUtils.formatDateStr(responseObject.startDate, "yyyy-MM-dd", "MM-dd-yyyy") + " - " +
                TimeUtils.formatDateStr(responseObject.endDate, "yyyy-MM-dd", "MM-dd-yyyy"));

        // Populating all data to screen from here
        double currentYearTotalValue = 0.0;
        double lastYearTotalValue = 0.0;

        // Indices 0 to 2 are service, retail and gift cards, in itemIds order. With current values
        // of 100, 50 and 25 the total is 175; guests and rpct are excluded.
        for (int i = 0; i < mItems.length; i++) {
            DashboardTextItem dashboardTextItem = mItems[i];
            setData(dashboardTextItem, responseObject);
            // Adding current and last year total revenue for the first 3 items
            if (i < 3) {
                lastYearTotalValue += dashboardTextItem.getLastValue();
                currentYearTotalValue += dashboardTextItem.getCurrentValue();
            }
        }
        // The true flag matches the one setData passes for monetary tiles, while the guest count
        // tiles get false.
        mTotalRevenue.setStateAndPrice(currentYearTotalValue, lastYearTotalValue, true);

        for (DashboardCircleProgress mCircleProgress : mCircleProgresses) {
            mCircleProgress.setData(responseObject);
        }

        for (LeaderView mLeader : mLeaders) {
            mLeader.setData(responseObject);
        }
    }

    /**
     * An item whose id matches no case is left unchanged.
     */
    public void setData(DashboardTextItem dashboardTextItem, DashboardReport report) {
        CurrentYearReport current = report.currentYearReport;
        LastYearReport last = report.lastYearReport;
        switch (dashboardTextItem.thisViewId) {
            case R.id.item_service:
                dashboardTextItem.setData(current.serviceRevenue, last.serviceRevenue, true);
                break;
            case R.id.item_retail:
                dashboardTextItem.setData(current.totalRetailPrice, last.totalRetailPrice, true);
                break;
            case R.id.item_gift_cards:
                dashboardTextItem.setData(current.giftCards, last.giftCards, true);
                break;
            case R.id.item_new_guest:
                dashboardTextItem.setData(current.guestQtyNew, last.guestQtyNew, false);
                break;
            case R.id.item_repeat_guest:
                dashboardTextItem.setData(current.guestQtyRepeated, last.guestQtyRepeated, false);
                break;
            case R.id.text_rpct:
                dashboardTextItem.setData(current.rPCT, last.rPCT, true);
                break;
        }
    }

    /**
     * The time type is stored under TimeType's simple name, the key onViewCreated reads back.
     */
    public static DashboardFragment newInstance(@TimeType String timeType) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
