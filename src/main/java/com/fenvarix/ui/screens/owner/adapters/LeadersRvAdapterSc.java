/*
 * Shows leaders in a RecyclerView, one dashboard leader tile per entry, with an image, a value, a
 * metric title and a name. The adapter keeps the caller's list reference, so a later change to
 * that list shows up only after the adapter is notified. Tiles have no click handling.
 */
package com.fenvarix.ui.screens.owner.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.pojos.Leader;
import com.cybetor.utils.Utils;
import com.fenvarix.R;

import java.util.ArrayList;

public class LeadersRvAdapterSc extends RecyclerView.Adapter<LeadersRvAdapterSc.MyViewHolder> {


    private final Context context;
    /**
     * Held by reference, not copied; the item count and binding both read this list directly.
     */
    private final ArrayList<Leader> leaderArrayList;


    public LeadersRvAdapterSc(Context context, ArrayList<Leader> leaderArrayList) {
        this.context = context;
        this.leaderArrayList = leaderArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_dashboard_leader_sc,
                parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes the list directly, so the list must not shrink between the count
        // query and the bind.
        final Leader leader = leaderArrayList.get(position);

        // Image loading goes through the shared Utils helper, given the context and the leader's
        // image value.
        Utils.loadImage(context, holder.ivLeaderImage, leader.getImage());
        holder.tvLeaderValue.setText(leader.getValue());
        holder.tvMetricName.setText(leader.getTitle());
        holder.tvLeaderName.setText(leader.getName());


    }


    @Override
    public int getItemCount() {
        return leaderArrayList.size();
    }

    /**
     * Looks up the four tile views once per inflated view, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivLeaderImage;
        private final TextView tvLeaderValue;
        private final TextView tvMetricName;
        private final TextView tvLeaderName;


        public MyViewHolder(View viewItem) {
            super(viewItem);

            ivLeaderImage = (ImageView) viewItem.findViewById(R.id.iv_leader_image);
            tvLeaderValue = (TextView) viewItem.findViewById(R.id.tv_leader_value);
            tvMetricName = (TextView) viewItem.findViewById(R.id.tv_metric_name);
            tvLeaderName = (TextView) viewItem.findViewById(R.id.tv_leader_name);
        }
    }
}
