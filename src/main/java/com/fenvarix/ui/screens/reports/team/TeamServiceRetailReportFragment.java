/*
 * Fetches the current staff member's service and retail sales for one date range, groups them by
 * day into DayTotal entries, and shows each group either as a list with totals or as a bar chart.
 * The host activity is stored in onAttach and must be set before bindViews runs, because bindViews
 * calls activity.bindText. Each response goes through filterData, which sets firstDay and lastDay,
 * adds to listOfDates and listOfItems, calls changeViews, then builds day totals with
 * filterServiceAndRetailSales and makeItems. listOfItems and listOfDates are read at the same
 * index, currentWeekPosition or currentMonthPosition, and the previous and next clicks move that
 * index. The request callback then draws the last group that was built.
 */
package com.fenvarix.ui.screens.reports.team;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.RetailSale;
import com.cybetor.models.reports.ServiceRetailResponse;
import com.cybetor.models.reports.ServiceSale;
import com.cybetor.models.requests.DateRange;
import com.cybetor.models.requests.RequestServiceAndRetailReports;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Item;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.fenvarix.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamServiceRetailReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onAttach by casting the context, so hosting this fragment in any other activity
     * type fails there with a ClassCastException.
     */
    TeamServiceRetailReportActivity activity;
    protected TextView textDatePeriod, textNext, textPrevious, textServiceTotal, textRetailTotal, textTotal, textPreviousMonthGraph, textNextMonthGraph, textServiceGraph, textRetailGraph;
    protected RecyclerView recyclerServiceAndRetail;
    LinearLayout linearPreviousNext, linearMonths, linearServiceAndRetailList, linearServiceAndRetailGraph;
    /**
     * Starts as DAY from the constructor and is then replaced in onCreate by the value newInstance
     * stored; handlePreviousClick can later switch it to LAST_MONTH.
     */
    @DateRange
    String dateRange;
    /**
     * Selects which total each bar shows; the service and retail tabs change it and then call
     * showGraph.
     */
    GraphType graphType;
    /**
     * Bounds parsed from the latest response; if parsing fails they keep their earlier values.
     */
    TimeUtils.FormattedDate firstDay, lastDay;
    /**
     * One Dates per group, read at the same index as listOfItems when the period label is updated.
     */
    List<Dates> listOfDates;
    /**
     * One list per group (a week, a month or a day), each alternating a date and its DayTotal; for
     * months it grows across fetches, for weeks and days it is rebuilt.
     */
    List<List<Item>> listOfItems;
    /**
     * Month names for the two month buttons, set in changeViews only on the first month fetch.
     */
    String previousMonth = "";
    String currentMonth;
    /**
     * Index of the shown week; filterData leaves it on the last week built, so the newest week is
     * shown first.
     */
    int currentWeekPosition = 0;
    /**
     * Index 0 is the month fetched first and index 1 the previous month, which handlePreviousClick
     * loads on demand.
     */
    int currentMonthPosition = 0;
    private BarChart chartServiceAndRetail;


    /**
     * Fields get defaults here because the framework re-creates fragments through this no-argument
     * constructor; the real range comes from the arguments.
     */
    public TeamServiceRetailReportFragment() {
        graphType = GraphType.RETAIL;
        dateRange = DateRange.DAY;
    }

    /**
     * Stores the range under the simple name of DateRange, the same key onCreate reads, so the
     * value survives re-creation of the fragment.
     */
    public static TeamServiceRetailReportFragment newInstance(@DateRange String dateRange) {
        TeamServiceRetailReportFragment fragment = new TeamServiceRetailReportFragment();
        Bundle args = new Bundle();
        args.putString(DateRange.class.getSimpleName(), dateRange);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateRange = getArguments().getString(DateRange.class.getSimpleName());
    }

    /**
     * Shows the list panel and fills it from the cached group for the current week or month index;
     * with no cached data it starts a fetch, whose callback fills the view.
     */
    public void showList() {
        linearServiceAndRetailList.setVisibility(View.VISIBLE);
        linearServiceAndRetailGraph.setVisibility(View.GONE);
        if (Utils.isValid(listOfItems)) {
            List<Item> items;
            if (dateRange.equals(DateRange.LAST_WEEKS)) {
                items = listOfItems.get(currentWeekPosition);
            } else {
                items = listOfItems.get(currentMonthPosition);
            }
            setAdapterAndTotals(items);
        } else
            getReportsData();
    }

    /**
     * Same choice of group as showList, but draws the chart after marking the active graph tab.
     */
    public void showGraph() {
        linearServiceAndRetailList.setVisibility(View.GONE);
        linearServiceAndRetailGraph.setVisibility(View.VISIBLE);
        handleShowHideGraphType(graphType);
        if (Utils.isValid(listOfItems)) {
            List<Item> items;
            if (dateRange.equals(DateRange.LAST_WEEKS)) {
                items = listOfItems.get(currentWeekPosition);
            } else {
                items = listOfItems.get(currentMonthPosition);
            }

            populateGraphData(graphType, items);
        } else
            getReportsData();
    }

    /**
     * Date items become x-axis labels and DayTotal items become bars; i counts only DayTotal
     * items, so the k-th bar matches the k-th label. For example, items [d1, t1, d2, t2] give the
     * labels "month day" for d1 and d2 and bars (t1 amount, 0) and (t2 amount, 1). An empty list
     * leaves the chart and totals unchanged.
     */
    private void populateGraphData(GraphType type, List<Item> items) {
        handleShowHideGraphType(type);
        if (Utils.isValid(items)) {
            // The totals row is updated as well, so it matches the group on the chart.
            setTotals(items);
            List<BarEntry> entries = new ArrayList<BarEntry>();
            List<String> xAxisLabels = new ArrayList<>();
            String label = "";
            int i = 0;

            for (Item data : items) {
                if (data instanceof TimeUtils.FormattedDate) {
                    TimeUtils.FormattedDate date = ((TimeUtils.FormattedDate) data);
                    xAxisLabels.add(date.month + " " + date.day);
                } else if (data instanceof DayTotal) {
                    DayTotal dayTotal = ((DayTotal) data);
                    float amount;
                    if (type.equals(GraphType.RETAIL)) {
                        amount = dayTotal.retailSaleTotal;
                        label = getString(R.string.retail);
                    } else {
                        amount = dayTotal.serviceSaleTotal;
                        label = getString(R.string.service);
                    }
                    entries.add(new BarEntry(amount, i));
                    i++;
                }
            }
            // The data set is named with the series label that was chosen inside the loop.
            BarDataSet dataSets = new BarDataSet(entries, label);
            BarData data = new BarData(xAxisLabels, dataSets);
            setData(chartServiceAndRetail, data);
        }
    }

    /**
     * Replaces the chart data, clears the description text, runs a two-second animation on both
     * axes and forces a redraw.
     */
    private void setData(BarChart chart, BarData data) {
        chart.setData(data);
        chart.setDescription("");
        chart.animateXY(2000, 2000);
        chart.invalidate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_retail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The previous/next row stays hidden until changeViews shows it for week or month ranges.
        linearPreviousNext.setVisibility(View.GONE);
    }

    /**
     * The list and graph navigation texts and both graph tabs all use this fragment as their click
     * listener; onClick tells them apart by view id.
     */
    protected void bindViews(View view) {
        linearMonths = (LinearLayout) view.findViewById(R.id.linearMonths);
        textPreviousMonthGraph = activity.bindText(view, R.id.textPreviousMonthGraph);
        textNextMonthGraph = activity.bindText(view, R.id.textNextMonthGraph);
        textServiceGraph = activity.bindText(view, R.id.textServiceGraph);
        textRetailGraph = activity.bindText(view, R.id.textRetailGraph);
        textPreviousMonthGraph.setOnClickListener(this);
        textNextMonthGraph.setOnClickListener(this);
        textServiceGraph.setOnClickListener(this);
        textRetailGraph.setOnClickListener(this);

        linearServiceAndRetailList = (LinearLayout) view.findViewById(R.id.linearServiceAndRetailList);
        linearServiceAndRetailGraph = (LinearLayout) view.findViewById(R.id.linearServiceAndRetailGraph);
        chartServiceAndRetail = (BarChart) view.findViewById(R.id.chartServiceAndRetail);
        textDatePeriod = activity.bindText(view, R.id.textDatePeriod);
        textPrevious = activity.bindText(view, R.id.textPrevious);
        textNext = activity.bindText(view, R.id.textNext);
        textServiceTotal = activity.bindText(view, R.id.textServiceTotal);
        textRetailTotal = activity.bindText(view, R.id.textRetailTotal);
        textTotal = activity.bindText(view, R.id.textTotal);

        recyclerServiceAndRetail = (RecyclerView) view.findViewById(R.id.recyclerServiceAndRetail);
        linearPreviousNext = (LinearLayout) view.findViewById(R.id.linearPreviousNext);
        textNext.setOnClickListener(this);
        textPrevious.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (TeamServiceRetailReportActivity) context;
    }

    /**
     * Fetches only when nothing is cached; otherwise it redraws the cached data in the mode given
     * by activity.isGraph.
     */
    public void getReportsData() {
        if (!Utils.isValid(listOfItems)) {
            getReportsData(dateRange, activity.isGraph);
        } else {
            if (activity.isGraph) {
                showGraph();
            } else {
                showList();
            }
        }
    }

    /**
     * True only when the recycler exists, has an adapter, and that adapter has at least one row.
     */
    private boolean isAdapterDataValid() {
        return recyclerServiceAndRetail != null && recyclerServiceAndRetail.getAdapter() != null && recyclerServiceAndRetail.getAdapter().getItemCount() != 0;
    }

    /**
     * Builds the request from the current user's staff id and the salon id; only the literal range
     * "lastweeks" sends "4" as the last argument, every other range sends an empty string.
     */
    private void getReportsData(final @DateRange String dateRange, final boolean isGraph) {
        String staffId = UserManager.getCurrentUser().staffId;
        String salonId = UserManager.getMySalon().salonId;
        Log.d("VRV", "dateRange!!!!!!!!!!!!!!!!!!!!!!!" + dateRange);
        RequestServiceAndRetailReports request;
        if (dateRange.equals("lastweeks"))
            request = new RequestServiceAndRetailReports(salonId, staffId, dateRange, "4");
        else
            request = new RequestServiceAndRetailReports(salonId, staffId, dateRange, "");
        Log.i("SKP", request.toString());
        RequestManager mgr = new RequestManager(activity);
        mgr.getServiceRetailReports("", request, "", new OnResponse<ServiceRetailResponse>() {
            @Override
            public void onResponse(ServiceRetailResponse result) {
                Log.i("SKP", result.toString());
                // filterData must run first: it fills listOfItems, which the code below reads.
                filterData(result);
                int itemsSize = listOfItems.size();
                if (itemsSize > 0) {
                    // The last group is the newest week, the one month in the first month fetch,
                    // or the previous month appended by a later fetch; this matches the index the
                    // navigation code expects.
                    List<Item> items = listOfItems.get(itemsSize - 1);
                    // An empty group leaves both panels as they were.
                    if (Utils.isValid(items)) {
                        if (isGraph) {
                            linearServiceAndRetailList.setVisibility(View.GONE);
                            linearServiceAndRetailGraph.setVisibility(View.VISIBLE);
                            handleShowHideGraphType(graphType);
                            populateGraphData(graphType, items);
                        } else {
                            linearServiceAndRetailList.setVisibility(View.VISIBLE);
                            linearServiceAndRetailGraph.setVisibility(View.GONE);
                            setAdapterAndTotals(items);
                        }
                    }
                }
            }
        });
    }

    /**
     * Month-style selection uses a filled rounded background with black text; unselecting clears
     * the background and sets the text to white.
     */
    private void unSelectForMonth(TextView textMonth) {
        textMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        textMonth.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void selectForMonth(TextView textMonth) {
        textMonth.setBackgroundResource(R.drawable.shape_rounded_rect_filled);
        textMonth.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Week-style selection changes only the text color: white for active, gray for inactive.
     */
    private void selectForWeeks(TextView textWeeks) {
        textWeeks.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void unSelectForWeeks(TextView textWeeks) {
        textWeeks.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * For weeks it moves forward one group unless it is already at the last one. For example, with
     * four weeks and position 2 it shows week 3 and its dates, then grays out both next buttons.
     * For months it always shows group 0, the first month fetched, and marks the next buttons as
     * selected.
     */
    private void handleNextClick(boolean isGraph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {
            int size = listOfItems.size();
            int i = size - 1;

            if (currentWeekPosition < i) {
                currentWeekPosition = currentWeekPosition + 1;
                List<Item> items = listOfItems.get(currentWeekPosition);
                if (isGraph) {
                    populateGraphData(graphType, items);
                } else {
                    setAdapterAndTotals(items);
                }

                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }
            // Runs even when no move happened, so pressing next on the last week still refreshes
            // the button colors.
            if (currentWeekPosition == i) {
                unSelectForWeeks(textNext);
                selectForWeeks(textPrevious);
                unSelectForWeeks(textNextMonthGraph);
                selectForWeeks(textPreviousMonthGraph);
            }
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            List<Item> items = listOfItems.get(0);
            if (Utils.isValid(items)) {
                if (isGraph) {
                    populateGraphData(graphType, items);
                } else {
                    setAdapterAndTotals(items);
                }
                selectForMonth(textNextMonthGraph);
                unSelectForMonth(textPreviousMonthGraph);
                selectForMonth(textNext);
                unSelectForMonth(textPrevious);
                currentMonthPosition = 0;
                setDatePeriod(listOfDates.get(currentMonthPosition).firstDay, listOfDates.get(currentMonthPosition).lastDay);
            }
        }
    }

    /**
     * For weeks it moves back one group while the index is above zero; for months it switches to
     * group 1, the previous month.
     */
    private void handlePreviousClick(boolean isGraph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {
            // The upper bound keeps the index valid if listOfItems has become shorter than the
            // stored position.
            if (currentWeekPosition > 0 && currentWeekPosition < listOfItems.size()) {
                currentWeekPosition = currentWeekPosition - 1;
                List<Item> items = listOfItems.get(currentWeekPosition);
                if (isGraph) {
                    populateGraphData(graphType, items);
                } else
                    setAdapterAndTotals(items);
                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }
            if (currentWeekPosition == 0) {
                unSelectForWeeks(textPrevious);
                selectForWeeks(textNext);
                unSelectForWeeks(textPreviousMonthGraph);
                selectForWeeks(textNextMonthGraph);
            }
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            // If the previous month is not cached yet, get(1) throws IndexOutOfBoundsException and
            // the catch branch loads it.
            try {
                currentMonthPosition = 1;
                List<Item> items = listOfItems.get(currentMonthPosition);
                if (Utils.isValid(items)) {
                    if (isGraph) {
                        populateGraphData(graphType, items);
                    } else {
                        setAdapterAndTotals(items);
                    }

                    selectForMonth(textPrevious);
                    unSelectForMonth(textNext);
                    selectForMonth(textPreviousMonthGraph);
                    unSelectForMonth(textNextMonthGraph);
                    setDatePeriod(listOfDates.get(currentMonthPosition).firstDay, listOfDates.get(currentMonthPosition).lastDay);
                }
            } catch (Exception e) {
                // Changing dateRange before the fetch makes filterData use its month branch, which
                // keeps the existing lists, so the new month is appended at index 1. The callback
                // then draws that last group, matching currentMonthPosition 1.
                dateRange = DateRange.LAST_MONTH;
                getReportsData(dateRange, isGraph);
                selectForMonth(textPrevious);
                unSelectForMonth(textNext);
                selectForMonth(textPreviousMonthGraph);
                unSelectForMonth(textNextMonthGraph);
            }
        }
    }

    /**
     * List buttons pass false and graph buttons pass true, so the same navigation logic fills
     * either the recycler or the chart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textNext:
                handleNextClick(false);
                break;
            case R.id.textNextMonthGraph:
                handleNextClick(true);
                break;
            case R.id.textPrevious:
                handlePreviousClick(false);
                break;
            case R.id.textPreviousMonthGraph:
                handlePreviousClick(true);
                break;
            case R.id.textServiceGraph:
                graphType = GraphType.SERVICE;
                showGraph();
                break;
            case R.id.textRetailGraph:
                graphType = GraphType.RETAIL;
                showGraph();
                break;
        }
    }

    /**
     * The graph tabs reuse the month-style highlight, so exactly one of the two is filled.
     */
    private void handleShowHideGraphType(GraphType graphType) {
        switch (graphType) {
            case RETAIL:
                selectForMonth(textRetailGraph);
                unSelectForMonth(textServiceGraph);
                break;
            case SERVICE:
                selectForMonth(textServiceGraph);
                unSelectForMonth(textRetailGraph);
                break;
        }
    }

    /**
     * Formats a date as its month field, a space, then its day, for example "Mar 9" if month holds
     * "Mar".
     */
    private String display(TimeUtils.FormattedDate date) {
        return date.month + " " + date.day;
    }

    /**
     * Runs inside filterData after the lists are prepared and before grouping. DAY hides
     * navigation and shows only firstDay; weeks show the full range and Next/Prev captions; months
     * show the range and name the buttons.
     */
    private void changeViews() {
        if (dateRange.equals(DateRange.DAY)) {
            linearPreviousNext.setVisibility(View.GONE);
            linearMonths.setVisibility(View.GONE);
            textDatePeriod.setText(String.valueOf(display(firstDay)));
        } else if (dateRange.equals(DateRange.LAST_WEEKS)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);
            textDatePeriod.setText(String.valueOf(display(firstDay) + " " + getString(R.string.to) + " " + display(lastDay)));
            textNext.setText(getString(R.string.next));
            textPrevious.setText(getString(R.string.prev));
            textNextMonthGraph.setText(getString(R.string.next));
            textPreviousMonthGraph.setText(getString(R.string.prev));
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);
            setDatePeriod(firstDay, lastDay);
            // The month lists are kept between fetches, so only the first month fetch sets the
            // button captions and selects the current month; later fetches leave them alone.
            if (listOfItems.size() == 0) {
                currentMonth = lastDay.month;
                // The previous button is labeled from lastDay.lastMonthName(), so the two buttons
                // cover the fetched month and the one before it.
                previousMonth = lastDay.lastMonthName();
                textNext.setText(currentMonth);
                textPrevious.setText(previousMonth);
                selectForMonth(textNext);
                textNextMonthGraph.setText(currentMonth);
                textPreviousMonthGraph.setText(previousMonth);
                selectForMonth(textNextMonthGraph);
            }
        }
    }

    /**
     * Used both for the initial range and whenever navigation changes the shown group.
     */
    private void setDatePeriod(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
        textDatePeriod.setText(String.valueOf(display(firstDay) + " " + getString(R.string.to) + " " + display(lastDay)));
    }

    private void filterData(ServiceRetailResponse response) {
        try {
            // A ParseException is ignored here, so firstDay and lastDay keep their previous
            // values, which are null on the first load.
            firstDay = TimeUtils.parseDate(response.getFirstDay(), "yyyy-MM-dd");
            lastDay = TimeUtils.parseDate(response.getLastDay(), "yyyy-MM-dd");
        } catch (ParseException e) {
        }
        if (listOfDates == null)
            listOfDates = new ArrayList<>();
        HashMap<TimeUtils.FormattedDate, DayTotal> mapOfMonth = new HashMap<>();
        List<String> weekDays = response.getWeekDays();
        // Months append to the existing lists, the day range rebuilds the items but still appends
        // one Dates entry, and weeks rebuild both lists, because their dates are added one entry
        // per finished week in the loop below.
        if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            if (listOfItems == null)
                listOfItems = new ArrayList<>();
            listOfDates.add(new Dates(firstDay, lastDay));
        } else {
            if (dateRange.equals(DateRange.DAY)) {
                listOfItems = new ArrayList<>();
                listOfDates.add(new Dates(firstDay, lastDay));
            } else {
                listOfItems = new ArrayList<>();
                listOfDates = new ArrayList<>();
            }
        }
        changeViews();
        int size = weekDays.size();
        int previousPos = 0;
        int count = 0;
        // For LAST_WEEKS the days are grouped into weeks of seven (or one group if fewer days)
        for (int i = 0; i < size; i++) {
            try {
                TimeUtils.FormattedDate formattedDate = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");
                if (dateRange.equals(DateRange.LAST_WEEKS)) {
                    ++count;
                    filterServiceAndRetailSales(mapOfMonth, formattedDate, response);
                    if (size >= 7) {
                        // When a week closes, its first day is weekDays[previousPos * 7] and its
                        // last is weekDays[i]. For example, 28 days give weeks 0–6, 7–13, 14–20
                        // and 21–27, and currentWeekPosition ends at 3.
                        if (count == 7) {
                            TimeUtils.FormattedDate firstWeekDay = TimeUtils.parseDate(weekDays.get(previousPos * count), "yyyy-MM-dd");
                            TimeUtils.FormattedDate lastWeekDay = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");
                            listOfDates.add(new Dates(firstWeekDay, lastWeekDay));

                            ++previousPos;
                            makeItems(mapOfMonth);
                            // A new map for each week keeps one week's totals out of the next.
                            mapOfMonth = new HashMap<>();
                            currentWeekPosition = listOfItems.size() - 1;
                            count = 0;
                        }
                    } else {
                        // With fewer than seven days, count reaches size only on the final day,
                        // and previousPos is 0, so the single group runs from weekDays[0] to the
                        // last day.
                        if (count == weekDays.size()) {
                            TimeUtils.FormattedDate firstWeekDay = TimeUtils.parseDate(weekDays.get(previousPos * count), "yyyy-MM-dd");
                            TimeUtils.FormattedDate lastWeekDay = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");
                            listOfDates.add(new Dates(firstWeekDay, lastWeekDay));
                            ++previousPos;
                            makeItems(mapOfMonth);
                            mapOfMonth = new HashMap<>();
                            currentWeekPosition = listOfItems.size() - 1;
                            count = 0;
                        }
                    }
                } else {
                    // For day and month ranges every day goes into one shared map.
                    filterServiceAndRetailSales(mapOfMonth, formattedDate, response);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Non-week ranges turn the whole map into exactly one group for each fetch.
        if (!dateRange.equals(DateRange.LAST_WEEKS))
            makeItems(mapOfMonth);

    }

    /**
     * Builds one list for a group, alternating date and DayTotal in ascending date order; for
     * example, three days with sales give six items. An empty map adds an empty list, so a group
     * without any sale keeps its place beside its dates.
     */
    private void makeItems(HashMap<TimeUtils.FormattedDate, DayTotal> mapOfMonth) {
        List<Item> items = new ArrayList<>();
        Set<Map.Entry<TimeUtils.FormattedDate, DayTotal>> set = mapOfMonth.entrySet();
        List<Map.Entry<TimeUtils.FormattedDate, DayTotal>> list =
                new ArrayList<Map.Entry<TimeUtils.FormattedDate, DayTotal>>(set);

        // A HashMap gives no iteration order, so the entries are sorted by the date field of each
        // key before the list is built.
        Collections.sort(list, new Comparator<Map.Entry<TimeUtils.FormattedDate, DayTotal>>() {

            @Override
            public int compare(Map.Entry<TimeUtils.FormattedDate, DayTotal> o1,
                               Map.Entry<TimeUtils.FormattedDate, DayTotal> o2) {
                return o1.getKey().date.compareTo(o2.getKey().date);
            }
        });
        for (Map.Entry<TimeUtils.FormattedDate, DayTotal> pair : list) {
            TimeUtils.FormattedDate key = pair.getKey();
            DayTotal dayTotal = pair.getValue();
            items.add(key);
            items.add(dayTotal);
        }
        listOfItems.add(items);
    }


    /**
     * Totals are set first; a new layout manager and a new adapter over the given list are
     * installed on every call.
     */
    private void setAdapterAndTotals(List<Item> items) {

        setTotals(items);
        recyclerServiceAndRetail.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerServiceAndRetail.setAdapter(new ServiceRetailAdapter(items));
    }

    /**
     * Adds up both totals over all DayTotal items and ignores date items. For example, day totals
     * of service 40, retail 10 and service 25, retail 0 show "$65.0", "$10.0" and "$75.0", because
     * a float turns into text with a decimal point.
     */
    private void setTotals(List<Item> items) {
        float serviceTotal = 0;
        float retailTotal = 0;
        for (Item data : items) {
            if (data instanceof DayTotal) {
                DayTotal dayTotal = ((DayTotal) data);
                serviceTotal = serviceTotal + (dayTotal.serviceSaleTotal);
                retailTotal = retailTotal + (dayTotal.retailSaleTotal);
            }
        }
        textServiceTotal.setText(String.valueOf("$" + serviceTotal));
        textRetailTotal.setText(String.valueOf("$" + retailTotal));
        textTotal.setText(String.valueOf("$" + (serviceTotal + retailTotal)));
    }

    /**
     * Called once for each day in the range, and each call scans every service and retail sale in
     * the response. A sale whose date equals the given day is added to that day's DayTotal, and
     * its price is added to the matching total. Days with no sale get no entry, so they appear
     * neither in the list nor on the chart.
     */
    private void filterServiceAndRetailSales(HashMap<TimeUtils.FormattedDate, DayTotal> mapOfMonth, TimeUtils.FormattedDate date, ServiceRetailResponse response) {
        List<ServiceSale> allServiceSales = response.getServiceSales();
        List<RetailSale> allRetailSales = response.getRetailSales();
        DayTotal dayTotal;
        for (ServiceSale serviceSale : allServiceSales) {
            try {
                TimeUtils.FormattedDate serviceDate = TimeUtils.parseDate(serviceSale.getServiceDate(), "yyyy-MM-dd");
                // For example, two service sales priced "30" and "20" on this day give a
                // serviceSaleTotal of 50, and one retail sale of "15" gives a retailSaleTotal of
                // 15.
                if (serviceDate.equals(date)) {
                    dayTotal = mapOfMonth.get(serviceDate);
                    // The first sale of a day creates its DayTotal with both sale lists empty, so
                    // the second loop can append retail sales to the same object.
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(date);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getServiceSales().add(serviceSale);
                    } else {
                        List<ServiceSale> serviceSales = dayTotal.getServiceSales();
                        serviceSales.add(serviceSale);
                    }
                    dayTotal.serviceSaleTotal += Utils.parseFloat(serviceSale.getPrice());
                    // The entry is put back on every match; since the same object is stored, this
                    // only matters for a newly created DayTotal.
                    mapOfMonth.put(date, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        for (RetailSale retailSale : allRetailSales) {
            try {
                TimeUtils.FormattedDate retailDate = TimeUtils.parseDate(retailSale.getPurchaseDate(), "yyyy-MM-dd");
                if (retailDate.equals(date)) {
                    dayTotal = mapOfMonth.get(retailDate);
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(date);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getRetailSales().add(retailSale);
                    } else {
                        List<RetailSale> retailSales = dayTotal.getRetailSales();
                        retailSales.add(retailSale);
                    }
                    dayTotal.retailSaleTotal += Utils.parseFloat(retailSale.getPrice());
                    mapOfMonth.put(date, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects which of the two day totals the chart draws as bars.
     */
    enum GraphType {
        SERVICE, RETAIL;
    }

    /**
     * The first and last day of one group, shown by setDatePeriod when navigation changes the
     * group.
     */
    static class Dates {
        public Dates(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
        }

        TimeUtils.FormattedDate firstDay, lastDay;
    }

    /**
     * Shows a group's alternating items as rows; the view type comes from each item's getItemType.
     */
    static class ServiceRetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Item> items;

        public ServiceRetailAdapter(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 0: date row, 2: day total row
            switch (viewType) {
                case 0:
                    return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_service_retail_item_day, parent, false));
                case 2:
                    return new ServiceRetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_service_retail_content, parent, false));
                // A view type other than 0 or 2 gets no holder.
                default:
                    return null;
            }
        }

        /**
         * Each position is cast to the type that matches its view type, so the alternating order
         * built in makeItems decides which cast runs.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Item data = items.get(position);
            switch (getItemViewType(position)) {
                case 0:
                    DateHolder dateHolder = (DateHolder) holder;
                    TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) data;
                    int monthNum = date.monthNum;
                    // The displayed month is monthNum plus one; for example, monthNum 2 and day 9
                    // show as "3-9-" followed by yearNum.
                    monthNum = monthNum + 1;
                    String s = monthNum + "-" + date.day + "-" + date.yearNum;
                    dateHolder.textDayMonthDate.setText(s);
                    break;
                case 2:
                    ServiceRetailHolder serviceRetailHolder = (ServiceRetailHolder) holder;
                    DayTotal dayTotal = (DayTotal) data;
                    serviceRetailHolder.textRetailTotal.setText(String.valueOf("$" + dayTotal.retailSaleTotal));
                    serviceRetailHolder.textServiceTotal.setText(String.valueOf("$" + dayTotal.serviceSaleTotal));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the single text view of a date row.
     */
    static class DateHolder extends RecyclerView.ViewHolder {
        TextView textDayMonthDate;

        public DateHolder(View itemView) {
            super(itemView);
            textDayMonthDate = (TextView) itemView.findViewById(R.id.textDayMonthDate);
        }
    }

    /**
     * Holds the two total text views of a day row.
     */
    static class ServiceRetailHolder extends RecyclerView.ViewHolder {
        TextView textServiceTotal, textRetailTotal;

        public ServiceRetailHolder(View itemView) {
            super(itemView);
            textRetailTotal = (TextView) itemView.findViewById(R.id.textRetailTotal);
            textServiceTotal = (TextView) itemView.findViewById(R.id.textServiceTotal);
        }
    }

    /**
     * Sums one day's sales; it is also a list item with view type 2, which the adapter turns into
     * a totals row.
     */
    static class DayTotal implements Item {
        /**
         * Prices are added as floats, and these two fields are what setTotals and the chart read.
         */
        public float serviceSaleTotal = 0;
        public float retailSaleTotal = 0;
        List<ServiceSale> serviceSales;
        List<RetailSale> retailSales;
        TimeUtils.FormattedDate dayDate;

        public void setServiceSales(List<ServiceSale> serviceSales) {
            this.serviceSales = serviceSales;
        }

        public List<ServiceSale> getServiceSales() {
            return serviceSales;
        }

        public List<RetailSale> getRetailSales() {
            return retailSales;
        }

        public void setRetailSales(List<RetailSale> retailSales) {
            this.retailSales = retailSales;
        }

        public void setDayDate(TimeUtils.FormattedDate dayDate) {
            this.dayDate = dayDate;
        }

        public TimeUtils.FormattedDate getDayDate() {
            return dayDate;
        }

        /**
         * Hashes only by day of month, so totals for the same day number share a hash code;
         * dayDate.equals decides whether two totals are equal.
         */
        @Override
        public int hashCode() {
            return this.dayDate.day;
        }

        @Override
        public boolean equals(Object other) {
            // Any other kind of object, including null, falls back to identity comparison.
            if (other != null && other instanceof DayTotal) {
                TimeUtils.FormattedDate formattedDate = ((DayTotal) other).dayDate;
                return (formattedDate.equals(this.dayDate));
            }
            return super.equals(other);

        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

}
