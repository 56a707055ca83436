// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// a set of distinct colours for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 150, 20), Color.rgb(230, 210, 40),
            Color.rgb(60, 170, 70), Color.rgb(40, 110, 200)
    };

    private ColorTemplate() {
    }
}
