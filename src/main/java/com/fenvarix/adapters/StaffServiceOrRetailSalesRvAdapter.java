/*
 * Lists staff sales records, one row each, filling five labelled text fields from the
 * StaffServiceSale at the row's position. Every label comes from a string resource that takes one
 * argument, so the wording of each line lives in resources while this class supplies only the
 * values.
 */
package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;
import com.fenvarix.pojos.StaffServiceSale;

import java.util.List;
import java.util.Map;

public class StaffServiceOrRetailSalesRvAdapter extends RecyclerView.Adapter<StaffServiceOrRetailSalesRvAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Held by reference; the row count and contents follow this list, so the caller has to notify
     * the adapter after changing it.
     */
    private final List<StaffServiceSale> staffServiceSaleList;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(Map.Entry<String, String> entry);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.onItemClickListener = listener;
    }

    public StaffServiceOrRetailSalesRvAdapter(Context context, List<StaffServiceSale> staffServiceSaleList) {
        this.context = context;
        this.staffServiceSaleList = staffServiceSaleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_sors_list_item, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        StaffServiceSale staffServiceSale = staffServiceSaleList.get(position);

        // Each call passes one value into a resource format, e.g. a client name becomes the name
        // line built from client_name_col.
        holder.tvName.setText(context.getString(R.string.client_name_col, staffServiceSale.getClientName()));

        holder.tvDescription.setText(context.getString(R.string.description_col, staffServiceSale.getDescription()));

        holder.tvServiceDate.setText(context.getString(R.string.service_date_col, staffServiceSale.getServiceDate()));

        // The dollar sign is joined to the raw price before formatting, so the price is shown as
        // given, with no rounding: a price of 9.5 reads as $9.5 inside the price_col text.
        holder.tvPrice.setText(context.getString(R.string.price_col, context.getString(R.string._dollar) + staffServiceSale.getPrice()));

        // Quantity is passed to the resource as text.
        holder.tvQty.setText(context.getString(R.string.quantity_col, String.valueOf(staffServiceSale.getQuantity())));
    }

    @Override
    public int getItemCount() {
        return staffServiceSaleList.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvDescription;
        private final TextView tvServiceDate;
        private final TextView tvPrice;
        private final TextView tvQty;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvServiceDate = itemView.findViewById(R.id.tv_service_date);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvQty = itemView.findViewById(R.id.tv_qty);
        }
    }
}
