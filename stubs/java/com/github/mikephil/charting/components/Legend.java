// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// the colour key below a chart, one entry per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
