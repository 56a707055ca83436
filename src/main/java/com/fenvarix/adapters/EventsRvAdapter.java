package com.fenvarix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetor.models.events.Event;
import com.fenvarix.R;

import java.util.List;

/**
 * Shows one events_list_row per Event with its name, and reports row taps to an optional listener.
 */
public class EventsRvAdapter extends RecyclerView.Adapter<EventsRvAdapter.MyViewHolder> {

    private final Context context;
    private final List<Event> events;

    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(Event event);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The list is kept by reference, not copied, so changes to it appear only after the caller
     * notifies the adapter.
     */
    public EventsRvAdapter(Context context, List<Event> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_list_row, parent, false);

        // Return a new holder instance
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Set item views based on your views and data model
        TextView tvEventName = holder.tvEventName;
        tvEventName.setText(events.get(position).eventName);

        // The click listener is set again on every bind because holders are recycled. The listener
        // field is read at tap time, so a listener set after binding still gets the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EventsRvAdapter.this.onItemClickListener != null) {
                    EventsRvAdapter.this.onItemClickListener.onItemClick(events.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return events.size();
    }

    // Inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvEventName;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvEventName = itemView.findViewById(R.id.tv_event_name);
        }
    }
}
