// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// a value axis, with its lowest value and limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency side;
    private Float axisMinValue;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The lowest value set for this axis, or null when it follows the data. */
    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
