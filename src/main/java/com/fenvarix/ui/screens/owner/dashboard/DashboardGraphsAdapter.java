/*
 * Carries four display flags, fixed at construction, to every DashboardGraphHolder it creates and
 * binds, so all locations in one list share the same formatting.
 */
package com.fenvarix.ui.screens.owner.dashboard;

import android.view.ViewGroup;

import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.BaseRecycledHolder;
import com.cybetor.models.dashboard.DashboardGraph;
import com.fenvarix.R;

public class DashboardGraphsAdapter extends BaseRecycledAdapter<DashboardGraph, DashboardGraphHolder> {

    boolean showPercentage = false;
    boolean showTable = true;
    private boolean showDecimals;
    private boolean showAverage;

    public DashboardGraphsAdapter(boolean showPercentage, boolean showTable, boolean showDecimals, boolean showAverage) {
        this.showPercentage = showPercentage;
        this.showTable = showTable;
        this.showDecimals = showDecimals;
        this.showAverage = showAverage;
    }

    @Override protected void onBindHolder(DashboardGraphHolder holder, DashboardGraph item, int position) {
        // The flags are passed on every bind because the holder keeps none of them between items.
        holder.bind(item, showPercentage, showTable, showDecimals, showAverage);
    }

    @Override public BaseRecycledHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Each holder inflates its own item layout, which holds the chart, name and table views.
        return new DashboardGraphHolder(inflate(R.layout.fragment_dashboard_graph_item, viewGroup));
    }

}
