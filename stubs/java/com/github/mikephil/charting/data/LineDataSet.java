// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// the points of one line series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /**
     * These setters only store their values, and nothing in this stub reads them, whereas in
     * MPAndroidChart they change how the line is drawn.
     */
    private float lineWidth = 1f, circleRadius = 4f;
    private int circleColor, fillColor;
    private boolean drawCubic;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
