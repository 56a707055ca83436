/*
 * Fetches service and retail sales for the signed-in staff member and salon over one date range,
 * groups them into per-day totals, and shows them either as a scrolling list or as a bar chart. A
 * request goes out through RequestManager, and its response passes through filterData. filterData
 * and makeItems turn it into period lists of date and DayTotal items in alternating order.
 * setAdapterAndTotals or populateGraphData then render one of those lists. The shared state is
 * listOfItems, listOfDates and the week and month positions, and the previous/next handlers move
 * through that state. Weekly data is cut into seven-day blocks. Monthly data keeps the
 * first-loaded month at index 0 and loads the previous month into index 1 on demand. The host must
 * be CommissionServiceRetailReportActivity, because onAttach casts to it and bindViews depends on
 * it.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Context;
import android.content.Intent;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.fenvarix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself in bindViews as the click listener for both sets of previous/next labels and
 * both series toggles, so every navigation tap arrives in onClick.
 */
public class CommissionServiceRetailReport extends Fragment implements View.OnClickListener {

    /**
     * Row view types that ServiceRetailAdapter switches on, as returned by Item.getItemType;
     * DayTotal always reports VIEW_TYPE_TOTAL.
     */
    static final int VIEW_TYPE_DATE = 0;
    static final int VIEW_TYPE_TOTAL = 2;

    /**
     * Navigation labels come in two sets, plain for the list panel and *Graph for the chart panel,
     * and the click handlers restyle both sets together so the two panels stay in step.
     */
    protected TextView textNextMonthGraph, textPreviousMonthGraph, textDatePeriod, textPrevious, textNext, textServiceTotal, textRetailTotal, textTotal, textServiceGraph, textRetailGraph;
    protected RecyclerView recyclerServiceAndRetail;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView and onViewCreated, so
     * bindViews can already call activity.bindText.
     */
    CommissionServiceRetailReportActivity activity;
    LinearLayout linearServiceAndRetailList;
    LinearLayout linearServiceAndRetailGraph;
    LinearLayout linearMonths;
    LinearLayout linearPreviousNext;
    BarChart chartServiceAndRetail;
    /**
     * One inner list per period: one per week for weekly data, one per loaded month, or a single
     * list for a day. Each holds FormattedDate and DayTotal items in alternating pairs, sorted by
     * date, and the adapter and the chart both read them in that order.
     */
    List<List<Item>> listOfItems;
    /**
     * Period start and end dates that the navigation handlers read at the same index as
     * listOfItems to rewrite the period header.
     */
    List<Dates> listOfDates;

    List<String> weekDays;
    TimeUtils.FormattedDate firstDay, lastDay;
    /**
     * Month names for the month toggle, taken from lastDay only when the first month arrives.
     */
    String currentMonth, previousMonth = "";
    /**
     * Index into listOfItems for weekly data; filterData leaves it on the newest week, and the
     * next and previous handlers move it one step within bounds.
     */
    int currentWeekPosition = 0;
    /**
     * Index into listOfItems for monthly data: 0 is the month loaded first, 1 is the month fetched
     * when previous is first tapped.
     */
    int currentMonthPosition = 0;
    /**
     * Filled with the tapped day's sales by the adapter's row click just before ServiceDetails
     * starts; that Intent itself carries no extras.
     */
    public static List<RetailSale> retaillist;
    public static List<ServiceSale> servicelist;

    /**
     * Series the chart draws; it stays retail until the service toggle is tapped.
     */
    GraphType graphType = GraphType.RETAIL;

    /**
     * Overwritten in onCreate by the argument from newInstance. handlePreviousClick switches it to
     * LAST_MONTH when the second month is not loaded yet.
     */
    String dateRange = DateRange.DAY;

