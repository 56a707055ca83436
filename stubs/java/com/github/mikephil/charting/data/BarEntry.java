// Stand-in for MPAndroidChart (v2 API, com.github.mikephil.charting), which no registry serves:
// one bar's value at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
