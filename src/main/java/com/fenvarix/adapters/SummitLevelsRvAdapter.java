/*
 * Shows one row per level, each with the level's name and a nested vertical list of its eight
 * figures. On every bind the row's OSLDataItem is unpacked into fixed name/value pairs, which feed
 * a fresh SummitLevelItemsRvAdapter for the inner list. Taps on a row go to the optional listener
 * with the item at the position the row was bound at.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.LevelItem;
import com.fenvarix.pojos.OSLDataItem;

import java.util.ArrayList;
import java.util.List;

public class SummitLevelsRvAdapter extends RecyclerView.Adapter<SummitLevelsRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<OSLDataItem> oslDataItems;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(OSLDataItem oslDataItem);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public SummitLevelsRvAdapter(Context context, List<OSLDataItem> oslDataItems) {
        this.context = context;
        this.oslDataItems = oslDataItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_rv_list_row, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        OSLDataItem oslDataItem = oslDataItems.get(position);

        TextView tvLevelName = holder.tvLevelName;
        tvLevelName.setText(oslDataItem.getLevelName());

        RecyclerView rvLevelItems = holder.rvLevelItems;
        // The inner list needs a layout manager before it can show anything; a new vertical
        // LinearLayoutManager is set on each bind, since a recycled holder may have shown another
        // level.
        rvLevelItems.setLayoutManager(new LinearLayoutManager(context));

        // Order here is display order, Referrals first and Commission last; values are taken from
        // the item as they are, with no formatting.
        List<LevelItem> levelItems = new ArrayList<>();
        levelItems.add(new LevelItem("Referrals", oslDataItem.getReferrals()));
        levelItems.add(new LevelItem("Repeats", oslDataItem.getRepeats()));
        levelItems.add(new LevelItem("Prebook", oslDataItem.getPrebook()));
        levelItems.add(new LevelItem("Chemicals", oslDataItem.getChemicals()));
        levelItems.add(new LevelItem("Additional", oslDataItem.getAdditional()));
        levelItems.add(new LevelItem("Service Sales", oslDataItem.getServiceSales()));
        levelItems.add(new LevelItem("Retail Guest", oslDataItem.getRetailGuest()));
        levelItems.add(new LevelItem("Commission", oslDataItem.getCommission()));

        // A new inner adapter per bind replaces the one from the holder's previous item; no
        // listener is set on it, so its rows' own click check finds none and does nothing.
        SummitLevelItemsRvAdapter summitLevelItemsRvAdapter = new SummitLevelItemsRvAdapter(context, levelItems);
        rvLevelItems.setAdapter(summitLevelItemsRvAdapter);

        // The listener field is read at tap time, so a listener set after binding still takes
        // effect; the item passed is the one at the position given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SummitLevelsRvAdapter.this.onItemClickListener != null) {
                    SummitLevelsRvAdapter.this.onItemClickListener.onItemClick(oslDataItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return oslDataItems.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLevelName;
        public RecyclerView rvLevelItems;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvLevelName = itemView.findViewById(R.id.tv_level_name);
            rvLevelItems = itemView.findViewById(R.id.rv_level_items);
        }
    }
}
