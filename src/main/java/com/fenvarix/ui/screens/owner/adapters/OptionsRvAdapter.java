/*
 * Lists option labels in a RecyclerView, one text row per string, and reports a tapped row through
 * an optional listener. The listener gets both the row position and its label.
 */
package com.fenvarix.ui.screens.owner.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.R;

import java.util.List;

public class OptionsRvAdapter extends RecyclerView.Adapter<OptionsRvAdapter.MyViewHolder> {


    private final Context context;
    /**
     * Caller's list, held by reference; its size is the item count.
     */
    private final List<String> strings;


    public OptionsRvAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(context).inflate(R.layout.options_dialog_list_item,
                parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final String labelText = strings.get(position);
        holder.tvLabel.setText(labelText);


        // The listener is read at tap time, so one set after binding still gets taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // Passes the position from the last bind together with the label read then.
                    onItemClickListener.onItemClick(position,labelText);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLabel;


        public MyViewHolder(View viewItem) {
            super(viewItem);
            tvLabel = (TextView) viewItem.findViewById(R.id.tv_label);

        }
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Public so a dialog or screen outside this package can receive the chosen option.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String label);
    }
}
