/*
 * Draws one period's team comparison report as two bar charts: the first shows only the current
 * period's values, and the second shows last year's and the current values side by side over the
 * same x labels. A page takes its service type, period and Goal from its arguments, and relies on
 * its host TeamComparisonReportsActivity for view binding and for the isAvgServiceTkt flag. Data
 * flows from getReport's network callback into populateData, which formats the date range, fills
 * three parallel lists through fillValues and hands them to setData. The lists act as a cache:
 * when they are empty the page fetches, and when they are filled it can rebuild from the stored
 * response.
 */
package com.fenvarix.ui.screens.reports.team;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.fenvarix.R;

import java.util.ArrayList;

public class TeamComparisonReportsFragment extends Fragment {

    TextView textGoal;
    BarChart chartPrebook1, chartPrebook2;
    TextView textStartEndDate;

    TeamComparisonReportsActivity activity;

    /**
     * Last response received; populateData() without arguments rebuilds the charts from it, so it
     * must be set before that overload runs.
     */
    BasePreBookRpct basePreBookRpct;

    @TimeType
    String timeType;
    @ServiceType
    String serviceType;
    Goal goal;

    /**
     * Bar values and x labels are kept in step: index y in each list belongs to the same key, and
     * that index is also the bar's x position.
     */
    ArrayList<BarEntry> barEntriesPresent, barEntriesLastYear;

    ArrayList<String> xAxisYears;

    /**
     * Legend labels for the two data sets; they stay empty strings if the report dates cannot be
     * parsed.
     */
    String currentYear = "", lastYear = "";

