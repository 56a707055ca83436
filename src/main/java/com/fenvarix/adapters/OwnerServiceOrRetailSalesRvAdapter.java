package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvarix.R;
import com.fenvarix.pojos.OwnerServiceSale;

import java.util.List;
import java.util.Map;

/**
 * Shows one owner_sors_list_item per OwnerServiceSale, with an image, employee name and sales
 * figure.
 */
public class OwnerServiceOrRetailSalesRvAdapter extends RecyclerView.Adapter<OwnerServiceOrRetailSalesRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<OwnerServiceSale> ownerServiceSaleList;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        /**
         * The callback passes a string map entry, not an OwnerServiceSale.
         */
        void onItemClick(Map.Entry<String, String> entry);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OwnerServiceOrRetailSalesRvAdapter(Context context, List<OwnerServiceSale> ownerServiceSaleList) {
        this.context = context;
        this.ownerServiceSaleList = ownerServiceSaleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_sors_list_item, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        OwnerServiceSale ownerServiceSale = ownerServiceSaleList.get(position);

        // Glide loads the image asynchronously, tied to the context's lifecycle. Loading into a
        // recycled ImageView replaces the earlier request for that view.
        Glide.with(context).load(ownerServiceSale.getImage())
                .into(holder.ivImage);

        holder.tvName.setText(ownerServiceSale.getEmpName());

        // The sales value is appended after the _dollar string as it is, with no rounding or
        // number formatting.
        holder.tvPrice.setText(context.getString(R.string._dollar) + ownerServiceSale.getServiceSales());
    }

    @Override
    public int getItemCount() {
        return ownerServiceSaleList.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
