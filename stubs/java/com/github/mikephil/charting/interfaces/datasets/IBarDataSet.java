// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// what a bar chart reads from one data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    String getLabel();

    List<BarEntry> getEntries();

    int getColor(int index);

    int getBarShadowColor();

    boolean isDrawValuesEnabled();
}
