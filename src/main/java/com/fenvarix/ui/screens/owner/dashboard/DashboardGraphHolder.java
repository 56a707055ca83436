/*
 * Renders one location's current-versus-previous figures as a two-series horizontal bar chart plus
 * a text table. bind resets the three index-aligned lists, then walks the graph data once, adding
 * a chart entry pair, an x-axis label and a table row per key while summing both totals. A totals
 * row closes the table, and each change cell is colored green or red. bindComparison then builds a
 * two-set BarData from the lists, and setData applies it with shared colors and animation.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.dashboard.DashboardGraph;
import com.cybetor.models.dashboard.DashboardGraphData;
import com.cybetor.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.TextTableView;

import java.util.ArrayList;
import java.util.List;

public class DashboardGraphHolder extends BaseRecycledHolder {
    HorizontalBarChart mBarChart;
    TextView mName;
    TextTableView mTextTableView;
    /**
     * The lists are index-aligned: position i in each holds the same graph key.
     */
    ArrayList<BarEntry> barEntriesPresent = new ArrayList<>();
    ArrayList<BarEntry> barEntriesLastYear = new ArrayList<>();
    ArrayList<String> xAxisYears = new ArrayList<>();

    public DashboardGraphHolder(View parentView) {
        super(parentView);
        mBarChart = (HorizontalBarChart) parentView.findViewById(R.id.bar_chart_dashboard);
        mName = (TextView) parentView.findViewById(R.id.text_name);
        mTextTableView = (TextTableView) parentView.findViewById(R.id.tableView);

        // Only the right value axis is drawn. Both value axes start at 0, so bar lengths are
        // measured from zero.
        mBarChart.setDescription("");
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinValue(0f);
        YAxis rightYAxis = mBarChart.getAxisRight();
        rightYAxis.setEnabled(true);
        rightYAxis.setAxisMinValue(0f);
    }

    /**
     * Fresh lists replace the old ones, so entries from the item this reused holder showed before
     * are dropped.
     */
    void resetGraphValues() {
        barEntriesPresent = new ArrayList<>();
        barEntriesLastYear = new ArrayList<>();
        xAxisYears = new ArrayList<>();
    }

    public void bind(DashboardGraph dashboardGraph, boolean showPercentage, boolean showTable, boolean showDecimals, boolean showAverage) {
        mName.setText(dashboardGraph.locationName);
        // This must run before the loop, otherwise this location's entries would be appended to
        // those of the last bound location.
        resetGraphValues();
        mTextTableView.reset();
        Utils.log(this, "showTable : " + showTable);
        mTextTableView.setVisibility(showTable ? View.VISIBLE : View.GONE);

        List<DashboardGraphData> graphDataList = dashboardGraph.graphData;
        List<TextTableView.Row> rows = new ArrayList<>();
        TextTableView.Row headerRow = new TextTableView.Row();
        // The header has four cells (blank key column, previous, current, change), and every data
        // and totals row follows the same order.
        headerRow.add(new TextTableView.Cell(""));
        headerRow.add(new TextTableView.Cell("Previous"));
        headerRow.add(new TextTableView.Cell("Current"));
        headerRow.add(new TextTableView.Cell("↑↓"));
        rows.add(headerRow);

        Utils.log(this, "??? - graphDataList.size() : " + graphDataList.size());
        double totalPreviousYear = 0.0;
        double totalCurrentYear = 0.0;
        for (int index = 0; index < graphDataList.size(); index++) {
            DashboardGraphData graphData = graphDataList.get(index);
            Utils.log(this, "Graph Data : " + graphData);
            // set current data
            Utils.log(this, "(float) graphData.getCurrentValue() : " + (float) graphData.getCurrentValue());
            // The x index is the list position, so the entries line up with the xAxisYears label
            // added in the same iteration.
            BarEntry present = new BarEntry((float) graphData.getCurrentValue(), index);
            barEntriesPresent.add(present);

            // last year data
            BarEntry lastYear = new BarEntry((float) graphData.getLastValue(), index);
            barEntriesLastYear.add(lastYear);

            // X axis
            xAxisYears.add(graphData.getKey());


            // Text table view
            TextTableView.Row dataRow = new TextTableView.Row();
            dataRow.add(new TextTableView.Cell(graphData.getKey()));

            double prevValue = graphData.getLastValue();
            double currValue = graphData.getCurrentValue();
            totalCurrentYear += currValue;
            totalPreviousYear += prevValue;
            dataRow.add(new TextTableView.Cell(Utils.formatWithCurrency(prevValue, false)));
            dataRow.add(new TextTableView.Cell(Utils.formatWithCurrency(currValue, false)));

            // Only a strictly greater current value is green; equal values count as a drop and get
            // red.
            int valueColor = getColor(currValue > prevValue ? R.color.graph_green : R.color.graph_red);
            // Example: current 150 against previous 100 gives 50.0.
            double value = calculatePercentage(currValue, prevValue);
            // showPercentage only changes the suffix, giving "50.0%" versus "50.0"; the number is
            // the percentage change either way.
            if (showPercentage)
                dataRow.add(new TextTableView.Cell(value + "%", valueColor));
            else dataRow.add(new TextTableView.Cell(String.valueOf(value), valueColor));


            rows.add(dataRow);
        }

        // Total Row
        TextTableView.Row totalsRow = new TextTableView.Row();
        totalsRow.add(new TextTableView.Cell(showAverage ? "Total Average" : "Total"));
        // With showAverage, the totals are divided by the number of keys, guarded against an empty
        // list. Example: previous values 100 and 300 show 200 instead of 400.
        totalsRow.add(new TextTableView.Cell(Utils.formatWithCurrency(showAverage && !graphDataList.isEmpty() ? totalPreviousYear / graphDataList.size() : totalPreviousYear, false)));
        totalsRow.add(new TextTableView.Cell(Utils.formatWithCurrency(showAverage && !graphDataList.isEmpty() ? totalCurrentYear / graphDataList.size() : totalCurrentYear, false)));
        int totalValueColor = getColor(totalCurrentYear > totalPreviousYear ? R.color.graph_green : R.color.graph_red);
        // The change uses the summed totals, not an average of the row changes. Example: rows
        // 10→20 (+100%) and 1000→1000 (0%) give about +0.99%.
        double value = calculatePercentage(totalCurrentYear, totalPreviousYear);
        if (showPercentage) totalsRow.add(new TextTableView.Cell(value + "%", totalValueColor));
        else totalsRow.add(new TextTableView.Cell(String.valueOf(value), totalValueColor));

        rows.add(totalsRow);

        mTextTableView.fillTable(rows);
        bindComparison(showDecimals);
    }

    /**
     * Returns the change from prevYrValue to currValue in percent. Both zero gives 0. A positive
     * previous value gives the relative change, e.g. 80 to 60 is -25. Any other case, such as
     * previous 0 with current 40, gives 100. The result passes through Utils.correctValue.
     */
    private double calculatePercentage(double currValue, double prevYrValue) {
        double prevVCurr = 0.0;
        if (currValue == 0.0 && prevYrValue==0.0){
            prevVCurr = 0.0;
        } else if (prevYrValue > 0.0) {
            prevVCurr = ((currValue - prevYrValue) / prevYrValue) * 100;
        } else prevVCurr = 100;
        return Utils.correctValue(prevVCurr);
    }

    private void bindSimple() {
        BarDataSet barDataSet = new BarDataSet(barEntriesPresent, "Current");
        BarData data = new BarData(xAxisYears, barDataSet);
        setData(mBarChart, data);
    }

    private void bindComparison(final boolean showDecimals) {
        // The two data sets share the xAxisYears labels, giving a Previous bar and a Current bar
        // for each key.
        BarData data = new BarData(xAxisYears, comparisonDataSet(barEntriesPresent, barEntriesLastYear));
        Utils.log(this, "showDecimals : " + showDecimals);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Bar labels show two decimals or are rounded to whole numbers, e.g. 7.5 shows as
                // "7.50" or "8".
                if (showDecimals) return String.format("%.2f", value);
                else return String.format("%.0f", value);
            }
        });
        setData(mBarChart, data);
    }


    private void setData(BarChart mBarChart, BarData data) {
        Utils.log(this, "barData.getXValCount() : " + data.getXValCount());
        // skip empty data
        if (data.getXValCount() != 0) mBarChart.setData(data); // set the data and list of lables into chart
        else mBarChart.clear();
        mBarChart.setDescription("");  // set the description

        // animation
        mBarChart.animateXY(2000, 2000);

        // colors
        mBarChart.setGridBackgroundColor(getColor(R.color.inverse_color));
        mBarChart.setDescriptionColor(getColor(R.color.inverse_color));
        mBarChart.getXAxis().setTextColor(context.getResources().getColor(R.color.inverse_color));
        mBarChart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.inverse_color));
        mBarChart.getAxisRight().setTextColor(context.getResources().getColor(R.color.inverse_color));
        // getBarData() is null after clear(), so the value text color is set only when data was
        // applied.
        if (mBarChart.getBarData() != null) {
            mBarChart.getBarData().setValueTextColor(context.getResources().getColor(R.color.inverse_color));
        }
        Legend legend = mBarChart.getLegend();
        legend.setTextColor(context.getResources().getColor(R.color.inverse_color));
        mBarChart.invalidate();
    }


    /**
     * Previous is added first, so it is data set 0 and comes before Current in each pair.
     */
    private ArrayList<IBarDataSet> comparisonDataSet(ArrayList<BarEntry> barEntriesPresent, ArrayList<BarEntry> barEntriesLastYear) {
        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();

        // create bar data set
        BarDataSet lastYear = new BarDataSet(barEntriesLastYear, "Previous");
        lastYear.setColor(getColor(R.color.graph_last_year));
        BarDataSet presentData = new BarDataSet(barEntriesPresent, "Current");
        presentData.setColor(getColor(R.color.graph_current_year));

        barDataSets.add(lastYear);
        barDataSets.add(presentData);
        return barDataSets;
    }
}
