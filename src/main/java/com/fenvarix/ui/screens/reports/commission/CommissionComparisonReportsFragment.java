/*
 * Shows one staff member's comparison report as two bar charts and, for prebook reports, a text
 * table of previous against current values. The host CommissionComparisonReportsActivity binds the
 * text views and holds the isAvgServiceTkt flag, so it must be attached before onViewCreated runs
 * bindViews. A caller passes a salon id to getReportThenPopulateData. When the reply comes back,
 * the shared entry lists are reset, the report is stored, and fillValues fills the lists.
 * populateData then draws a current-only chart and a previous-versus-current chart from them. The
 * two rePopulate methods change the flag and redraw from the stored report without a new request.
 */
package com.fenvarix.ui.screens.reports.commission;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetor.models.reports.AvgTicket;
import com.cybetor.models.reports.BasePreBookRpct;
import com.cybetor.models.reports.Goal;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.reports.PreBookDetail;
import com.cybetor.models.reports.PrebookPercentage;
import com.cybetor.models.reports.RpctReportDetail;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.models.requests.TimeType;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.TextTableView;

import java.util.ArrayList;
import java.util.List;

public class CommissionComparisonReportsFragment extends Fragment {

    /**
     * Set in onAttach by casting the context. bindViews, getReport, fillValues and both rePopulate
     * methods read it.
     */
    CommissionComparisonReportsActivity activity;
    private TextTableView mTextTableView;

    /**
     * Three parallel lists: entry i in each bar list and label i in xAxisYears describe the same
     * period. fillValues only appends to them, so they must be replaced through resetGraphValues
     * before each fill, or bars from an earlier fill stay in front.
     */
    ArrayList<BarEntry> barEntriesPresent = new ArrayList<>();
    ArrayList<BarEntry> barEntriesLastYear = new ArrayList<>();
    ArrayList<String> xAxisYears = new ArrayList<>();
    TextView textGoal;
    TextView textStartEndDate;

    /**
     * Read from the arguments in onCreate. It must be non-null, because onViewCreated and
     * bindViews dereference it directly.
     */
    Goal goal;
    @ServiceType
    String serviceType;
    @TimeType
    String timeType;
    String titleText;
    BarChart chartPrebook1;
    BarChart chartPrebook2;

    /**
     * The last report handed to populateData(BasePreBookRpct). The argument-free populateData
     * redraws from it, so the rePopulate methods need a report to have arrived first.
     */
    BasePreBookRpct basePreBookRpct;

