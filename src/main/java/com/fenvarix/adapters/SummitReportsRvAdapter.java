package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.SRDataItem;

import java.util.ArrayList;

/**
 * Shows one sr_rv_list_row per SRDataItem, with its title, year figure and month figure.
 */
public class SummitReportsRvAdapter extends RecyclerView.Adapter<SummitReportsRvAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<SRDataItem> srDataItems;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(SRDataItem srDataItem);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The list is kept by reference, not copied, so changes to it appear only after the caller
     * notifies the adapter.
     */
    public SummitReportsRvAdapter(Context context, ArrayList<SRDataItem> srDataItems) {
        this.context = context;
        this.srDataItems = srDataItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sr_rv_list_row, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        SRDataItem srDataItem = srDataItems.get(position);

        holder.tvTitle.setText(srDataItem.getTitle());
        holder.tvYearData.setText(srDataItem.getYearData());
        holder.tvMonthData.setText(srDataItem.getMonthData());

        // The listener is set again on every bind because holders are recycled, and it passes the
        // item at the holder's current adapter position, read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time; without a listener, taps do nothing.
                int currentPosition = holder.getAdapterPosition();
                if (SummitReportsRvAdapter.this.onItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    SummitReportsRvAdapter.this.onItemClickListener.onItemClick(srDataItems.get(currentPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return srDataItems.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvYearData;
        public TextView tvMonthData;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvYearData = itemView.findViewById(R.id.tv_year_data);
            tvMonthData = itemView.findViewById(R.id.tv_month_data);
        }
    }
}