    /**
     * Stores the range in the arguments Bundle under DateRange's simple class name, the same key
     * onCreate reads, so the framework restores it if the fragment is recreated.
     */
    public static CommissionServiceRetailReport newInstance(@DateRange String dateRange) {
        CommissionServiceRetailReport commissionServiceRetailReport = new CommissionServiceRetailReport();
        Bundle bundle = new Bundle();
        bundle.putString(DateRange.class.getSimpleName(), dateRange);
        commissionServiceRetailReport.setArguments(bundle);
        return commissionServiceRetailReport;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateRange = getArguments().getString(DateRange.class.getSimpleName());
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
        // The previous/next bar starts hidden; changeViews shows it once the loaded range is known
        // to need navigation.
        linearPreviousNext.setVisibility(View.GONE);
    }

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
        // Chart defaults: no description, x labels at the bottom, values read off the right axis
        // only, and both y axes starting at zero so bar heights are measured from zero.
        chartServiceAndRetail.setDescription("");
        XAxis xAxis = chartServiceAndRetail.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chartServiceAndRetail.getAxisLeft().setEnabled(false);
        chartServiceAndRetail.getAxisLeft().setAxisMinValue(0);
        chartServiceAndRetail.getAxisRight().setEnabled(true);
        chartServiceAndRetail.getAxisRight().setAxisMinValue(0);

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
        // Attaching to any other activity type throws ClassCastException here.
        activity = (CommissionServiceRetailReportActivity) context;
    }

    /**
     * Shows the list panel. With cached data it renders the period that the range's position
     * selects; otherwise it fetches, and the response callback fills the list.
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
        } else {
            getReportsData();
        }
    }

    /**
     * Graph counterpart of showList; it also restyles the service/retail toggles to match
     * graphType before drawing.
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
        } else {
            getReportsData();
        }
    }

    /**
     * Builds one bar per DayTotal. makeItems puts each date just before its total, so the x labels
     * collected from FormattedDate items line up with bar indexes 0, 1, 2 and so on. An empty list
     * leaves the previous chart and totals as they were.
     */
    private void populateGraphData(GraphType graphType, List<Item> items) {

        handleShowHideGraphType(graphType);

        if (Utils.isValid(items)) {

            // The header totals are refreshed from the same period the chart shows.
            setTotals(items);

            float total = 0;
            String label = "";
            ArrayList<BarEntry> barDataSetArrayList = new ArrayList<>();
            ArrayList<String> months = new ArrayList<>();
            int currentXIndex = 0;
            for (Item item : items) {
                if (item instanceof TimeUtils.FormattedDate) {
                    TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) item;
                    months.add(date.month + " " + date.day);
                } else if (item instanceof DayTotal) {
                    DayTotal dayTotal = (DayTotal) item;
                    // The series label is assigned only inside this branch, so it follows
                    // graphType once at least one DayTotal is present.
                    if (graphType.equals(GraphType.RETAIL)) {
                        total = dayTotal.retailSaleTotal;
                        label = getString(R.string.retail);
                    } else {
                        total = dayTotal.serviceSaleTotal;
                        label = getString(R.string.service);
                    }
                    // Example: items [d1, total(retail 30, service 10), d2, total(retail 0,
                    // service 5)] with RETAIL give entries (30 at x 0) and (0 at x 1), labelled
                    // "month day" for d1 and d2.
                    barDataSetArrayList.add(new BarEntry(total, currentXIndex));
                    currentXIndex++;
                }
            }
            BarDataSet barDataSet = new BarDataSet(barDataSetArrayList, label);
            BarData barData = new BarData(months, barDataSet);
            setData(chartServiceAndRetail, barData);
        }
    }

    /**
     * Attaches the data, colours axis labels, values and legend with inverse_color, runs a
     * two-second animation on both axes, and invalidates so the chart redraws.
     */
    private void setData(BarChart barChart, BarData barData) {
        barChart.setData(barData);
        barChart.setDescription("");
        barChart.animateXY(2000, 2000);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.inverse_color));

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setTextColor(getResources().getColor(R.color.inverse_color));

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setTextColor(getResources().getColor(R.color.inverse_color));

        barChart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        barChart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));

        barChart.invalidate();
    }

    /**
     * Public entry point. Without cached lists it fetches for the current range and the activity's
     * current mode. With cached lists it re-renders that mode, and showList and showGraph then
     * read the cache instead of calling back here.
     */
    public void getReportsData() {
        if (!Utils.isValid(listOfItems)) {
            try {
                getReportsData(dateRange, activity.isGraph);
            } catch (Exception e) {

            }
        } else {
            if (activity.isGraph) {
                showGraph();
            } else showList();
        }
    }

    /**
     * True only when the recycler exists and holds an adapter with at least one row.
     */
    private boolean isAdapterDataValid() {
        return recyclerServiceAndRetail != null && recyclerServiceAndRetail.getAdapter() != null
                && recyclerServiceAndRetail.getAdapter().getItemCount() != 0;
    }

    /**
     * Requests the report for the current user's staff and salon ids. On response it rebuilds or
     * extends listOfItems through filterData and shows the newest period in the mode captured by
     * isGrqph, not the activity's mode at response time.
     */
    private void getReportsData(@DateRange final String dateRange, final boolean isGrqph) {

        String staffId = UserManager.getCurrentUser().staffId;
        String salonId = UserManager.getMySalon().salonId;

        Log.d("VRV", "dateRange!!!!!!!!!!!!!!!!!!!!!!!" + dateRange);
        RequestServiceAndRetailReports requestServiceAndRetailReports;
        // The literal "lastweeks" range is the only one that passes "4" as the last request
        // argument; every other range passes an empty string.
        if (dateRange.equals("lastweeks")) {
            requestServiceAndRetailReports = new RequestServiceAndRetailReports(salonId, staffId, dateRange, "4");
        } else {
            requestServiceAndRetailReports = new RequestServiceAndRetailReports(salonId, staffId, dateRange, "");
        }
        String salonLanguagId = "";
        new RequestManager(activity).getServiceRetailReports(salonLanguagId,
                requestServiceAndRetailReports, dateRange, new OnResponse<ServiceRetailResponse>() {
                    @Override
                    public void onResponse(ServiceRetailResponse serviceRetailResponse) {

                        // filterData has to run first, because it creates or extends listOfItems,
                        // which the size check below reads.
                        filterData(serviceRetailResponse);

                        int size = listOfItems.size();

                        Utils.log(this, "size :" + size);
                        Utils.log(this, "new Gson().toJson(listOfItems) :" + new Gson().toJson(listOfItems));

                        // The last list is the one just built: the newest week for weekly data,
                        // or, because month lists are appended, the month this call fetched.
                        if (size > 0) {
                            List<Item> items = listOfItems.get(size - 1);
                            Utils.log("new Gson().toJson(items) ::::: " + new Gson().toJson(items));
                            if (Utils.isValid(items)) {
                                if (isGrqph) {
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
     * Turns one response into period lists. Month ranges keep earlier lists and append, so the
     * first-loaded month stays at index 0; day and week ranges start a fresh listOfItems.
     * listOfDates is only appended to, on each path that adds dates.
     */
    private void filterData(ServiceRetailResponse serviceRetailResponse) {
        try {
            // If either date fails to parse, firstDay and lastDay keep whatever values they held
            // before.
            firstDay = TimeUtils.parseDate(serviceRetailResponse.getFirstDay(), "yyyy-MM-dd");
            lastDay = TimeUtils.parseDate(serviceRetailResponse.getLastDay(), "yyyy-MM-dd");
        } catch (ParseException e) {
        }

        if (listOfDates == null) {
            listOfDates = new ArrayList<>();
        }
        HashMap<TimeUtils.FormattedDate, DayTotal> dayTotals = new HashMap<>();


        weekDays = serviceRetailResponse.getWeekDays();
        if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            if (listOfItems == null) {
                listOfItems = new ArrayList<>();
            }
            listOfDates.add(new Dates(firstDay, lastDay));
        } else if (dateRange.equals(DateRange.DAY)) {
            listOfItems = new ArrayList<>();
            listOfDates.add(new Dates(firstDay, lastDay));
        } else {
            listOfItems = new ArrayList<>();
        }

        // changeViews runs before this response's list is added, so for month ranges a listOfItems
        // size of zero there marks the first month loaded.
        changeViews();

        int weekDaySize = weekDays.size();
        int count = 0;
        int fPosition = 0;

        Utils.log(this, "new Gson().toJson(weekDays) : " + new Gson().toJson(weekDays));
        Utils.log(this, "weekDaySize : " + weekDaySize);

        // For weekly reports the days are grouped into blocks of seven, one item list per block
        for (int i = 0; i < weekDaySize; i++) {
            try {

                TimeUtils.FormattedDate firstDayDate, lastDayDate;

                TimeUtils.FormattedDate date = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");

                // For weeks, each day is folded into dayTotals, and after every seventh day the
                // block becomes one list and the map starts empty again. Example: 14 days give
                // lists for indexes 0-6 and 7-13, and currentWeekPosition ends at 1.
                if (dateRange.equals(DateRange.LAST_WEEKS)) {

                    count++;

                    filterServiceAndRetailSales(dayTotals, date, serviceRetailResponse);

                    // With fewer than seven days, the single block is closed when count reaches
                    // the number of days received.
                    if (weekDaySize < 7) {
                        if (count == weekDays.size()) {
                            // fPosition is still 0 on this path, so the block's first date is
                            // weekDays[0].
                            firstDayDate = TimeUtils.parseDate(weekDays.get(fPosition * count), "yyyy-MM-dd");
                            lastDayDate = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");
                            listOfDates.add(new Dates(firstDayDate, lastDayDate));
                            fPosition++;
                            makeItems(dayTotals);
                            dayTotals = new HashMap<>();

                            count = 0;
                            currentWeekPosition = listOfItems.size() - 1;
                        }
                    } else if (count == 7) {
                        // count equals 7 here, so fPosition * 7 is the block's first index: for
                        // the second block fPosition is 1, which gives index 7 while i is 13.
                        firstDayDate = TimeUtils.parseDate(weekDays.get(fPosition * count), "yyyy-MM-dd");
                        lastDayDate = TimeUtils.parseDate(weekDays.get(i), "yyyy-MM-dd");
                        listOfDates.add(new Dates(firstDayDate, lastDayDate));
                        fPosition++;
                        makeItems(dayTotals);
                        dayTotals = new HashMap<>();
                        count = 0;
                        currentWeekPosition = listOfItems.size() - 1;
                    }

                } else {
                    // Day and month ranges gather every day into one map, which becomes a single
                    // list after the loop.
                    filterServiceAndRetailSales(dayTotals, date, serviceRetailResponse);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!dateRange.equals(DateRange.LAST_WEEKS)) {
            makeItems(dayTotals);
        }
    }

    /**
     * Sorts the day entries by their date field and flattens them into date, total, date, total
     * and so on, then appends that list to listOfItems. An empty map appends an empty list.
     */
    private void makeItems(HashMap<TimeUtils.FormattedDate, DayTotal> dayTotals) {

        List<Item> items = new ArrayList<>();

        Set<Map.Entry<TimeUtils.FormattedDate, DayTotal>> entrySet = dayTotals.entrySet();
        List<Map.Entry<TimeUtils.FormattedDate, DayTotal>> list = new ArrayList<Map.Entry<TimeUtils.FormattedDate, DayTotal>>(entrySet);
        Collections.sort(list, new Comparator<Map.Entry<TimeUtils.FormattedDate, DayTotal>>() {
            public int compare(Map.Entry<TimeUtils.FormattedDate, DayTotal> o1, Map.Entry<TimeUtils.FormattedDate, DayTotal> o2) {
                // HashMap iteration order is unspecified, so this sort is what keeps rows and bars
                // in date order.
                return o1.getKey().date.compareTo(o2.getKey().date);
            }
        });

        for (Map.Entry<TimeUtils.FormattedDate, DayTotal> entry : list) {
            TimeUtils.FormattedDate formattedDate = entry.getKey();
            DayTotal dayTotal = entry.getValue();
            items.add(formattedDate);
            items.add(dayTotal);
        }

        listOfItems.add(items);
    }

    /**
     * Sets the header and navigation for the range. A day shows one date with no navigation; weeks
     * show a span with Prev/Next; month ranges show the span and, on first load, the month names.
     */
    private void changeViews() {

        if (dateRange.equals(DateRange.DAY)) {
            linearPreviousNext.setVisibility(View.GONE);
            linearMonths.setVisibility(View.GONE);
            textDatePeriod.setText(display(firstDay));

        } else if (dateRange.equals(DateRange.LAST_WEEKS)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);

            Log.d("VRV", "last!!!!!!!!!!!!!1 " + display(lastDay));
            Log.d("VRV", "weekdays@@@@@@@@@@@@ " + weekDays.toString());
            // Reads size() - 8, or the first week day when fewer than eight arrive.
            Log.d("VRV", "weekDays.size()!!!!!!!!!!!!!!! " + weekDays.get(weekDays.size() - 1));
            Log.d("VRV", "weekDays666666666666666 " + weekDays.get(Math.max(0, weekDays.size() - 8)));

            // The span ends at the last week day, reformatted from yyyy-MM-dd to MMM dd.
            String date = weekDays.get(weekDays.size() - 1);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date lastDate = null;
            try {
                lastDate = inputFormat.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd");
            String formatted = outputFormat.format(lastDate);
            Log.d("VRV", "formatted       " + formatted);

            // The header spans the last seven days: weekDays[size - 7] to weekDays[size - 1], or
            // all days when fewer than seven arrive.
            String firstDateText = weekDays.get(Math.max(0, weekDays.size() - 7));
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            Date firstDate = null;
            try {
                firstDate = inputFormat1.parse(firstDateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("MMM dd");
            String formattedFirst = outputFormat1.format(firstDate);
            Log.d("VRV", "formatted       " + formattedFirst);
            textDatePeriod.setText(formattedFirst + " " + getString(R.string.to) + " " + formatted);
            textNext.setText(getString(R.string.next));
            textPrevious.setText(getString(R.string.prev));
            textNextMonthGraph.setText(getString(R.string.next));
            textPreviousMonthGraph.setText(getString(R.string.prev));
        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {
            linearPreviousNext.setVisibility(View.VISIBLE);
            linearMonths.setVisibility(View.VISIBLE);
            setDatePeriod(firstDay, lastDay);
            // Only on the first month load: the right toggle gets lastDay's month and is
            // highlighted, and the left toggle gets the month before it.
            if (listOfItems.size() == 0) {

                currentMonth = lastDay.month;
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
     * Header text in the form "month day to month day", with the joining word taken from string
     * resources.
     */
    private void setDatePeriod(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
        textDatePeriod.setText(display(firstDay) + " " +
                getString(R.string.to) + " " + display(lastDay));
    }

    private String display(TimeUtils.FormattedDate date) {
        return date.month + " " + date.day;
    }

    /**
     * Adds every service and retail sale dated on the given day to that day's DayTotal, creating
     * the DayTotal with two empty sale lists on the first match. Days with no sales get no entry,
     * and so no row or bar. Lookups use the parsed sale date while puts use the loop date, so the
     * map depends on FormattedDate equality.
     */
    private void filterServiceAndRetailSales(HashMap<TimeUtils.FormattedDate, DayTotal> dayTotals, TimeUtils.FormattedDate date, ServiceRetailResponse serviceRetailResponse) {

        for (ServiceSale serviceSale : serviceRetailResponse.getServiceSales()) {
            try {
                TimeUtils.FormattedDate serviceDate = TimeUtils.parseDate(serviceSale.getServiceDate(), "yyyy-MM-dd");
                if (serviceDate.equals(date)) {
                    DayTotal dayTotal = dayTotals.get(serviceDate);
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(date);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getServiceSales().add(serviceSale);
                    } else {
                        dayTotal.getServiceSales().add(serviceSale);
                    }
                    // Each sale adds quantity times parsed price; for example, quantity 2 at price
                    // "12.50" adds 25.0 to the day's service total.
                    dayTotal.serviceSaleTotal += serviceSale.getQuantity() * Utils.parseFloat(serviceSale.getPrice());
                    dayTotals.put(date, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Retail sales are matched on their purchase date and feed retailSaleTotal in the same
        // way.
        for (RetailSale retailSale : serviceRetailResponse.getRetailSales()) {
            try {
                TimeUtils.FormattedDate retailSaleDate = TimeUtils.parseDate(retailSale.getPurchaseDate(), "yyyy-MM-dd");
                if (retailSaleDate.equals(date)) {
                    DayTotal dayTotal = dayTotals.get(retailSaleDate);
                    if (dayTotal == null) {
                        dayTotal = new DayTotal();
                        dayTotal.setDayDate(date);
                        dayTotal.setRetailSales(new ArrayList<RetailSale>());
                        dayTotal.setServiceSales(new ArrayList<ServiceSale>());
                        dayTotal.getRetailSales().add(retailSale);
                    } else {
                        dayTotal.getRetailSales().add(retailSale);
                    }
                    dayTotal.retailSaleTotal += retailSale.getQuantity() * Utils.parseFloat(retailSale.getPrice());
                    dayTotals.put(date, dayTotal);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggle styling used for the month toggles and the series toggles: selected gets the filled
     * rounded shape with black text, unselected gets a transparent background with white text.
     */
    private void unSelectForMonth(TextView textView) {
        textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        textView.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void selectForMonth(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_rounded_rect_filled);
        textView.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Weekly navigation changes only the text colour: white for a direction that can still move,
     * gray for the end already reached.
     */
    private void selectForWeeks(TextView textView) {
        textView.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void unSelectForWeeks(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Refreshes the totals, then replaces the adapter with one built over this period's items; a
     * new vertical layout manager is also set on each call.
     */
    private void setAdapterAndTotals(List<Item> items) {
        setTotals(items);
        recyclerServiceAndRetail.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        Utils.log("items.toString() : " + items.toString());
        recyclerServiceAndRetail.setAdapter(new ServiceRetailAdapter(getActivity(), items));
    }

    /**
     * Sums the DayTotal amounts of one period; FormattedDate items carry no amounts. Example:
     * service 10 + 5 and retail 30 + 0 give 15, 30 and an overall 45, each prefixed with "$ ".
     */
    private void setTotals(List<Item> items) {
        float retailTotal = 0, serviceTotal = 0;
        int count = items.size();
        for (Item item : items) {
            if (item instanceof DayTotal) {
                DayTotal dayTotal = (DayTotal) item;
                serviceTotal += dayTotal.serviceSaleTotal;
                retailTotal += dayTotal.retailSaleTotal;
            } else if (item instanceof TimeUtils.FormattedDate) {

            }

        }
        textServiceTotal.setText("$ " + Utils.formatValue(serviceTotal));
        textRetailTotal.setText("$ " + Utils.formatValue(retailTotal));
        textTotal.setText("$ " + Utils.formatValue(serviceTotal + retailTotal));
    }

    /**
     * Moves forward one week, or for month ranges jumps to index 0, the month loaded first. The
     * period header is then read from listOfDates at the new index.
     */
    private void handleNextClick(boolean graph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {


            int size = listOfItems.size();

    Utils.log("size : " + size);

            if (currentWeekPosition < size - 1) {
                currentWeekPosition++;
                List<Item> items = listOfItems.get(currentWeekPosition);
                if (graph) {
                    populateGraphData(graphType, items);
                } else {
                    setAdapterAndTotals(items);
                }

                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }

            // On the newest week, next is greyed and previous is lit, in both panels.
            if (currentWeekPosition == size - 1) {
                unSelectForWeeks(textNext);
                selectForWeeks(textPrevious);
                unSelectForWeeks(textNextMonthGraph);
                selectForWeeks(textPreviousMonthGraph);
            }

        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {

            // Month next always returns to the first-loaded month and resets currentMonthPosition
            // to 0.
            List<Item> items = listOfItems.get(0);
            if (Utils.isValid(items)) {

                if (graph) {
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
     * Moves back one week, or for month ranges shows index 1, loading that month on first use.
     */
    private void handlePreviousClick(boolean graph) {
        if (dateRange.equals(DateRange.LAST_WEEKS)) {

            if (currentWeekPosition > 0 && currentWeekPosition < listOfItems.size()) {


                currentWeekPosition--;
                List<Item> items = listOfItems.get(currentWeekPosition);
                if (graph) {
                    populateGraphData(graphType, items);
                } else {
                    setAdapterAndTotals(items);
                }

                setDatePeriod(listOfDates.get(currentWeekPosition).firstDay, listOfDates.get(currentWeekPosition).lastDay);
            }

            // On the oldest week, previous is greyed and next is lit, in both panels.
            if (currentWeekPosition == 0) {
                unSelectForWeeks(textPrevious);
                selectForWeeks(textNext);
                unSelectForWeeks(textPreviousMonthGraph);
                selectForWeeks(textNextMonthGraph);
            }

        } else if (dateRange.equals(DateRange.LAST_MONTH) || dateRange.equals(DateRange.CURRENT_MONTH)) {

            // If only one month is loaded, get(1) throws. The catch switches the range to
            // LAST_MONTH and fetches it, and the response appends that month at index 1 and shows
            // it as the last list, leaving currentMonthPosition at 1.
            try {
                currentMonthPosition = 1;
                List<Item> items = listOfItems.get(currentMonthPosition);
                if (Utils.isValid(items)) {
                    if (graph) {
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
                dateRange = DateRange.LAST_MONTH;
                getReportsData(dateRange, graph);

                selectForMonth(textPrevious);
                unSelectForMonth(textNext);
                selectForMonth(textPreviousMonthGraph);
                unSelectForMonth(textNextMonthGraph);
            }
        }
    }

    /**
     * Single handler for all taps. The list and graph navigation labels differ only in the mode
     * passed on, while the series toggles set graphType and redraw through showGraph.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textNext:
                handleNextClick(false);
                break;

            case R.id.textPrevious:
                handlePreviousClick(false);
                break;

            case R.id.textNextMonthGraph:
                handleNextClick(true);
                break;

            case R.id.textPreviousMonthGraph:
                handlePreviousClick(true);
                break;

            case R.id.textRetailGraph:
                graphType = GraphType.RETAIL;
                showGraph();
                break;

            case R.id.textServiceGraph:
                graphType = GraphType.SERVICE;
                showGraph();
                break;
        }
    }

    /**
     * Highlights the toggle for the chosen series and dims the other one.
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

    enum GraphType {
        SERVICE, RETAIL
    }

    /**
     * Start and end dates of one period, read by the navigation handlers to rewrite the header.
     */
    static class Dates {
        TimeUtils.FormattedDate firstDay, lastDay;

        public Dates(TimeUtils.FormattedDate firstDay, TimeUtils.FormattedDate lastDay) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
        }
    }

    /**
     * Renders one period as alternating date and total rows, taking each row's view type from the
     * item's getItemType.
     */
    static class ServiceRetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Item> items;
        Context context;

        public ServiceRetailAdapter(Context context, List<Item> items) {
            this.items = items;
            this.context = context;
            Utils.log("items.toString() : " + items.toString());
            Utils.log("new Gson().toJson(items) : " + new Gson().toJson(items));
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DATE:
                    return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_service_retail_item_day, parent, false));
                case VIEW_TYPE_TOTAL:
                    return new ServiceRetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_service_retail_content, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
            Item item = items.get(position);

            switch (getItemViewType(position)) {
                case VIEW_TYPE_DATE:
                    DateHolder dateHolder = (DateHolder) holder2;
                    TimeUtils.FormattedDate date = (TimeUtils.FormattedDate) item;
                    // One is added to monthNum, so a monthNum of 0 prints as 1; the text reads
                    // month-day-year, joined with hyphens.
                    String date1 = (date.monthNum + 1) + "-" + date.day + "-" + date.yearNum;
                    dateHolder.textDayMonthDate.setText(date1);
                    break;
                case VIEW_TYPE_TOTAL:
                    final ServiceRetailHolder holder = (ServiceRetailHolder) holder2;
                    final DayTotal dayTotal = (DayTotal) item;

                    holder.textRetailTotal.setText("$ " + Utils.formatValue(dayTotal.retailSaleTotal));
                    holder.textServiceTotal.setText("$ " + Utils.formatValue(dayTotal.serviceSaleTotal));

                    // Tapping a total row stores that day's service and retail lists in the static
                    // fields, then starts ServiceDetails from the adapter's context.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            servicelist = dayTotal.serviceSales;
                            retaillist = dayTotal.retailSales;

                            Intent titleLine_intent = new Intent(context, ServiceDetails.class);

                            Log.d("VRV", "service size!!!!!!!!!!!!!!!!!" + servicelist.size());
                            Log.d("VRV", "retail size!!!!!!!!!!!!!!!!!" + retaillist.size());
                            context.startActivity(titleLine_intent);

                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        TextView textDayMonthDate;

        public DateHolder(View itemView) {
            super(itemView);
            textDayMonthDate = (TextView) itemView.findViewById(R.id.textDayMonthDate);
        }
    }

    static class ServiceRetailHolder extends RecyclerView.ViewHolder {
        TextView textServiceTotal, textRetailTotal;
        /**
         * Refers to the same view as the inherited itemView; the row click listener is attached to
         * it.
         */
        View itemView;

        public ServiceRetailHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textRetailTotal = (TextView) itemView.findViewById(R.id.textRetailTotal);
            textServiceTotal = (TextView) itemView.findViewById(R.id.textServiceTotal);
        }
    }

    /**
     * One day's aggregated sales: running service and retail totals plus the sales themselves,
     * shown as one total row and handed on when that row is tapped.
     */
    static class DayTotal implements Item {
        public float serviceSaleTotal = 0,
                retailSaleTotal = 0;

        TimeUtils.FormattedDate dayDate;
        List<ServiceSale> serviceSales;
        List<RetailSale> retailSales;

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
         * The hash uses only dayDate's day field, while equals delegates to dayDate.equals; both
         * need dayDate to be set.
         */
        @Override
        public int hashCode() {
            return dayDate.day;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof DayTotal) {

                return ((DayTotal) o).dayDate.equals(dayDate);
            } else {
                // Anything that is not a DayTotal falls back to Object identity comparison.
                return super.equals(o);
            }
        }

        @Override
        public int getItemType() {
            return VIEW_TYPE_TOTAL;
        }
    }
}
