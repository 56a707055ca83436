/*
 * Shows dashboard metrics in a RecyclerView where each metric's tile type is its view type: 801
 * and 802 each inflate their own icon tile layout with a matching holder. Both holders expose the
 * same icon, price and name views and are bound the same way: drawable id, value and name. A tap
 * on a tile passes that metric to an optional listener, which a parent adapter in the same package
 * sets through the protected interface.
 */
package com.fenvarix.ui.screens.owner.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.pojos.Metric;

import java.util.ArrayList;

public class MetricsRvAdapterSc extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    private final ArrayList<Metric> metricArrayList;


    public MetricsRvAdapterSc(Context context, ArrayList<Metric> metricArrayList) {
        this.context = context;
        this.metricArrayList = metricArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs each view type as a holder is created, which helps when a metric reports a tile
        // type outside 801 and 802.
        Utils.log(this, "viewType : " + viewType);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // view types are the tile types reported by Metric.getMetricTileType()
        switch (viewType) {
            case 801:
                return new MetricsRvAdapterSc.MyViewHolder1(layoutInflater.inflate(R.layout.owner_db_sc_icon_tile_1,
                        parent, false));
            case 802:
                return new MetricsRvAdapterSc.MyViewHolder2(layoutInflater.inflate(R.layout.owner_db_sc_icon_tile_2,
                        parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type comes from getItemViewType, so the cast always matches the layout
        // inflated for that type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 801:
                bindViewHolderData((MetricsRvAdapterSc.MyViewHolder1) holder, position);
                break;
            case 802:
                bindViewHolderData((MetricsRvAdapterSc.MyViewHolder2) holder, position);
                break;
        }
    }

    /**
     * Each bind attaches a new click listener, which replaces the one left on a recycled view.
     */
    private void bindViewHolderData(final MetricsRvAdapterSc.MyViewHolder1 holder, final int position) {
        holder.ivIcon.setImageResource(metricArrayList.get(position).getDrawableId());
        holder.tvPrice.setText(metricArrayList.get(position).getValue());
        holder.tvName.setText(metricArrayList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Looks up the metric using the position saved when the row was bound.
                    onItemClickListener.onItemClick(metricArrayList.get(position));
                }
            }
        });

    }

    /**
     * Same binding as the 801 tile; only the holder class and layout differ.
     */
    private void bindViewHolderData(final MetricsRvAdapterSc.MyViewHolder2 holder, final int position) {
        holder.ivIcon.setImageResource(metricArrayList.get(position).getDrawableId());
        holder.tvPrice.setText(metricArrayList.get(position).getValue());
        holder.tvName.setText(metricArrayList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(metricArrayList.get(position));
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return metricArrayList.size();
    }

    /**
     * Holder for tile type 801; finds the icon, price and name views by id.
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {


        private ImageView ivIcon;
        private TextView tvPrice;
        private TextView tvName;

        public MyViewHolder1(View viewItem) {
            super(viewItem);
            ivIcon = (ImageView) viewItem.findViewById(R.id.iv_icon);
            tvPrice = (TextView) viewItem.findViewById(R.id.tv_price);
            tvName = (TextView) viewItem.findViewById(R.id.tv_name);

        }
    }


    /**
     * Holder for tile type 802; uses the same view ids as the 801 holder.
     */
    public class MyViewHolder2 extends RecyclerView.ViewHolder {


        private ImageView ivIcon;
        private TextView tvPrice;
        private TextView tvName;

        public MyViewHolder2(View viewItem) {
            super(viewItem);
            ivIcon = (ImageView) viewItem.findViewById(R.id.iv_icon);
            tvPrice = (TextView) viewItem.findViewById(R.id.tv_price);
            tvName = (TextView) viewItem.findViewById(R.id.tv_name);

        }
    }

    /**
     * Optional; while it is null, tile taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Tile type doubles as the view type, so one metric list can mix both layouts in a single
        // grid.
        return metricArrayList.get(position).getMetricTileType();
    }

    /**
     * Protected, so code in this package, such as the score card parent adapter, can set a
     * listener.
     */
    protected interface OnItemClickListener {
        void onItemClick(Metric metric);
    }
}
