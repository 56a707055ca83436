/*
 * Shows one list of per-location comparison graphs for a single service type and time period.
 * newInstance stores both strings in the arguments bundle, and onViewCreated reads them back and
 * derives the display flags that newAdapter hands to the DashboardGraphsAdapter. loadGraphReport
 * fetches the report once through RequestManager and passes it to populateData, which fills the
 * list through setHorizontalAdapter and scrolls to a location. Later calls only scroll, because
 * graphReport stays cached. On the activity's first load, the scroll target becomes the index
 * whose locationId matches the selected salon, and the activity's first-time flag is then cleared.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cybetor.base.BaseRecycledFragment;
import com.cybetor.models.dashboard.DashboardGraph;
import com.cybetor.models.dashboard.DashboardGraphReport;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.List;

public class DashboardGraphFragment extends BaseRecycledFragment<DashboardGraph, DashboardGraphsAdapter> {

    @TimeType
    protected String timeType;
    @ServiceType
    String serviceType;
    DashboardGraphReport graphReport;
    protected boolean showPercentage = false;
    protected boolean showTable = false;
    protected boolean showDecimals;
    protected boolean showAverage;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Keys are the annotation classes' simple names, the same keys newInstance writes, so the
        // two places must change together.
        timeType = bundle.getString(TimeType.class.getSimpleName());
        serviceType = bundle.getString(ServiceType.class.getSimpleName());
        if (serviceType != null) {
            // The Color and Booked types show the change column as a bare number, and every other
            // type adds a percent sign. The table is hidden for any service type whose name
            // contains '%'.
            showPercentage = !(serviceType.equals("Color") || serviceType.equals("Color") || serviceType.equals("Booked"));
            showTable = !serviceType.contains("%");
        }
        setEnableSwipe(false);
    }

    @Override
    protected DashboardGraphsAdapter newAdapter() {
        // The flags are read when the adapter is built, so onViewCreated must already have set
        // them. showDecimals and showAverage stay false unless a subclass sets them.
        return new DashboardGraphsAdapter(showPercentage, showTable, showDecimals, showAverage);
    }

    public void loadGraphReport(final String salonId, final int locationPosition) {
        // A non-null graphReport means the data is already shown, so only the scroll position
        // changes. With no service type, nothing is requested.
        if (graphReport == null) {
            if (serviceType != null) {
                String graphType = Globals.getOwnerGraphType(serviceType);
                Utils.log(this, "graphType : " + graphType);
                RequestManager manager = new RequestManager(activity);
                final BaseRequest request = new BaseRequest(salonId, null, graphType);
                final OnResponse<DashboardGraphReport> onResponse = new OnResponse<DashboardGraphReport>() {
                    // The callback keeps locationPosition and salonId, so populateData can choose
                    // the scroll target once the response arrives.
                    @Override  public void onResponse(DashboardGraphReport response) {
                        populateData(response, locationPosition, salonId);
                    }
                };
                manager.getDashboardGraphReport(request, timeType, onResponse);
            }
        } else {
            move(locationPosition);
        }
    }

    protected void populateData(DashboardGraphReport response, int locationPosition, String selectedSalonId) {
        // Caching the response here makes later loadGraphReport calls skip the request and just
        // scroll.
        graphReport = response;
        List<DashboardGraph> dashboardGraphList = graphReport.values;
        Utils.log("dashboardGraphList.size(): " + dashboardGraphList.size());
        Utils.log("After removeIf :: dashboardGraphList.size(): " + dashboardGraphList.size());
        setHorizontalAdapter(dashboardGraphList);
        Utils.log(this, "Before :: locationPosition : " + locationPosition);
        Utils.log(this, "((DashboardGraphActivity)getActivity()).isFirstTime() : " + ((DashboardGraphActivity) getActivity()).isFirstTime());
        // getActivity() must be a DashboardGraphActivity, otherwise these casts throw
        // ClassCastException.
        if (((DashboardGraphActivity) getActivity()).isFirstTime()) { // on first load, jump to the selected salon
            for (int i = 0; i < dashboardGraphList.size(); i++) {
                DashboardGraph dashboardGraph = dashboardGraphList.get(i);
                // There is no break, so if several entries share the id the last match wins. With
                // no match, the passed locationPosition is kept. Example: the selected id found at
                // index 2 of 5 entries gives position 2.
                if (dashboardGraph.locationId.equals(selectedSalonId)) {
                    locationPosition = i;
                }
            }
            // now clear the first time flag
            ((DashboardGraphActivity) getActivity()).setFirstTime(false);
        }
        Utils.log(this, "selectedSalonId : " + selectedSalonId);
        Utils.log(this, "After :: locationPosition : " + locationPosition);
        move(locationPosition);
    }

    private void move(int locationPosition) {
        // Any exception from scrolling is printed and swallowed, so a failed scroll leaves the
        // list where it was.
        try {
            recyclerView.scrollToPosition(locationPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override protected int getRecyclerViewId() {
        return R.id.recycler_view_graphs;
    }

    /**
     * onViewCreated calls getArguments() without a null check, so the fragment must be created
     * here for the bundle to exist.
     */
    public static DashboardGraphFragment newInstance(@ServiceType String serviceType, @TimeType String timeType) {
        Utils.log(null, "DashboardGraphFragment :: newInstance().");
        DashboardGraphFragment dashboardGraphFragment = new DashboardGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        bundle.putString(ServiceType.class.getSimpleName(), serviceType);
        dashboardGraphFragment.setArguments(bundle);
        return dashboardGraphFragment;
    }

    @Override protected int onCreateViewId() {
        return R.layout.fragment_dashboard_graph;
    }
}
