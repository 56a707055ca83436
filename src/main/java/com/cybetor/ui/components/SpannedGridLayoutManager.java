package com.cybetor.ui.components;

import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid of columns columns where each item takes the column span its GridSpanLookup
 * gives.
 */
public class SpannedGridLayoutManager extends GridLayoutManager {

    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public int columnSpan;
        public int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    /**
     * cellAspectRatio is the width:height of one cell; rows here take their items' own height.
     */
    public SpannedGridLayoutManager(final GridSpanLookup spanLookup, final int columns, float cellAspectRatio) {
        // The context argument is not used by GridLayoutManager.
        super(null, columns, VERTICAL, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(columns, Math.max(1, spanLookup.getSpanInfo(position).columnSpan));
            }
        });
    }
}
