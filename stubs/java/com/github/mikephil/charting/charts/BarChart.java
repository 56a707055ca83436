// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves: a view
// that draws the bars it is given plainly (no animation): one group per x label, one bar per data
// set, values beside the bars, the labels, enabled value axes with their limit lines, the legend and
// the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends View {
    private static final String NO_DATA = "No chart data available.";
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private BarData data;
    private String description = "Description";
    private int descriptionColor = Color.BLACK;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private final float dp;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
    }

    /** True for HorizontalBarChart: the labels run down the left side and the bars grow to the right. */
    protected boolean isHorizontal() {
        return false;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public String getDescription() {
        return description;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    /** Kept for the callers; the plain drawing leaves the grid background off, as the chart does by default. */
    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** No animation engine: the chart is simply drawn again. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    private String format(float value, BarEntry entry, int dataSetIndex) {
        ValueFormatter formatter = data.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
                : defaultFormat.format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), text = paint.getTextSize();
        if (data == null || data.getXValCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA, w / 2, h / 2, paint);
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        List<String> labels = data.getXVals();
        float min = 0, max = 0;
        boolean first = true;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                min = first ? e.getVal() : Math.min(min, e.getVal());
                max = first ? e.getVal() : Math.max(max, e.getVal());
                first = false;
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            // A set axis minimum here can only lower the scale, and the next step still pulls it
            // down to zero. MPAndroidChart instead starts the axis at exactly the set value, even
            // when that is above zero or above the lowest bar.
            if (axis.getAxisMinValue() != null) min = Math.min(min, axis.getAxisMinValue());
            for (LimitLine line : axis.getLimitLines()) max = Math.max(max, line.getLimit());
        }
        min = Math.min(min, 0);
        if (max <= min) max = min + 1;
        max += (max - min) * 0.1f;

        float labelWidth = 0;
        for (String label : labels) labelWidth = Math.max(labelWidth, paint.measureText(String.valueOf(label)));
        float legendHeight = legend.isEnabled() ? text * 2 : 0;
        float left = 4 * dp + (axisLeft.isEnabled() ? paint.measureText(axisText(max)) + 4 * dp : 0);
        float right = w - 4 * dp - (axisRight.isEnabled() ? paint.measureText(axisText(max)) + 4 * dp : 0);
        float top = 4 * dp + (isHorizontal() && axisLeft.isEnabled() ? text * 1.5f : 0);
        float bottom = h - legendHeight - text * 1.5f;
        if (isHorizontal()) left += labelWidth + 4 * dp;
        viewPortHandler.restrainViewPort(left, top, right, bottom);

        int groups = labels.size(), count = Math.max(1, sets.size());
        float span = (isHorizontal() ? bottom - top : right - left) / groups;
        float barSize = span * 0.8f / count;
        RectF bar = new RectF();
        paint.setTextSize(text);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                if (e.getXIndex() < 0 || e.getXIndex() >= groups) continue;
                float start = e.getXIndex() * span + span * 0.1f + s * barSize;
                float from = scale(0 < min ? min : 0, min, max), to = scale(e.getVal(), min, max);
                if (isHorizontal()) {
                    bar.set(left + (right - left) * Math.min(from, to), top + start,
                            left + (right - left) * Math.max(from, to), top + start + barSize);
                } else {
                    bar.set(left + start, bottom - (bottom - top) * Math.max(from, to),
                            left + start + barSize, bottom - (bottom - top) * Math.min(from, to));
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    String value = format(e.getVal(), e, s);
                    if (isHorizontal()) {
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(value, bar.right + 2 * dp, bar.centerY() + text / 3, paint);
                    } else {
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(value, bar.centerX(), bar.top - 2 * dp, paint);
                    }
                }
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            for (int i = 0; i < groups; i++) {
                String label = String.valueOf(labels.get(i));
                float centre = i * span + span / 2;
                if (isHorizontal()) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, left - 4 * dp, top + centre + text / 3, paint);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + text * 1.2f : top + text;
                    canvas.drawText(label, left + centre, y, paint);
                }
            }
        }
        drawAxis(canvas, axisLeft, true, min, max);
        drawAxis(canvas, axisRight, false, min, max);
        float y = h - text * 0.5f;
        if (legend.isEnabled()) {
            float x = 4 * dp;
            paint.setTextAlign(Paint.Align.LEFT);
            for (IBarDataSet set : sets) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - text * 0.8f, x + text * 0.8f, y, paint);
                x += text * 1.2f;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + text;
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(descriptionColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, w - 4 * dp, y, paint);
        }
    }

    private static float scale(float value, float min, float max) {
        return (value - min) / (max - min);
    }

    private String axisText(float value) {
        return defaultFormat.format(value);
    }

    /** An enabled value axis: its line, its lowest and highest values, and its limit lines. */
    private void drawAxis(Canvas canvas, YAxis axis, boolean leftSide, float min, float max) {
        if (!axis.isEnabled()) return;
        RectF c = viewPortHandler.getContentRect();
        float text = paint.getTextSize();
        paint.setColor(axis.getTextColor());
        paint.setStrokeWidth(dp);
        // Only the lowest and highest values are written on an axis, and no grid lines are drawn.
        // MPAndroidChart spreads several labels along the axis (six by default), each with its
        // grid line.
        if (isHorizontal()) {
            float y = leftSide ? c.top - text * 0.3f : c.bottom + text * 1.2f;
            float lineY = leftSide ? c.top : c.bottom;
            canvas.drawLine(c.left, lineY, c.right, lineY, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(axisText(min), c.left, y, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisText(max), c.right, y, paint);
        } else {
            float x = leftSide ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, paint);
            paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = leftSide ? x - 2 * dp : x + 2 * dp;
            canvas.drawText(axisText(max), tx, c.top + text, paint);
            canvas.drawText(axisText(min), tx, c.bottom, paint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            float at = scale(line.getLimit(), min, max);
            paint.setColor(line.getLineColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            if (isHorizontal()) {
                float x = c.left + (c.right - c.left) * at;
                canvas.drawLine(x, c.top, x, c.bottom, paint);
                if (line.getLabel() != null) canvas.drawText(line.getLabel(), x - 2 * dp, c.top + text, paint);
            } else {
                float y = c.bottom - (c.bottom - c.top) * at;
                canvas.drawLine(c.left, y, c.right, y, paint);
                if (line.getLabel() != null) canvas.drawText(line.getLabel(), c.right - 2 * dp, y - 2 * dp, paint);
            }
        }
    }
}
