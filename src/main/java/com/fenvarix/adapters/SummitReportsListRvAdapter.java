/*
 * Lists one report's per-month entries as name/value rows, coloured against the report's goal when
 * it has one. The constructor copies the report's string map and its numeric map into two lists; a
 * row's text comes from the first and its colour test from the second at the same index. Taps pass
 * the row's string entry to the listener, but only when the report marks its month items
 * clickable.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SummitReportsListRvAdapter extends RecyclerView.Adapter<SummitReportsListRvAdapter.MyViewHolder> {

    private final Context context;
    private final SRDataItem srDataItem;
    private final ArrayList<Map.Entry<String, String>> entryArrayList;
    /**
     * Numeric counterpart of entryArrayList; the colour test pairs index i of both lists, so the
     * two maps must iterate in the same key order and, when a goal is set, this one must be at
     * least as long.
     */
    private final ArrayList<Map.Entry<String, Double>> monthDataDoubleArrayList;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(Map.Entry<String, String> entry);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public SummitReportsListRvAdapter(Context context, SRDataItem srDataItem) {
        this.context = context;
        this.srDataItem = srDataItem;

        Set<Map.Entry<String, String>> entrySet = srDataItem.getMonthDataStringHm().entrySet();
        // The entries are copied into a list once so rows can be looked up by index; the row count
        // is fixed at construction.
        entryArrayList = new ArrayList<>(entrySet);

        monthDataDoubleArrayList = new ArrayList<>(srDataItem.getMonthDataHm().entrySet());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sr_list_item, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Default text colour, kept when the report has no goal; in that case the background is
        // not set here.
        int textColor = context.getResources().getColor(R.color.inverse_color);

        if (srDataItem.getGoal() != null) {
            Double ownDataValue = monthDataDoubleArrayList.get(position).getValue();
            Double goalValue = Double.valueOf(srDataItem.getGoal());

            int bgColor;
            // Above goal, below goal and equal each get their own colours: with goal 100, a value
            // of 120 uses a _deffff background with _007f25 text, 80 uses _ffb6c1 with black, and
            // 100 uses _f0e597 with black.
            if (ownDataValue > goalValue) {
                bgColor = context.getResources().getColor(R.color._deffff);
                textColor = context.getResources().getColor(R.color._007f25);
            } else if (ownDataValue < goalValue) {
                bgColor = context.getResources().getColor(R.color._ffb6c1);
                textColor = context.getResources().getColor(R.color.black);
            } else {
                bgColor = context.getResources().getColor(R.color._f0e597);
                textColor = context.getResources().getColor(R.color.black);
            }

            holder.llSrItem.setBackgroundColor(bgColor);
        }

        // Set item views based on your views and data model
        Map.Entry<String, String> entry = entryArrayList.get(position);

        holder.tvLevelItemName.setText(entry.getKey());
        holder.tvLevelItemName.setTextColor(textColor);

        holder.tvLevelItemValue.setText(entry.getValue());
        holder.tvLevelItemValue.setTextColor(textColor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the listener and the report's clickable flag are checked at tap time, so
                // either can change after binding.
                if (SummitReportsListRvAdapter.this.onItemClickListener != null && srDataItem.isMonthItemClickable()) {
                    SummitReportsListRvAdapter.this.onItemClickListener.onItemClick(entry);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entryArrayList.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llSrItem;
        public TextView tvLevelItemName, tvLevelItemValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            llSrItem = itemView.findViewById(R.id.ll_sr_item);
            tvLevelItemName = itemView.findViewById(R.id.tv_level_item_name);
            tvLevelItemValue = itemView.findViewById(R.id.tv_level_item_value);
        }
    }
}
