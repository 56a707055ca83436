// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// the x labels and the bar series of a bar chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        this(xVals, Collections.singletonList(dataSet));
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSets = dataSets != null ? dataSets : new ArrayList<IBarDataSet>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * This stub only stores the formatter and, below, the text colour; MPAndroidChart's ChartData
     * hands both on to every data set instead.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