    /**
     * The lists are created here so getReportThenPopulateData can check xAxisYears before any data
     * arrives.
     */
    public TeamComparisonReportsFragment() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    /**
     * The argument keys match the activity's Intent extras: the simple names of ServiceType and
     * TimeType, and GOAL.
     */
    public static TeamComparisonReportsFragment newInstance(@ServiceType String serviceType,
                                                            @TimeType String timeType, Goal goal) {
        Bundle args = new Bundle();

        args.putString(ServiceType.class.getSimpleName(), serviceType);
        args.putString(TimeType.class.getSimpleName(), timeType);
        args.putParcelable(TeamComparisonReportsActivity.GOAL, goal);

        TeamComparisonReportsFragment graphsFragment = new TeamComparisonReportsFragment();
        graphsFragment.setArguments(args);
        return graphsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // serviceType is held in a field because rePopulateAvgService and rePopulateAvgRetail
        // later replace it.
        serviceType = arguments.getString(ServiceType.class.getSimpleName());
        timeType = arguments.getString(TimeType.class.getSimpleName());
        goal = arguments.getParcelable(TeamComparisonReportsActivity.GOAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_graphs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bindViews calls activity.bindText, so activity must already be set by onAttach, which
        // the framework runs before onViewCreated.
        bindViews(view);

        textGoal.setText(String.valueOf(goal.displayValue));

        // Monthly pages hide the second chart, so they show only the current-period bars.
        if (timeType.equals(TimeType.MONTHLY)) {
            chartPrebook2.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        textGoal = activity.bindText(view, R.id.textGoal1);
        textStartEndDate = activity.bindText(view, R.id.textStartEndDate1);
        chartPrebook1 = (BarChart) view.findViewById(R.id.chartPrebook1);
        chartPrebook2 = (BarChart) view.findViewById(R.id.chartPrebook2);

        chartPrebook1.setDescription("");
        chartPrebook2.setDescription("");
    }

    /**
     * An empty xAxisYears means nothing has been loaded since the last reset, so the report is
     * fetched and drawn in the callback. Otherwise only service-and-retail goals rebuild, from the
     * stored response, so a change to the host's isAvgServiceTkt flag is applied; other goals keep
     * their charts as they are.
     */
    public void getReportThenPopulateData() {
        if (xAxisYears.size() == 0) {
            getReport(timeType, new OnResponse<BasePreBookRpct>() {
                @Override
                public void onResponse(BasePreBookRpct response) {
                    populateData(response);
                }
            });
        } else {
            if (goal.isServiceAndRetails) {
                resetGraphValues();
                populateData();
            }
        }
    }

    /**
     * The timeType parameter, not the field, picks the period. Staff and salon ids come from the
     * current user and salon, and serviceType is both mapped to a staff graph type for the request
     * body and passed on to RequestManager.
     */
    public void getReport(@TimeType String timeType, OnResponse<BasePreBookRpct> callback) {
        String staffId = UserManager.getCurrentUser().staffId;
        String salonId = UserManager.getMySalon().salonId;

        Utils.log(this, "getClass().getCanonicalName() : " + this.getClass().getCanonicalName());
        Utils.log(this, "serviceType : " + serviceType);
        String staffGraphType = Globals.getStaffGraphType(serviceType);

        RequestManager requestManager = new RequestManager(activity);
        BaseRequest requestBody = new BaseRequest(salonId, staffId, staffGraphType);

        requestManager.getComparisonReports(requestBody, callback, serviceType, timeType);
    }

    /**
     * Joins the parsed month, day and year with single spaces; the range label shows two of these
     * joined by " - ".
     */
    private String displayDate(TimeUtils.FormattedDate formattedDate) {
        return formattedDate.month + " " + formattedDate.day + " " + formattedDate.year;
    }

    public void populateData(BasePreBookRpct basePreBookRpct) {
        this.basePreBookRpct = basePreBookRpct;
        populateData();
    }

    /**
     * Switches this page to the average service ticket graph (the other method to average retail)
     * and fetches it again.
     */
    public void rePopulateAvgService() {
        activity.isAvgServiceTkt = true;
        serviceType = ServiceType.STAFF_AVG_SERVIC_TKT;
        // Clearing the lists makes getReportThenPopulateData see an empty xAxisYears and fetch
        // again for the new serviceType.
        resetGraphValues();
        getReportThenPopulateData();
    }

    /**
     * Mirror of rePopulateAvgService: it clears the flag and replaces serviceType with the literal
     * "Avg. Retail" before refetching.
     */
    public void rePopulateAvgRetail() {
        activity.isAvgServiceTkt = false;
        serviceType = "Avg. Retail";
        resetGraphValues();
        getReportThenPopulateData();
    }

    /**
     * New lists are made rather than clearing the old ones, so the lists still referenced by the
     * current chart data sets are left unchanged.
     */
    void resetGraphValues() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    private void populateData() {
        try {
            // A parse failure is only logged: the date label and year names keep their previous
            // values, and the charts are still built below.
            TimeUtils.FormattedDate formattedStartDate = TimeUtils.parseDate(basePreBookRpct.getStartDate(), "yyyy-MM-dd");

            TimeUtils.FormattedDate formattedEndDate = TimeUtils.parseDate(basePreBookRpct.getEndDate(),
                    "yyyy-MM-dd");

            currentYear = formattedEndDate.year;
            // lastYear is the end date's year minus one, taken from the numeric year rather than
            // the formatted one.
            lastYear = String.valueOf(formattedEndDate.yearNum - 1);

            String startDate = displayDate(formattedStartDate);

            String endDate = displayDate(formattedEndDate);

            textStartEndDate.setText(startDate + " - " + endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fillValues appends, so the lists must be empty here; callers reset them or rely on the
        // empty lists from the constructor.
        fillValues(basePreBookRpct);

        //  Present Year/Month
        BarDataSet thisYear = new BarDataSet(barEntriesPresent, currentYear);
        // Both charts share barEntriesPresent and xAxisYears; the first shows the current values
        // alone under the currentYear legend.
        BarData barData1 = new BarData(xAxisYears, thisYear);
        setData(chartPrebook1, barData1);

        //  Last Year/Month
        ArrayList<IBarDataSet> comparisonDataSet = comparisonDataSet(barEntriesPresent, barEntriesLastYear);
        // The comparison chart draws last year's set first and the current set second, each in its
        // own color, over the same x labels.
        BarData barData2 = new BarData(xAxisYears, comparisonDataSet);
        setData(chartPrebook2, barData2);
    }

    /**
     * Applies the data, a 2000 ms animation on both axes and the inverse_color text color for
     * axes, values and legend, then invalidates so the chart redraws.
     */
    private void setData(BarChart chart, BarData data) {
        chart.setData(data);

        chart.setDescription("");
        chart.animateXY(2000, 2000);

        chart.animateXY(2000, 2000);

        chart.getXAxis().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.inverse_color));
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.inverse_color));

        chart.getBarData().setValueTextColor(getResources().getColor(R.color.inverse_color));
        chart.getLegend().setTextColor(getResources().getColor(R.color.inverse_color));

        chart.invalidate();
    }

    private ArrayList<IBarDataSet> comparisonDataSet(ArrayList<BarEntry> barEntriesPresent, ArrayList<BarEntry> lastYear) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        // Legend labels come from the fields set in populateData; the parameter named lastYear
        // holds the entries, not the label.
        BarDataSet dataSet1 = new BarDataSet(lastYear, this.lastYear);
        dataSet1.setColor(getResources().getColor(R.color.graph_last_year));

        BarDataSet dataSet2 = new BarDataSet(barEntriesPresent, currentYear);


        dataSet2.setColor(getResources().getColor(R.color.graph_current_year));

        dataSets.add(dataSet1);
        dataSets.add(dataSet2);