    /**
     * Stores only the service type, time type and goal, so titleText reads back as null in
     * onCreate.
     */
    public static CommissionComparisonReportsFragment newInstance(@ServiceType String serviceType,
                                                                  @TimeType String timeType,
                                                                  Goal goal) {

        Bundle args = new Bundle();
        // The keys are the simple names of the annotation types. onCreate reads them with the same
        // expressions, so both sides must change together.
        args.putString(ServiceType.class.getSimpleName(), serviceType);
        args.putString(TimeType.class.getSimpleName(), timeType);
        args.putParcelable("goal", goal);
        CommissionComparisonReportsFragment fragment = new CommissionComparisonReportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the shorter factory, but it also stores titleText and a salon id under plain string
     * keys.
     */
    public static CommissionComparisonReportsFragment newInstance(@ServiceType String serviceType,
                                                                  @TimeType String timeType,
                                                                  Goal goal, String titleText, String salonId) {

        Bundle args = new Bundle();
        args.putString(ServiceType.class.getSimpleName(), serviceType);
        args.putString(TimeType.class.getSimpleName(), timeType);
        args.putString("titleText", titleText);
        args.putString("salonId", salonId);
        args.putParcelable("goal", goal);
        CommissionComparisonReportsFragment fragment = new CommissionComparisonReportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a factory-built fragment; without arguments this bundle is null and the next
        // line throws.
        Bundle bundle = getArguments();
        serviceType = bundle.getString(ServiceType.class.getSimpleName());
        timeType = bundle.getString(TimeType.class.getSimpleName());
        titleText = bundle.getString("titleText");
        goal = bundle.getParcelable("goal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_graphs, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
        // Shows the goal's display text; bindViews must run first so that textGoal is bound.
        textGoal.setText(String.valueOf(goal.displayValue));
    }

    /**
     * Both charts hide their left axis and show their right axis from zero, with x labels at the
     * bottom.
     */
    private void bindViews(View view) {
        textGoal = activity.bindText(view, R.id.textGoal1);
        textStartEndDate = activity.bindText(view, R.id.textStartEndDate1);

        mTextTableView = (TextTableView) view.findViewById(R.id.tableView);

        chartPrebook1 = (BarChart) view.findViewById(R.id.chartPrebook1);
        chartPrebook1.setDescription("");
        chartPrebook1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartPrebook1.getAxisLeft().setEnabled(false);
        chartPrebook1.getAxisLeft().setAxisMinValue(0f);

        chartPrebook1.getAxisRight().setEnabled(true);
        chartPrebook1.getAxisRight().setAxisMinValue(0f);


        chartPrebook2 = (BarChart) view.findViewById(R.id.chartPrebook2);
        chartPrebook2.setDescription("");
        chartPrebook2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartPrebook2.getAxisLeft().setEnabled(false);
        chartPrebook2.getAxisLeft().setAxisMinValue(0f);

        chartPrebook2.getAxisRight().setEnabled(true);
        chartPrebook2.getAxisRight().setAxisMinValue(0f);

        // The goal's actualValue, parsed by Utils.parseFloat, places a limit line labelled with
        // displayValue. For example, an actualValue of "250" puts the line at 250. It is attached
        // to chartPrebook1's left axis only.
        float goalValue = Utils.parseFloat(goal.actualValue);
        LimitLine limitLineCommission = new LimitLine(goalValue, goal.displayValue);
        chartPrebook1.getAxisLeft().addLimitLine(limitLineCommission);
    }


    /**
     * Requests the report for the stored timeType. On reply the lists are reset before
     * populateData, so repeated calls replace the bars rather than extend them.
     */
    public void getReportThenPopulateData(String salonId) {
        Utils.log(this, "xAxisYears.size() : " + xAxisYears.size());
        Utils.log(this, "goal.isServiceAndRetails : " + goal.isServiceAndRetails);
        Utils.log(this, "????? - salonId : " + salonId);
        Utils.log(this, "????? - timeType : " + timeType);
        getReport(salonId, timeType, new OnResponse<BasePreBookRpct>() {
            @Override
            public void onResponse(BasePreBookRpct basePreBookRpct) {
                Utils.log("basePreBookRpct : " + basePreBookRpct);

                resetGraphValues();
                populateData(basePreBookRpct);
            }
        });
    }


    /**
     * The staff id comes from the current user, and the graph type is derived from serviceType
     * through Globals. The timeType parameter hides the field, so the caller decides which period
     * is fetched. RequestManager delivers the result to onResponse.
     */
    public void getReport(String salonId, String timeType, OnResponse<BasePreBookRpct> onResponse) {

        String staffId = UserManager.getCurrentUser().staffId;
        Utils.log(this, "getReport()");
        Utils.log(this, "titleText : " + titleText);
        Utils.log(this, "getClass().getCanonicalName() : " + getClass().getCanonicalName());

        Utils.log(this, "titleText : " + titleText);
        Utils.log(this, "serviceType : " + serviceType);
        String graphType = Globals.getStaffGraphType(serviceType);
        Utils.log(this, "graphType : " + graphType);
        RequestManager requestManager = new RequestManager(activity);
        BaseRequest baseRequest = new BaseRequest(salonId, staffId, graphType);
        requestManager.getComparisonReports(baseRequest, onResponse, serviceType, timeType);
    }

    /**
     * Joins month, day and year in that order, with single spaces between them.
     */
    private String displayDate(TimeUtils.FormattedDate formattedDate) {
        String date = formattedDate.month + " " + formattedDate.day + " " + formattedDate.year;
        return date;
    }

    /**
     * Keeps the report for later redraws. The prebook size is only logged here.
     */
    public void populateData(BasePreBookRpct basePreBookRpct) {
        this.basePreBookRpct = basePreBookRpct;

        if (basePreBookRpct instanceof PreBookDetail) {
            PreBookDetail preBookDetail = (PreBookDetail) basePreBookRpct;
            int size = preBookDetail.getPrebookPercentage().size();
            Utils.log(this, "preBookDetail.getPrebookPercentage().size() : " + size);
        }
        populateData();
    }

    /**
     * Only the average-ticket branch of fillValues reads this flag, so for a prebook report this
     * redraws the same values.
     */
    public void rePopulateAvgService() {
        activity.isAvgServiceTkt = true;
        resetGraphValues();
        populateData();
    }

    public void rePopulateAvgRetail() {
        activity.isAvgServiceTkt = false;
        resetGraphValues();
        populateData();
    }

    /**
     * Replaces all three lists with empty ones so that the next fillValues starts from index zero.
     */
    void resetGraphValues() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    /**
     * A date that fails to parse is caught and printed, and the earlier date text stays on screen.
     * The charts are still rebuilt after that.
     */
    private void populateData() {

        try {
            TimeUtils.FormattedDate formattedStartDate = TimeUtils.parseDate(basePreBookRpct.getStartDate(), "yyyy-MM-dd");
            TimeUtils.FormattedDate formattedEndDate = TimeUtils.parseDate(basePreBookRpct.getEndDate(), "yyyy-MM-dd");
            textStartEndDate.setText(displayDate(formattedStartDate) + " - " + displayDate(formattedEndDate));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Utils.log(this, "basePreBookRpct.toString() : " + basePreBookRpct.toString());
        fillValues(basePreBookRpct);

        // The first chart shows only current values. Its formatter prints two decimals, for
        // example 7.5 as "7.50".
        BarDataSet barDataSet = new BarDataSet(barEntriesPresent, "Current");
        BarData barData = new BarData(xAxisYears, barDataSet);
        barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            String format = String.format("%.2f", value);

            return format;
        });
        setData(chartPrebook1, barData);


        // Uses the same labels as the first chart, so both charts line up period by period.
        BarData barDataComparison = new BarData(xAxisYears, comparisonDataSet(barEntriesPresent, barEntriesLastYear));
        barDataComparison.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            String format = String.format("%.2f", value);

            return format;
        });
        setData(chartPrebook2, barDataComparison);

    }


    /**
     * Sets the data, then animates both axes over 2000 ms and applies inverse_color to the axes,
     * values, legend and grid background before redrawing.
     */
    private void setData(BarChart chart, BarData barData) {

        Utils.log(this, "barData : " + barData);
        Utils.log(this, "barData.getXValCount() : " + barData.getXValCount());
        // With no x labels, the chart is cleared and shows its no-data state.
        if (barData.getXValCount() != 0) {
            chart.setData(barData);
        } else {
            chart.clear();
            return;
        }
        chart.setDescription("");
        chart.animateXY(2000, 2000);

        chart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        chart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.setDescription("");

        chart.setGridBackgroundColor(getResources().getColor(R.color.inverse_color));

        chart.invalidate();
    }


    /**
     * Dataset index 0 holds the previous values and index 1 the current ones. The comparison
     * chart's value formatter receives these indices as dataSetIndex.
     */
    private ArrayList<IBarDataSet> comparisonDataSet(ArrayList<BarEntry> barEntriesPresent,
                                                     ArrayList<BarEntry> barEntriesLastYear) {

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        BarDataSet set1 = new BarDataSet(barEntriesLastYear, "Previous");
        set1.setColor(getResources().getColor(R.color.graph_last_year));

        BarDataSet set2 = new BarDataSet(barEntriesPresent, "Current");
        set2.setColor(getResources().getColor(R.color.graph_current_year));

        dataSets.add(set1);
        dataSets.add(set2);
        return dataSets;
    }


    /**
     * Fills the chart lists from either a prebook report or an average-ticket report. Only the
     * prebook branch rebuilds the table. Any other report type adds nothing, so setData clears
     * both charts.
     */
    private void fillValues(BasePreBookRpct basePreBookRpct) {

        Log.i("SKP", "basePreBookRpct.toString() : " + basePreBookRpct.toString());
        boolean isPrebookReport = basePreBookRpct instanceof PreBookDetail;
        Log.i("SKP", "basePreBookRpct instanceof PreBookDetail : " + isPrebookReport);

        if (isPrebookReport) {

            PreBookDetail prebookDetail = (PreBookDetail) basePreBookRpct;
            Log.i("SKP", "preBookDetail.toString() : " + prebookDetail.toString());

            // Clears the table first so that rows from an earlier fill do not accumulate.
            mTextTableView.reset();

            // The first row is the header: an empty corner cell, "Previous", "Current" and the
            // change column.
            List rows = new ArrayList();

            TextTableView.Row headerRow = new TextTableView.Row();
            TextTableView.Cell headerCell1 = new TextTableView.Cell("");
            headerRow.add(headerCell1);

            TextTableView.Cell headerCell2 = new TextTableView.Cell("Previous");
            headerRow.add(headerCell2);

            TextTableView.Cell headerCell3 = new TextTableView.Cell("Current");
            headerRow.add(headerCell3);

            TextTableView.Cell headerCell4 = new TextTableView.Cell("↑↓");
            headerRow.add(headerCell4);

            rows.add(headerRow);


            ArrayList<PrebookPercentage> prebookPercentages = prebookDetail.getPrebookPercentage();
            Utils.log(this, "prebookPercentages.size() : " + prebookPercentages.size());


            double totalValueLastYear = 0, totalValuePresent = 0;
            for (int i = 0; i < prebookPercentages.size(); i++) {

                PrebookPercentage prebookPercentage = prebookPercentages.get(i);
                BarEntry barEntryPresent;
                Utils.log(this, "Utils.parseFloat(percentage.getPrebookValue() : " + Utils.parseFloat(prebookPercentage.getPrebookValue()));
                // The chart reads the values through Utils.parseFloat, while the table below reads
                // the same strings with Double.parseDouble. A string that Double.parseDouble
                // rejects throws NumberFormatException out of fillValues and stops the redraw.
                barEntryPresent = new BarEntry(Utils.parseFloat(prebookPercentage.getPrebookValue()), i);
                barEntriesPresent.add(barEntryPresent);


                BarEntry barEntryLastYear = new BarEntry(Utils.parseFloat(prebookPercentage.getLastYearPrebookValue()), i);
                barEntriesLastYear.add(barEntryLastYear);


                xAxisYears.add(prebookPercentage.getKey());


                TextTableView.Row row = new TextTableView.Row();

                TextTableView.Cell cellMonth = new TextTableView.Cell(prebookPercentage.getKey());
                row.add(cellMonth);

                // Both values are added to running totals that feed the total row.
                double prebookValueLastYear = Double.parseDouble(prebookPercentage.getLastYearPrebookValue());
                double prebookValuePresent = Double.parseDouble(prebookPercentage.getPrebookValue());

                totalValueLastYear = totalValueLastYear + prebookValueLastYear;
                totalValuePresent = totalValuePresent + prebookValuePresent;

                TextTableView.Cell cellPrevious = new TextTableView.Cell(Utils.formatWithCurrency(prebookValueLastYear, false));
                row.add(cellPrevious);

                TextTableView.Cell cellCurrent = new TextTableView.Cell(Utils.formatWithCurrency(prebookValuePresent, false));
                row.add(cellCurrent);

                // Green only when the current value is strictly greater. Equal values, such as 40
                // against 40, show red with 0%.
                int color = (prebookValuePresent > prebookValueLastYear ?
                        getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red));

                // For example, current 60 against previous 40 gives (20 / 40) × 100 = 50. That
                // result passes through Utils.correctValue, and "%" is appended.
                double percentage = calculatePercentage(prebookValuePresent, prebookValueLastYear);
                TextTableView.Cell cellPercentage = new TextTableView.Cell(String.valueOf(percentage + "%"), color);
                row.add(cellPercentage);


                rows.add(row);
            }


            TextTableView.Row rowTotal = new TextTableView.Row();

            // When showAverage is true, the totals are divided by the row count. For example,
            // previous values 30 and 50 total 80 and show as 40. With no rows that division is
            // 0/0.0, which is NaN.
            TextTableView.Cell cellMonth = new TextTableView.Cell(prebookDetail.showAverage() ? "Total Average" : "Total");
            rowTotal.add(cellMonth);

            double totalPrevious = (prebookDetail.showAverage() ? totalValueLastYear / (double) prebookPercentages.size() : totalValueLastYear);
            double totalCurrent = (prebookDetail.showAverage() ? totalValuePresent / (double) prebookPercentages.size() : totalValuePresent);

            TextTableView.Cell cellPrevious = new TextTableView.Cell(Utils.formatWithCurrency(totalPrevious, false));
            rowTotal.add(cellPrevious);

            TextTableView.Cell cellCurrent = new TextTableView.Cell(Utils.formatWithCurrency(totalCurrent, false));
            rowTotal.add(cellCurrent);

            // Colour and percentage are based on the raw totals, not the averages
            int color = (totalValuePresent > totalValueLastYear ?
                    getResources().getColor(R.color.graph_green) : getResources().getColor(R.color.graph_red));

            double percentage = calculatePercentage(totalValuePresent, totalValueLastYear);
            TextTableView.Cell cellPercentage = new TextTableView.Cell(String.valueOf(percentage + "%"), color);
            rowTotal.add(cellPercentage);

            rows.add(rowTotal);


            Utils.log(this, "rows.size() : " + rows.size());
            // The table is filled with the header, one row per period and the total row.
            mTextTableView.fillTable(rows);
        } else {
            // The flag chooses between service-ticket fields and the getAvgRpct fields. Labels
            // come from each ticket's key. The table is left as it was.
            boolean isAvgTicketReport = basePreBookRpct instanceof RpctReportDetail;
            if (isAvgTicketReport) {

                RpctReportDetail rpctReportDetail = (RpctReportDetail) basePreBookRpct;
                ArrayList<AvgTicket> avgTicketArrayList = rpctReportDetail.getAvgTicket();

                if (activity.isAvgServiceTkt) {

                    for (int i = 0; i < avgTicketArrayList.size(); i++) {

                        AvgTicket avgTicket = avgTicketArrayList.get(i);
                        BarEntry barEntryPresent = new BarEntry(Utils.parseFloat(avgTicket.getAvgSerTicketValue()), i);
                        barEntriesPresent.add(barEntryPresent);

                        BarEntry barEntryLastYear = new BarEntry(Utils.parseFloat(avgTicket.getLastYearAvgSerTicketValue()), i);
                        barEntriesLastYear.add(barEntryLastYear);

                        xAxisYears.add(avgTicket.getKey());
                    }
                } else {
                    for (int i = 0; i < avgTicketArrayList.size(); i++) {

                        AvgTicket avgTicket = avgTicketArrayList.get(i);
                        BarEntry barEntryPresent = new BarEntry(Utils.parseFloat(avgTicket.getAvgRpct()), i);
                        barEntriesPresent.add(barEntryPresent);

                        BarEntry barEntryLastYear = new BarEntry(Utils.parseFloat(avgTicket.getLastYearAvgRpct()), i);
                        barEntriesLastYear.add(barEntryLastYear);

                        xAxisYears.add(avgTicket.getKey());
                    }
                }


            }

        }
    }


    /**
     * Percentage change from the previous value to the present one.
     * Returns 100 when there was no positive previous value, 0 when both are zero.
     */
    private double calculatePercentage(double presentValue, double previousValue) {
        // For example, present 0 with previous 50 gives −100. Present 10 with previous −5 falls to
        // the else branch and gives 100.
        double difference = 0;

        if (presentValue != 0 || previousValue != 0) {
            if (previousValue > 0) {
                difference = (((presentValue - previousValue) / previousValue) * 100);
            } else {
                difference = 100;
            }

        } else {
            difference = 0;
        }

        return Utils.correctValue(difference);
    }

    /**
     * Casting here ties this fragment to CommissionComparisonReportsActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CommissionComparisonReportsActivity) context;
    }

    /**
     * Sets titleText to the same value. The next getReport uses the new graph type, but nothing is
     * fetched here.
     */
    public void setServiceType(@ServiceType String serviceType) {
        this.serviceType = serviceType;
        this.titleText = serviceType;
    }
}
