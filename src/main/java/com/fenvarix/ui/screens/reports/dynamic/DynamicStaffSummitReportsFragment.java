/*
 * Shows the signed-in staff member's summit report for one salon as a three-column grid.
 * loadReport and the monthly and yearly handlers each send a staff report request whose callback
 * is setUpDashboard. setUpDashboard turns the response into an ordered list: name and date-range
 * lines, then clientele, Services and Results sections, each with a header and its tiles, and a
 * closing summit line. That list goes to setUpAdapter, which calls itemView and bind for each item
 * type. The static SummitReportsFragment.tabchangedPosition is read on every load; when it is 5,
 * goal views are shown and only tiles with a non-empty goal are listed.
 */
package com.fenvarix.ui.screens.reports.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cybetor.models.dashboard.dynamic.DashboardLocationArray;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportData;
import com.cybetor.models.dashboard.dynamic.DynamicSummitReportResponse;
import com.cybetor.models.dashboard.dynamic.Leader;
import com.cybetor.models.dashboard.dynamic.Line;
import com.cybetor.models.dashboard.dynamic.ReportTile;
import com.cybetor.models.dashboard.dynamic.RequestStaffReport;
import com.cybetor.models.dashboard.dynamic.SalonLocation;
import com.cybetor.models.dashboard.dynamic.SummitLine;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.dashboard.TextLine;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.DashboardTexttile;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.customviews.SummitDashboardCircleProgress;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicSummitDashboardFragment;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicStaffSummitReportsFragment extends DynamicSummitDashboardFragment {
    /**
     * Android recreates fragments through a public no-argument constructor, so arguments must
     * travel in the Bundle set by newInstance rather than through constructor parameters.
     */
    public DynamicStaffSummitReportsFragment() {

    }

    /**
     * The goal views are shown or hidden before the request goes out, so they already match the
     * tab when the response arrives. The request pairs salonId with the current user's staffId and
     * uses the timeType field.
     */
    @Override
    protected void loadReport() {
        Log.d("VRV77", "StaffReportsSectionFragment.tabchangedPosition     " + SummitReportsFragment.tabchangedPosition);
        if (SummitReportsFragment.tabchangedPosition == 5) {
            goalsVisibility();
        } else {
            goalshide();
        }

        Log.i("VLV", "In side DynamicStaffReportsFragment getLoginResponse().staffId " + UserManager.getLoginResponse().staffId);
        Log.i("VLV", "In side DynamicStaffReportsFragment getLoginResponse().staffId " + UserManager.getCurrentUser().staffId);
        new RequestManager(activity).getDynamicSummitStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId), timeType, this::setUpDashboard);
    }

    /**
     * A click opens the graph screen only when the item is a ReportTile. Header lines, summit
     * lines and any other row kinds do nothing.
     */
    @Override
    protected void onItemClicked(Item item) {

        if (item.getItemType() != 13 || item.getItemType() != 12) {
            if (item instanceof ReportTile) {
                DashboardGraphActivity.navigate(activity, salonId, (ReportTile) item);
            }
        }
    }

    /**
     * The base handling runs before the request reads timeType, so any change it makes to that
     * field is used by this reload.
     */
    @Override
    protected void monthlyClick() {
        super.monthlyClick();
        new RequestManager(activity).getDynamicSummitStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId), timeType, this::setUpDashboard);
    }

    /**
     * Unlike monthlyClick and loadReport, this reload does not read the timeType field; it passes
     * the yearly constant from the salon's integration settings.
     */
    @Override
    protected void yearlyClick() {
        super.yearlyClick();
        // This request uses the salon's yearly time type, as the yearly tab does.
        new RequestManager(activity).getDynamicSummitStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId), UserManager.getMySalon().getIntegrationTypeConstants().getSdYearly(), this::setUpDashboard);
    }

    /**
     * Does nothing unless the tile reports an internal graph. Otherwise the tile flags are tested
     * in a fixed order: service/retail, tickets, icon (either width), then progress. The first
     * flag that matches chooses the screen, so a tile with several flags set goes to the earliest
     * one.
     */
    private void launchReportActivity(ReportTile tile) {
        Utils.log(this,"launchReportActivity()");
        Utils.log(this,"? - new Gson().toJson(tile) :: " + new Gson().toJson(tile));
        if (tile.showInternalGraph()) {
            Utils.log("tile.isTileServiceRetail() : " + tile.isTileServiceRetail());
            if (tile.isTileServiceRetail()) {
                activity.startActivity(CommissionServiceRetailReportActivity.class);
            } else if (tile.isTileTickets()) {
                // A ticket tile's goal is flagged as service-and-retail, while a progress tile's
                // goal further down is not. This flag is the only difference between the two Goal
                // objects.
                String goalValue = tile.getValue().goal;
                Goal goal = new Goal(getString(R.string.goal, goalValue), goalValue);
                goal.setServiceAndRetails(true);
                Utils.log(this,"? - new Gson().toJson(tile) : " + new Gson().toJson(tile));
                CommissionComparisonReportsActivity.navigate(activity, tile.titleText, goal, tile.titleText, salonId);
            } else if (tile.isTileWithIcon() || tile.isTileWithIconFullWidth()) {
                DashboardGraphActivity.navigatewithStaffid(activity, salonId, tile, UserManager.getCurrentUser().staffId);
            } else if (tile.isTileWithProgress()) {
                String goalValue = tile.getValue().goal;
                Goal goal = new Goal(getString(R.string.goal, goalValue), goalValue);
                goal.setServiceAndRetails(false);
                Log.i("SKP", "goal : " + goal);
                Utils.log(this,"tile.titleText : " + tile.titleText);
                // The title is matched case-insensitively against four known names, and a match is
                // replaced by its canonical spelling. For example, a title of "color" becomes
                // "Color", and "Haircut" matches nothing, so it passes through unchanged.
                String serviceType = tile.titleText.equalsIgnoreCase(ServiceType.PREBOOK) ? ServiceType.PREBOOK : tile.titleText.equalsIgnoreCase("Rpct") ? "Rpct" : (tile.titleText.equalsIgnoreCase("Color")
                        ? "Color" : (tile.titleText.equalsIgnoreCase(ServiceType.RETAIL) ? ServiceType.RETAIL : tile.titleText));
                Utils.log(this,"serviceType : " + serviceType);
                if(serviceType != null) {
                    CommissionComparisonReportsActivity.navigate(activity, serviceType, goal, tile.titleText, salonId);
                }
            }
        }
    }

    /**
     * Groups the location's tiles by their type string and skips tiles whose type is null or
     * empty. Within each list the tiles keep the order of location.tiles, but the HashMap does not
     * keep the order of the keys. For example, tiles with types A, B, A give {A: [first, third],
     * B: [second]}.
     */
    private HashMap<String, List<ReportTile>> filterByTypes(SalonLocation location) {
        HashMap<String, List<ReportTile>> map = new HashMap<>();
        List<ReportTile> tiles;
        for (ReportTile tile : location.tiles) {
            if (TextUtils.isEmpty(tile.type)) {
                continue;
            }
            tiles = map.get(tile.type);
            if (tiles == null) {
                tiles = new ArrayList<>();
                tiles.add(tile);
                map.put(tile.type, tiles);

            } else {
                tiles.add(tile);
            }
        }

        return map;
    }

    /**
     * An empty list is bound first, so the grid is cleared even when the response has no dashboard
     * data or no location array. In those cases nothing else is added.
     */
    @Override
    protected void setUpDashboard(DynamicSummitReportResponse response) {

        mDynamicDashboard.setHasFixedSize(true);
        items = new ArrayList<>();
        setUpAdapter(items);
        DynamicSummitReportData dynamicDashboardData = response.dynamicDashboardData;
        if (dynamicDashboardData != null) {
            DashboardLocationArray dashboardLocationArray = dynamicDashboardData.dashboardLocationArray;
            if (dashboardLocationArray != null) {
                // Any exception here, such as a null location or tile values, is printed and the
                // rows added so far stay in items and are still bound to the adapter.
                try {
                    SalonLocation location = dashboardLocationArray.location;
                    // Name and date range always come first, before any section, and are added
                    // even if the location itself later turns out to be null.
                    items.add(new Line(dashboardLocationArray.name));
                    items.add(new Line(dashboardLocationArray.dateRange));
                    if (Utils.isValid(location.tiles)) {

                        // Clientele header; on the goals tab only tiles with a goal are shown
                        items.add(new Line("clientele"));
                        // On the goals tab, tiles whose values.goal equals the empty string are
                        // dropped. A tile with null values or a null goal throws here, and the
                        // catch below then shows only the rows built so far.
                        if (SummitReportsFragment.tabchangedPosition == 5) {
                            List<ReportTile> clientellList = new ArrayList<>();
                            for (int i = 0; i < location.tiles.size(); i++) {
                                if (location.tiles.get(i).values.goal.equals(""))
                                    continue;
                                clientellList.add(location.tiles.get(i));
                            }

                            items.addAll(clientellList);

                        } else {
                            items.addAll(location.tiles);

                        }
                    }

                    if (Utils.isValid(location.services)) {
                        // Services header
                        items.add(new Line("Services"));

                        if (SummitReportsFragment.tabchangedPosition == 5) {

                            List<ReportTile> servicesList = new ArrayList<>();
                            for (int i = 0; i < location.services.size(); i++) {
                                if (location.services.get(i).values.goal.equals(""))
                                    continue;
                                servicesList.add(location.services.get(i));
                            }
                            // If every service tile is filtered out, the list stays empty and
                            // nothing is added. The "Services" header has already been added, so
                            // it still appears with no tiles under it.
                            if (servicesList.size() > 0) {
                                items.addAll(servicesList);

                            }
                        } else {
                            items.addAll(location.services);
                        }
                    }
                    if (Utils.isValid(location.results)) {

                        items.add(new Line("Results"));
                        if (SummitReportsFragment.tabchangedPosition == 5) {

                            List<ReportTile> resultsList = new ArrayList<>();
                            for (int i = 0; i < location.results.size(); i++) {
                                if (location.results.get(i).values.goal.equals(""))
                                    continue;
                                resultsList.add(location.results.get(i));
                            }

                            items.addAll(resultsList);

                        } else {
                            items.addAll(location.results);
                        }
                    }
                    // The summit line always closes the list when no exception occurred. It
                    // carries hours per week and the level from the location array, not from the
                    // location.
                    items.add(new SummitLine(dashboardLocationArray.hours_per_week, dashboardLocationArray.level));
                    Log.d("VRV5", "items22222222222   size         " + items.size());
                    // This second bind replaces the adapter set up at the start with the fully
                    // built list.
                    setUpAdapter(items);

                } catch (Exception e) {

                    e.printStackTrace();
                    setUpAdapter(items);

                }


            }
        }
    }

    /**
     * The grid has three spans per row. Items of type 10, 13 or 18 take all three spans and so
     * fill a whole row; every other type takes one span, so three fit side by side. Any exception
     * during binding is swallowed and leaves the grid as it was.
     */
    @Override
    protected void setUpAdapter(@NonNull List<Item> items) {
        try {

            mDynamicDashboard.smartBinder(this).grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup reads from the same list object that was passed in, so items
                    // added to that list later are seen here as well.
                    switch (items.get(position).getItemType()) {
                        case 10:
                        case 13:
                        case 18:
                            return 3;
                        default:
                            return 1;
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Each case casts the item and the view to the classes that itemView creates for that type.
     * Only types 9 and 10 catch a failed cast; for the other types a mismatch throws out of bind.
     * Types not listed are left unbound.
     */
    @Override
    public void bind(final View view, final Item item) {
        switch (item.getItemType()) {

            case 9:
            case 10:

                try {
                    ReportTile reportTile = (ReportTile) item;

                    DashboardTexttile dashboardTextTile = (DashboardTexttile) view;
                    dashboardTextTile.setData(reportTile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                ReportTile progress = (ReportTile) item;
                SummitDashboardCircleProgress circleProgress = (SummitDashboardCircleProgress) view;
                Log.d("VRV55", "Progress tile       " + progress.goal);
                circleProgress.setData(progress);
                break;
            case 12:
                Leader leader = (Leader) item;
                LeaderView leaderView = (LeaderView) view;
                leaderView.setData(leader);
                break;
            case 13:
                Line line = (Line) item;
                TextLine textLine = (TextLine) view;
                textLine.setText(line.text);
                break;
            case 18:
                SummitLine summitLine = (SummitLine) item;
                SummitRerportsitem summitRerportsitem = (SummitRerportsitem) view;
                summitRerportsitem.setText(summitLine.text, summitLine.level);
                break;

        }
    }

    /**
     * Types 9 and 10 share one view class and differ only in their span size. Any type not listed
     * gets null.
     */
    @Override
    public View itemView(Context context, int itemType) {
        switch (itemType) {
            case 9:
                return new DashboardTexttile(context);
            case 10:
                return new DashboardTexttile(context);
            case 11:
                return new SummitDashboardCircleProgress(context);
            case 12:
                return new LeaderView(context);
            case 13:
                return new TextLine(context);
            case 18:
                return new SummitRerportsitem(context);
        }
        return null;
    }

    /**
     * Registers a one-time pre-draw listener that sets the width from the screen width once grid
     * layout params exist. Type 1 gets the full width, and types 2 and 4 get half; for example, a
     * 1080 px screen gives 540 px. Other types keep their width, but the params are still
     * reapplied.
     */
    private void adjustGridLayoutWidth(final View itemView, final int type) {
        if (itemView == null) {
            return;
        }
        itemView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        int screenWidthPx = DisplayMetricsUtils.getScreenWidthPx();

                        if (lp instanceof GridLayoutManager.LayoutParams) {
                            GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;

                            switch (type) {
                                case 2:
                                    glp.width = screenWidthPx / 2;
                                    break;
                                case 1:
                                    glp.width = screenWidthPx;
                                    break;
                                case 4:
                                    glp.width = screenWidthPx / 2;
                                    break;
                            }

                            itemView.setLayoutParams(glp);
                            GridLayoutManager layoutManager = ((GridLayoutManager) mDynamicDashboard.getLayoutManager());
                        }
                        // Removing the listener inside its own callback makes the adjustment run
                        // only once. Returning true lets the current frame draw.
                        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    /**
     * Works like adjustGridLayoutWidth but for staggered grid params. Each width also sets whether
     * the item spans the full row: type 1 spans the full row, while types 2, 3 and 4 do not. Type
     * 3 takes a third of the width, for example 360 px on a 1080 px screen, and fixes its height
     * at the view's current measured height.
     */
    private void adjustWidth(final View itemView, final int type) {
        if (itemView == null) {
            return;
        }
        itemView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        int screenWidthPx = DisplayMetricsUtils.getScreenWidthPx();

                        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;

                            switch (type) {
                                case 2:
                                    slp.setFullSpan(false);
                                    slp.width = screenWidthPx / 2;
                                    break;
                                case 1:
                                    slp.setFullSpan(true);
                                    slp.width = screenWidthPx;
                                    break;
                                case 4:
                                    slp.setFullSpan(false);
                                    slp.width = screenWidthPx / 2;
                                    break;
                                case 3:
                                    slp.setFullSpan(false);
                                    slp.width = screenWidthPx / 3;
                                    slp.height = itemView.getHeight();
                                    break;
                            }
                            itemView.setLayoutParams(slp);
                            StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) mDynamicDashboard.getLayoutManager());
                            // Changing full-span flags alters how items are placed in columns.
                            // Invalidating the span assignments makes the manager place them again
                            // instead of keeping the old columns.
                            layoutManager.invalidateSpanAssignments();
                        }
                        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    /**
     * A grid item of type 16 that holds a list of tiles. The list is created on the first add.
     */
    class CommonTwoTile implements Item {
        List<ReportTile> tiles;

        @Override
        public String toString() {
            return "CommonTwoTile{" +
                    "tiles=" + tiles +
                    '}';
        }

        public CommonTwoTile() {
        }

        /**
         * The copy shares the other item's list reference, so adding to one adds to both.
         */
        public CommonTwoTile(CommonTwoTile tile) {
            tiles = tile.tiles;
        }

        public void add(ReportTile tile) {
            if (tiles == null) {
                tiles = new ArrayList<>();
            }
            tiles.add(tile);
        }

        @Override
        public int getItemType() {
            return 16;
        }
    }

    /**
     * The time type is stored under the simple name of TimeType as its key, in the Bundle that
     * survives fragment recreation.
     */
    public static DynamicStaffSummitReportsFragment newInstance(@TimeType final String timeType) {
        DynamicStaffSummitReportsFragment reportsFragment = new DynamicStaffSummitReportsFragment();
        Bundle args = new Bundle();
        args.putString(TimeType.class.getSimpleName(), timeType);
        reportsFragment.setArguments(args);
        return reportsFragment;
    }
}
