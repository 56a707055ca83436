/*
 * Shows score cards in a RecyclerView, where each card has a title and two nested three-column
 * grids: metric tiles and top leaders. Each bind creates fresh MetricsRvAdapterSc and
 * LeadersRvAdapterSc instances over the card's own metric and leader lists. A metric tap opens the
 * dashboard graph screen, using the card's location id when it has one and the current user's
 * salon id when it does not.
 */
package com.fenvarix.ui.screens.owner.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.pojos.Metric;
import com.fenvarix.pojos.ScoreCardVo;
import com.fenvarix.ui.screens.owner.dashboard.DashboardGraphActivity;

import java.util.ArrayList;

public class ScParentRvAdapterSc extends RecyclerView.Adapter<ScParentRvAdapterSc.MyViewHolder> {


    private final Context context;
    private final ArrayList<ScoreCardVo> scoreCardVoArrayList;


    public ScParentRvAdapterSc(Context context, ArrayList<ScoreCardVo> sCScoreCardVoArrayList) {
        this.context = context;
        scoreCardVoArrayList = sCScoreCardVoArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_owner_dashboard_sc_item,
                parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The local variable shares its name with the ScoreCardVo type; the uses below, such as
        // getLocationId, call the instance, not the class.
        final ScoreCardVo ScoreCardVo = scoreCardVoArrayList.get(position);
        holder.tvTitle.setText(ScoreCardVo.getTitle());

        // Nested grids are set up again on every bind, because a recycled row may have shown a
        // different card.
        holder.rvMetrics.setHasFixedSize(true);
        // Three tiles per row, so a card with seven metrics lays them out in three rows of 3, 3
        // and 1.
        holder.rvMetrics.setLayoutManager(new GridLayoutManager(context, 3));
        // A new adapter per bind shows only this card's metrics; the old adapter of a recycled row
        // is replaced by setAdapter below.
        MetricsRvAdapterSc metricsRvAdapterSc = new MetricsRvAdapterSc(context, ScoreCardVo
                .getMetricArrayList());
        metricsRvAdapterSc.setOnItemClickListener(new MetricsRvAdapterSc.OnItemClickListener() {
            @Override
            public void onItemClick(Metric metric) {
                // Logging with this records the anonymous listener as the source, not the outer
                // adapter.
                Utils.log(this, "MetricsRvAdapterSc :: onItemClick()");
                // A metric tap opens the graph screen for the card's location (the current salon for
                // the company card), passing the metric's graph type and name.
                DashboardGraphActivity.navigate(context, ScoreCardVo.getLocationId() != null ? ScoreCardVo.getLocationId() : UserManager.getMySalon().salonId,
                        metric.getGraphType(), metric.getName(), true);
            }
        });
        holder.rvMetrics.setAdapter(metricsRvAdapterSc);

        // Leaders use the same fixed-size three-column grid as the metrics.
        holder.rvScTopLeaders.setHasFixedSize(true);
        holder.rvScTopLeaders.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rvScTopLeaders.setAdapter(new LeadersRvAdapterSc(context, ScoreCardVo.getLeaderArrayList()));
    }

    @Override
    public int getItemCount() {
        return scoreCardVoArrayList.size();
    }

    /**
     * Holds the title and both nested RecyclerViews; their adapters and layout managers are set in
     * onBindViewHolder, not here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rvScTopLeaders;
        private RecyclerView rvMetrics;
        private final TextView tvTitle;

        public MyViewHolder(View viewItem) {
            super(viewItem);
            tvTitle = (TextView) viewItem.findViewById(R.id.tv_title);
            rvMetrics = (RecyclerView) viewItem.findViewById(R.id.rv_metrics);
            rvScTopLeaders = (RecyclerView) viewItem.findViewById(R.id.rv_sc_top_leaders);

        }
    }
}