        return dataSets;
    }

    /**
     * Only PreBookDetail and RpctReportDetail responses add bars; any other type leaves the lists
     * empty, so both charts get no entries. For a response with keys A, B and C, each set gets
     * bars at x 0, 1 and 2, labelled A, B and C.
     */
    private void fillValues(BasePreBookRpct mRegularRpct) {
        if (mRegularRpct instanceof PreBookDetail) {

            ArrayList<PrebookPercentage> prebookPercentage = ((PreBookDetail) mRegularRpct).getPrebookPercentage();
            for (int y = 0; y < prebookPercentage.size(); y++) {
                PrebookPercentage percentage = prebookPercentage.get(y);

                // Utils.parseFloat turns each string value into a bar height, and the present and
                // last-year entries share the index y.
                float val = Utils.parseFloat(percentage.getPrebookValue());
                BarEntry barEntry = new BarEntry(val, y);
                barEntriesPresent.add(barEntry);

                float val1 = Utils.parseFloat(percentage.getLastYearPrebookValue());
                BarEntry barEntry1 = new BarEntry(val1, y);
                barEntriesLastYear.add(barEntry1);

                xAxisYears.add(percentage.getKey());
            }

        } else if (mRegularRpct instanceof RpctReportDetail) {

            ArrayList<AvgTicket> avgTicket = ((RpctReportDetail) mRegularRpct).getAvgTicket();

            // The host's flag chooses between the service-ticket fields and the AvgRpct fields of
            // each AvgTicket.
            if (activity.isAvgServiceTkt) {
                for (int y = 0; y < avgTicket.size(); y++) {
                    AvgTicket ticket = avgTicket.get(y);

                    float val = Utils.parseFloat(ticket.getAvgSerTicketValue());
                    BarEntry barEntry = new BarEntry(val, y);
                    barEntriesPresent.add(barEntry);

                    float val1 = Utils.parseFloat(ticket.getLastYearAvgSerTicketValue());
                    BarEntry barEntry1 = new BarEntry(val1, y);
                    barEntriesLastYear.add(barEntry1);

                    xAxisYears.add(ticket.getKey());
                }
            } else {
                for (int y = 0; y < avgTicket.size(); y++) {
                    AvgTicket ticket = avgTicket.get(y);
                    float val = Utils.parseFloat(ticket.getAvgRpct());
                    BarEntry barEntry = new BarEntry(val, y);
                    barEntriesPresent.add(barEntry);

                    float val1 = Utils.parseFloat(ticket.getLastYearAvgRpct());
                    BarEntry barEntry1 = new BarEntry(val1, y);
                    barEntriesLastYear.add(barEntry1);

                    xAxisYears.add(ticket.getKey());
                }
            }
        }
    }

    private float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }

    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < getXAxisValues().size(); index++)
            entries.add(new Entry(getRandom(15, 10), index));

        LineDataSet ds = new LineDataSet(entries, "Line DataSet");
        ds.setColor(Color.rgb(240, 238, 70));
        ds.setLineWidth(2.5f);
        ds.setCircleColor(Color.rgb(240, 238, 70));
        ds.setCircleRadius(5f);
        ds.setFillColor(Color.rgb(240, 238, 70));
        ds.setDrawCubic(true);
        ds.setDrawValues(true);
        ds.setValueTextSize(10f);
        ds.setValueTextColor(Color.rgb(240, 238, 70));
        ds.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(ds);
        return d;
    }

    private ArrayList<IBarDataSet> getDataSet() {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        BarEntry e1 = new BarEntry(110.000f, 0); // Jan
        BarEntry e2 = new BarEntry(40.000f, 1); // Feb
        BarEntry e3 = new BarEntry(60.000f, 2); // Mar
        BarEntry e4 = new BarEntry(30.000f, 3); // Apr
        BarEntry e5 = new BarEntry(90.000f, 4); // May
        BarEntry e6 = new BarEntry(100.000f, 5); // Jun

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        valueSet1.add(e1);
        valueSet1.add(e2);
        valueSet1.add(e3);
        valueSet1.add(e4);
        valueSet1.add(e5);
        valueSet1.add(e6);

        BarEntry v1e1 = new BarEntry(150.000f, 0); // Jan
        BarEntry v1e2 = new BarEntry(90.000f, 1); // Feb
        BarEntry v1e3 = new BarEntry(120.000f, 2); // Mar
        BarEntry v1e4 = new BarEntry(60.000f, 3); // Apr
        BarEntry v1e5 = new BarEntry(20.000f, 4); // May
        BarEntry v1e6 = new BarEntry(80.000f, 5); // Jun

        ArrayList<BarEntry> valueSet2 = new ArrayList<>();
        valueSet2.add(v1e1);
        valueSet2.add(v1e2);
        valueSet2.add(v1e3);
        valueSet2.add(v1e4);
        valueSet2.add(v1e5);
        valueSet2.add(v1e6);

        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Brand 1");
        barDataSet1.setColor(Color.rgb(0, 155, 0));
        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Brand 2");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        return dataSets;
    }

    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("JAN");
        xAxis.add("FEB");
        xAxis.add("MAR");
        xAxis.add("APR");
        xAxis.add("MAY");
        xAxis.add("JUN");

        return xAxis;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes this fragment usable only inside TeamComparisonReportsActivity; any other
        // host throws ClassCastException on attach. activity is set here, before onViewCreated,
        // whose bindViews call depends on it.
        activity = (TeamComparisonReportsActivity) context;
    }
}
