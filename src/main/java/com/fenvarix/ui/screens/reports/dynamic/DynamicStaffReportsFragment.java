/*
 * Staff version of the dynamic dashboard: it requests the signed-in staff member's report for
 * salonId and timeType, then turns the response into a flat list of Items for a 3-column grid.
 * setUpDashboard fills that list in order: two header lines, tiles grouped by type, metric tiles
 * and optional leaders. Some tile rows are moved to fixed indexes as they are added. setUpAdapter
 * sizes each cell by the item's type code, itemView builds a view for that code and bind fills it,
 * so the same codes must agree across all three and the items' getItemType. Tile clicks, whether
 * on a grid cell or inside a paired row, end in launchReportActivity, which picks a report screen.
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
import android.widget.LinearLayout;

import com.cybetor.models.dashboard.dynamic.DynamicReportData;
import com.cybetor.models.dashboard.dynamic.DynamicReportResponse;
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
import com.cybetor.ui.dashboard.dynamic.ReportCircleProgressView;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewFull;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewHorizontalWithIcon;
import com.cybetor.ui.dashboard.dynamic.ReportTileViewWithIcon;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Item;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.LeaderView;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;
import com.fenvarix.ui.screens.owner.dashboard.dynamic.DynamicDashboardFragment;
import com.fenvarix.ui.screens.reports.commission.CommissionComparisonReportsActivity;
import com.fenvarix.ui.screens.reports.commission.CommissionServiceRetailReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DynamicStaffReportsFragment extends DynamicDashboardFragment {

    /**
     * Builds a staff report request from salonId and the current user's staffId and passes
     * setUpDashboard as the callback for the response. Any exception thrown while doing this is
     * logged, and the screen keeps what it already shows.
     */
    @Override
    protected void loadReport() {
        try {
            RequestManager manager = new RequestManager(activity);
            manager.getDynamicStaffReportData(new RequestStaffReport(salonId, UserManager.getCurrentUser().staffId), timeType, this::setUpDashboard);
        } catch (Exception e) {
            Log.e("SKP", "Failed to load staff report", e);
        }
    }

    /**
     * Only ReportTile items open a report screen here; a CommonTwoTile row is only logged, because
     * the tiles inside it get their own click listeners in bind.
     */
    @Override
    protected void onItemClicked(Item item) {
        Log.i("SKP", "Item Clicked.");
        Log.i("SKP", "item : " + item);
        Log.i("SKP", "item.getItemType() : " + item.getItemType());
        if (item.getItemType() != 13 || item.getItemType() != 12) {
            if (item instanceof ReportTile) {
                launchReportActivity((ReportTile) item);
            } else if (item instanceof CommonTwoTile) {
                Utils.log(this, "Common Two Tile Clicked.");
            }
        }
    }

    /**
     * Does nothing unless the tile asks for the internal graph. The branches are tested in order,
     * so a tile that matches several checks takes the first one: service/retail, then tickets,
     * then icon tiles, then progress tiles.
     */
    private void launchReportActivity(ReportTile reportTile) {
        Utils.log(this, "launchReportActivity()");
        Utils.log(this, "? - new Gson().toJson(tile) :: " + new Gson().toJson(reportTile));
        if (reportTile.showInternalGraph()) {
            Utils.log("tile.isTileServiceRetail() : " + reportTile.isTileServiceRetail());
            if (reportTile.isTileServiceRetail()) {
                activity.startActivity(CommissionServiceRetailReportActivity.class);
            } else if (reportTile.isTileTickets()) {
                String goalValue = reportTile.getValue().goal;
                // The Goal label is the goal string resource formatted with the tile's goal value,
                // and its value is the raw goal; the ticket path marks it as service and retail.
                Goal goal = new Goal(getString(R.string.goal, goalValue), goalValue);
                goal.setServiceAndRetails(true);
                Utils.log(this, "? - new Gson().toJson(tile) : " + new Gson().toJson(reportTile));
                // For tickets, the tile title is passed both as the service type and as the screen
                // title.
                CommissionComparisonReportsActivity.navigate(activity, reportTile.titleText, goal, reportTile.titleText, salonId);
            } else if (reportTile.isTileWithIcon() || reportTile.isTileWithIconFullWidth()) {

                // Icon tiles open the graph screen scoped to the signed-in user's staffId.
                DashboardGraphActivity.navigatewithStaffid(activity, salonId, reportTile, UserManager.getCurrentUser().staffId);

            } else if (reportTile.isTileWithProgress()) {
                String goalValue = reportTile.getValue().goal;
                Goal goal = new Goal(getString(R.string.goal, goalValue), goalValue);
                // Progress tiles build the same Goal as tickets but with the service-and-retail
                // flag cleared.
                goal.setServiceAndRetails(false);
                Log.i("SKP", "goal : " + goal);
                Utils.log(this, "tile.titleText : " + reportTile.titleText);
                // Known titles are matched without regard to case and mapped to fixed spellings,
                // so a title of "rpct" becomes "Rpct". Any other title is passed on unchanged as
                // the service type.
                String serviceType = null;
                if (reportTile.titleText.equalsIgnoreCase(ServiceType.PREBOOK)) {
                    serviceType = ServiceType.PREBOOK;
                } else if (reportTile.titleText.equalsIgnoreCase("Rpct")) {
                    serviceType = "Rpct";
                } else if (reportTile.titleText.equalsIgnoreCase("Color")) {
                    serviceType = "Color";
                } else if (reportTile.titleText.equalsIgnoreCase(ServiceType.RETAIL)) {
                    serviceType = ServiceType.RETAIL;
                } else {
                    serviceType = reportTile.titleText;
                }
                Utils.log(this, "serviceType : " + serviceType);
                if (serviceType != null) {
                    CommissionComparisonReportsActivity.navigate(activity, serviceType, goal, reportTile.titleText, salonId);
                }

            }
        }
    }

    /**
     * Groups tiles by their type string. Because the map is a LinkedHashMap, groups keep the order
     * in which each type first appears, and tiles inside a group keep their response order. Tiles
     * whose type is null or empty are dropped. For example, types [a, b, a] give {a: [t1, t3], b:
     * [t2]}.
     */
    private HashMap<String, List<ReportTile>> filterByTypes(SalonLocation salonLocation) {
        HashMap<String, List<ReportTile>> hashMap = new LinkedHashMap<>();
        for (ReportTile tile : salonLocation.tiles) {
            if (!TextUtils.isEmpty(tile.type)) {
                List<ReportTile> tiles = hashMap.get(tile.type);
                if (tiles == null) {
                    tiles = new ArrayList<>();
                    tiles.add(tile);
                    hashMap.put(tile.type, tiles);
                } else {
                    tiles.add(tile);
                }
            }
        }

        return hashMap;
    }


    /**
     * Starts from a fresh empty list and binds it right away, so the grid is cleared even when the
     * response has no data or no location. The list is then filled: name and date-range lines at
     * positions 0 and 1, the tile groups, metric tiles, and leaders if enabled. It is bound again
     * at the end.
     */
    @Override
    protected void setUpDashboard(DynamicReportResponse response) {
        // Content changes do not change the RecyclerView's own size, so it can skip measuring
        // itself again when items change.
        mDynamicDashboard.setHasFixedSize(true);
        items = new ArrayList<>();
        setUpAdapter(items);

        DynamicReportData data = response.dynamicDashboardData;
        if (data != null) {
            SalonLocation salonLocation = data.location;
            if (salonLocation != null) {
                items.add(new Line(salonLocation.name));
                items.add(new Line(salonLocation.dateRange));
                if (Utils.isValid(salonLocation.tiles)) {
                    HashMap<String, List<ReportTile>> hashMap = filterByTypes(salonLocation);

                    // Each type group is placed on its own, in the map's first-seen order; the
                    // placement rule depends on the group's size and type key.
                    Iterator iterator = hashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        HashMap.Entry pair = (HashMap.Entry) iterator.next();
                        List<ReportTile> tiles = (List) pair.getValue();
                        Utils.log(this, "???????? - entry.getKey() : " + pair.getKey());
                        Utils.log(this, "???????? - tiles : " + tiles);
                        Utils.log(this, "???????? - new Gson().toJson(tiles) : " + new Gson().toJson(tiles));
                        Utils.log(this, "???????? - tiles.size() : " + tiles.size());
                        // A group of exactly two tiles becomes one CommonTwoTile row that spans
                        // the full width.
                        if (tiles.size() == 2) {
                            CommonTwoTile commonTwoTile = new CommonTwoTile();
                            for (int index = 0; index < tiles.size(); index++) {
                                ReportTile reportTile = tiles.get(index);
                                commonTwoTile.add(reportTile);
                                // With two tiles, (index + 1) % 2 == 0 holds only at index 1, so
                                // the row is added once, after both tiles are in it. Only the
                                // second tile's title decides where the row goes.
                                if ((index + 1) % 2 == 0) {
                                    if (!reportTile.titleText.equals("New Guest")) {
                                        if (!reportTile.titleText.equals("Repeat Guest")) {
                                            items.add(commonTwoTile);
                                        } else {
                                            // A second tile titled "Repeat Guest" or "New Guest"
                                            // puts the row at index 2, right after the two header
                                            // lines; any other title appends it at the end.
                                            items.add(2, commonTwoTile);
                                        }
                                    } else {
                                        items.add(2, commonTwoTile);
                                    }
                                }
                            }
                        } else {
                            // For tileWithIcon groups of any size other than two, tiles titled
                            // "New Guest" or "Repeat Guest" go into one shared row, and all others
                            // are appended one by one.
                            if (pair.getKey().equals("tileWithIcon")) {
                                CommonTwoTile commonTwoTile = new CommonTwoTile();
                                for (int index = 0; index < tiles.size(); index++) {
                                    ReportTile reportTile = tiles.get(index);
                                    if (!reportTile.titleText.equals("New Guest")) {
                                        if (!reportTile.titleText.equals("Repeat Guest")) {
                                            items.add(reportTile);
                                        } else {
                                            commonTwoTile.add(reportTile);
                                            Utils.log(this, "commonTwoTile : " + commonTwoTile);
                                            Utils.log(this, "commonTwoTile.tiles.size() : " + commonTwoTile.tiles.size());
                                            // The guest row is inserted at index 2 only at the
                                            // moment its second guest tile is added, so a single
                                            // guest tile alone never reaches the list.
                                            if (commonTwoTile.tiles.size() == 2) {
                                                items.add(2, commonTwoTile);
                                            }
                                        }
                                    } else {
                                        commonTwoTile.add(reportTile);
                                        Utils.log(this, "commonTwoTile : " + commonTwoTile);
                                        Utils.log(this, "commonTwoTile.tiles.size() : " + commonTwoTile.tiles.size());
                                        if (commonTwoTile.tiles.size() == 2) {
                                            items.add(2, commonTwoTile);
                                        }
                                    }
                                }
                            } else {
                                // Appointment tiles: a "checked_in_appointments" tile is skipped.
                                // The first other appointment tile ends the loop, and it is
                                // inserted at index 7 (or appended to a shorter list) unless it is
                                // "next_two_appointments".
                                for (ReportTile tile : tiles) {
                                    if (tile.isTileAppointments()) {
                                        Log.v("VLAUEEEEEEESS   ", tile.titleText + "");
                                        if (!tile.titleText.equals("checked_in_appointments")) {
                                            Log.d("VRV", "in if!!!!!!!!!!!!!!   " + tile.titleText);
                                            if (!tile.titleText.equals("next_two_appointments")) {
                                                // For example, with 5 items in the list the tile
                                                // lands at index 5, and with 10 items at index 7.
                                                items.add(Math.min(7, items.size()), tile);
                                            }
                                            break;
                                        }
                                    } else {
                                        // In this group, tiles that are not appointments are
                                        // appended at the end unless titled
                                        // "next_two_appointments".
                                        Log.d("VRV", "in else!!!!!!!!!!!!!!   " + tile.titleText);
                                        if (!tile.titleText.equals("next_two_appointments")) {

                                            items.add(tile);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                // Metric tiles and leaders are appended after all tile groups, so the insertions
                // at index 2 and 7 above never shift them.
                if (Utils.isValid(salonLocation.tilesMetrics)) {
                    items.addAll(salonLocation.tilesMetrics);
                }

                List<Leader> leaders = salonLocation.leaders;
                // The LEADERS header and each leader are added only when Utils.isValid accepts the
                // list and the current user has the leaderboard turned on.
                if (Utils.isValid(leaders) && UserManager.getCurrentUser().isShowLeaderboard()) {
                    items.add(new Line("LEADERS"));
                    items.addAll(leaders);
                }
                // Binding again hands the adapter the finished list; the earlier call bound the
                // same list object while it was still empty.
                setUpAdapter(items);
            }
        }
    }

    /**
     * Grid item that holds tiles shown side by side in one full-width cell. Type 16 ties it to the
     * horizontal LinearLayout made in itemView and filled in bind. The list is created on the
     * first add, so tiles stays null for a row that never got a tile.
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
         * Shares the other row's tile list instead of copying it, so adding through either object
         * changes both.
         */
        public CommonTwoTile(CommonTwoTile commonTwoTile) {
            this.tiles = commonTwoTile.tiles;
        }

        public void add(ReportTile reportTile) {
            if (tiles == null) {
                tiles = new ArrayList<>();
            }
            tiles.add(reportTile);
        }

        @Override
        public int getItemType() {
            return 16;
        }
    }

    /**
     * Uses a 3-column grid. Types 13 (Line), 18, 10, 16 (CommonTwoTile) and 9 take all 3 spans;
     * every other type takes one column, so three such tiles share a row. The lookup reads from
     * the list passed in, so positions must stay in step with that list.
     */
    @Override
    protected void setUpAdapter(@NonNull final List<Item> items) {
        mDynamicDashboard.smartBinder(this)
                .grid(items, 3, new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanCount = 0;
                        int type = items.get(position).getItemType();
                        switch (type) {
                            case 13:
                                spanCount = 3;
                                break;
                            case 18:
                                spanCount = 3;
                                break;
                            case 10:
                                spanCount = 3;
                                break;
                            case 16:
                                spanCount = 3;
                                break;
                            case 9:
                                spanCount = 3;
                                break;
                            default:
                                spanCount = 1;
                                break;
                        }

                        return spanCount;
                    }
                });
    }


    /**
     * Fills a view made by itemView for the same type code. Each case casts both the item and the
     * view, so a mismatched code would pair the wrong classes. Types with no case leave the view
     * as it is.
     */
    @Override
    public void bind(View view, Item item) {
        switch (item.getItemType()) {
            case 9:
                ReportTile tile1 = (ReportTile) item;
                ReportTileViewWithIcon reportTileViewWithIcon = (ReportTileViewWithIcon) view;
                reportTileViewWithIcon.setData(tile1);
                break;

            case 14:
                ReportTile tile2 = (ReportTile) item;
                ReportTileViewWithIcon reportTileViewWithIcon1 = (ReportTileViewWithIcon) view;
                reportTileViewWithIcon1.setData(tile2);
                break;

            case 12:
                Leader leader = (Leader) item;
                LeaderView leaderView1 = (LeaderView) view;
                leaderView1.setData(leader);
                // Whether the leader's number is shown follows the current user's setting at bind
                // time.
                leaderView1.showValue(UserManager.getCurrentUser().isShowLeaderboardNumber());
                break;

            case 13:
                Line line = (Line) item;
                TextLine textLine = (TextLine) view;
                textLine.setText(line.text);
                break;

            case 11:
                ReportTile tile4 = (ReportTile) item;
                ReportCircleProgressView reportCircleProgressView = (ReportCircleProgressView) view;
                reportCircleProgressView.setData(tile4);
                break;

            case 10:
                ReportTile tile5 = (ReportTile) item;
                ReportTileViewFull reportTileViewFull = (ReportTileViewFull) view;
                reportTileViewFull.setData(tile5);
                break;

            case 16:
                CommonTwoTile commonTwoTile = (CommonTwoTile) item;
                LinearLayout linearLayout = (LinearLayout) view;
                Utils.log(this, "commonTwoTile : " + commonTwoTile);
                Utils.log(this, "new Gson().toJson(commonTwoTile) : " + new Gson().toJson(commonTwoTile));
                // Row views are reused, so earlier children are removed first; otherwise tiles
                // from a previously bound row would stay on screen.
                linearLayout.removeAllViews();

                // Only icon tiles and ticket tiles get a child view; any other tile kind in the
                // row is skipped.
                for (final ReportTile reportTile : commonTwoTile.tiles) {

                    if (reportTile.isTileWithIcon()) {
                        ReportTileViewWithIcon tileViewWithIcon = new ReportTileViewWithIcon(getContext(), 1);

                        tileViewWithIcon.setData(reportTile);
                        Utils.log(this, "linearLayout.getChildCount() : " + linearLayout.getChildCount());
                        // Each inner tile opens its own report directly, through the same
                        // launchReportActivity path used for single tiles.
                        tileViewWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchReportActivity(reportTile);
                            }
                        });
                        // Weight is set after addView because getLayoutParams is read only once
                        // the child is attached. Weight 1 on each child with a weight sum of 2
                        // gives two tiles half the width each.
                        linearLayout.addView(tileViewWithIcon);
                        ((LinearLayout.LayoutParams) tileViewWithIcon.getLayoutParams()).weight = (float) 1;
                    } else if (reportTile.isTileTickets()) {
                        ReportTileViewHorizontalWithIcon tileViewHorizontalWithIcon = new ReportTileViewHorizontalWithIcon(getContext());
                        tileViewHorizontalWithIcon.setData(reportTile);
                        tileViewHorizontalWithIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                launchReportActivity(reportTile);
                            }
                        });
                        linearLayout.addView(tileViewHorizontalWithIcon);
                        ((LinearLayout.LayoutParams) tileViewHorizontalWithIcon.getLayoutParams()).weight = (float) 1;
                    }
                }
                break;

            case 18:
                SummitLine summitLine = (SummitLine) item;
                SummitRerportsitem summitreport = ((SummitRerportsitem) view);
                summitreport.setText(summitLine.text, summitLine.level);
                break;

        }
    }

    /**
     * Creates an unbound view for a type code; the grid fills it later through bind. Types 9 and
     * 14 both use ReportTileViewWithIcon, built with 1 and 2 respectively, and only type 9 centres
     * its title. Unknown types return null.
     */
    @Override
    public View itemView(Context context, int type) {

        View view = null;
        switch (type) {
            case 9:
                ReportTileViewWithIcon reportTileViewWithIcon = new ReportTileViewWithIcon(context, 1);
                reportTileViewWithIcon.setCenterTitle();
                view = reportTileViewWithIcon;
                break;

            case 14:
                ReportTileViewWithIcon reportTileViewWithIcon1 = new ReportTileViewWithIcon(context, 2);

                view = reportTileViewWithIcon1;
                break;

            case 12:
                LeaderView leaderView = new LeaderView(context);
                view = leaderView;

                break;

            case 13:
                view = new TextLine(context);
                break;
            case 11:
                view = new ReportCircleProgressView(context);
                break;

            case 10:
                ReportTileViewFull tileFull = new ReportTileViewFull(context);
                view = tileFull;
                break;

            case 16:
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The weight sum of 2 matches the weight of 1 that bind gives each child,
                // splitting the row into halves.
                linearLayout.setWeightSum(2);
                view = linearLayout;
                break;

            case 18:
                SummitRerportsitem summitRerportsitem = new SummitRerportsitem(context);
                view = summitRerportsitem;
                break;

            default:
                break;
        }
        return view;
    }

    /**
     * Waits for the view's next pre-draw pass. If the view sits in a GridLayoutManager, type 1
     * gets the full screen width and types 2 and 4 get half; on a 1080 px screen, half is 540 px.
     * Other types keep their width. The listener removes itself so it runs once, and returning
     * true lets that draw go ahead.
     */
    private void adjustGridLayoutWidth(final View view, final int type) {
        if (view == null) {
            return;
        }

        final View itemView = view;
        itemView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        int screenWidth = DisplayMetricsUtils.getScreenWidthPx();
                        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;
                            switch (type) {
                                case 1:
                                    params.width = screenWidth; // 3/3
                                    break;
                                case 2:
                                    params.width = screenWidth / 2;
                                    break;

                                case 4:
                                    params.width = screenWidth / 2;
                                    break;
                            }

                            itemView.setLayoutParams(params);
                            GridLayoutManager grid = (GridLayoutManager) mDynamicDashboard.getLayoutManager();
                        }
                        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }

    /**
     * Same one-time pre-draw approach for a StaggeredGridLayoutManager. Type 1 spans every column
     * at full screen width, types 2 and 4 take half, and type 3 takes a third and fixes its height
     * to the current measured height; on a 1080 px screen, type 3 gets 360 px.
     */
    private void adjustWidth(final View view, final int type) {
        if (view == null) {
            return;
        }

        final View itemView = view;
        itemView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        int screenWidth = DisplayMetricsUtils.getScreenWidthPx();
                        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                            switch (type) {
                                case 1:
                                    params.setFullSpan(true);
                                    params.width = screenWidth; // 3/3
                                    break;
                                case 2:
                                    params.setFullSpan(false);
                                    params.width = screenWidth / 2;
                                    break;

                                case 4:
                                    params.setFullSpan(false);
                                    params.width = screenWidth / 2;
                                    break;

                                case 3:
                                    params.setFullSpan(false);
                                    params.width = screenWidth / 3; // 1/3 width
                                    params.height = itemView.getHeight();
                                    break;
                            }

                            itemView.setLayoutParams(params);

                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mDynamicDashboard.getLayoutManager();
                            // Makes the staggered layout work out column assignments again, since
                            // span and width changes can move items between columns.
                            staggeredGridLayoutManager.invalidateSpanAssignments();
                        }
                        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
    }


    /**
     * The time type is stored in the arguments under TimeType's simple class name, so any code
     * reading it must use that same key.
     */
    public static DynamicStaffReportsFragment newInstance(@TimeType String timeType) {
        DynamicStaffReportsFragment fragment = new DynamicStaffReportsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TimeType.class.getSimpleName(), timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
