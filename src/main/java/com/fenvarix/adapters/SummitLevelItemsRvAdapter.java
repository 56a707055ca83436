package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.LevelItem;

import java.util.List;

/**
 * Shows LevelItem name and value pairs. SummitLevelsRvAdapter uses it for the nested list inside
 * each level row.
 */
public class SummitLevelItemsRvAdapter extends RecyclerView.Adapter<SummitLevelItemsRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<LevelItem> levelItems;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(LevelItem levelItem);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public SummitLevelItemsRvAdapter(Context context, List<LevelItem> levelItems) {
        this.context = context;
        this.levelItems = levelItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sl_level_item_list_row, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        LevelItem levelItem = levelItems.get(position);
        TextView tvLevelItemName = holder.tvLevelItemName;
        tvLevelItemName.setText(levelItem.getName());

        TextView tvLevelItemValue = holder.tvLevelItemValue;
        tvLevelItemValue.setText(levelItem.getValue());

        // The listener is set again on every bind because holders are recycled. The item is looked
        // up by the position captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time; without a listener, taps do nothing.
                if (SummitLevelItemsRvAdapter.this.onItemClickListener != null) {
                    SummitLevelItemsRvAdapter.this.onItemClickListener.onItemClick(levelItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return levelItems.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLevelItemName;
        public TextView tvLevelItemValue;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvLevelItemName = itemView.findViewById(R.id.tv_level_item_name);
            tvLevelItemValue = itemView.findViewById(R.id.tv_level_item_value);
        }
    }
}
