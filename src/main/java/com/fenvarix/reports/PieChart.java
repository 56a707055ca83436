package com.fenvarix.reports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guests pie chart of the older report screens; they declare it but never fill it.
 */
public class PieChart extends View {

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
