/*
 * Keeps a mutable item list for a RecyclerView and turns each edit into the matching change
 * notice. setItems resets the whole list, while addAndNotify, updateAndNotify and deleteAndNotify
 * find one row by equals and notify only that position. onBindViewHolder passes the item to
 * onBindHolder, whose default calls BaseRecycledHolder.bind, and puts a click handler on the row.
 * The handler reads the row's position at click time and sends that item to the listeners.
 * Subclasses supply onCreateViewHolder.
 */
package com.cybetor.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. A click on a row hands its item to every click
 * listener. H is the holder type onBindHolder receives.
 */
public abstract class BaseRecycledAdapter<T, H> extends RecyclerView.Adapter<BaseRecycledHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Never null after setItems, since a null argument becomes an empty list; subclasses may read
     * it directly.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Listeners in the order they were added; null is never stored.
     */
    private final List<OnItemClickListener> onItemClickListeners = new ArrayList<>();

    public BaseRecycledAdapter() {
    }

    public BaseRecycledAdapter(List<T> items) {
        setItems(items);
    }

    /**
     * The adapter keeps the list it is given, so changes through getItems are changes to it.
     */
    public void setItems(List<T> items) {
        // Turning null into an empty list keeps getItemCount and the edit methods from
        // dereferencing null.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the click listeners with this one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        onItemClickListeners.clear();
        // addOnItemClickListener skips null, so passing null just clears all listeners.
        addOnItemClickListener(onItemClickListener);
    }

    public void addOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        if (onItemClickListener != null)
            onItemClickListeners.add(onItemClickListener);
    }

    /**
     * Appends without notifying.
     */
    public void addAll(List<T> items) {
        // The caller must notify the view afterwards, for example with notifyDataSetChanged, or
        // the shown rows will not match getItemCount.
        this.items.addAll(items);
    }

    public void addAndNotify(T item) {
        items.add(item);
        // The new item is last, so its position is size minus one: with 3 items before, it lands
        // at position 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces an equal item in place, or appends the item when none is equal.
     */
    public void addOrUpdateAndNotify(T item) {
        // Equality is the item's equals, so for WorkTiming a row with the same timing id is
        // replaced rather than a second one added.
        if (!updateAndNotify(item))
            addAndNotify(item);
    }

    public boolean deleteAndNotify(T item) {
        // indexOf uses equals and returns the first match, so only one of several equal items is
        // removed.
        int position = items.indexOf(item);
        if (position < 0)
            return false;
        items.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public boolean updateAndNotify(T item) {
        // The new object takes the old one's slot, so the next bind shows its fields.
        int position = items.indexOf(item);
        if (position < 0)
            return false;
        items.set(position, item);
        notifyItemChanged(position);
        return true;
    }

    protected View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseRecycledHolder holder, int position) {
        // H is erased at run time, so this cast never fails here; a wrong holder type shows up
        // where a subclass uses it.
        onBindHolder((H) holder, items.get(position), position);
        // A new listener is set on every bind and replaces the previous one on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position bound earlier may be stale after inserts or removals. NO_POSITION
                // means the row is being removed, so the click is dropped.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION)
                    return;
                T item = items.get(current);
                // Iterating a copy lets a listener add or remove listeners during the click
                // without a ConcurrentModificationException.
                for (OnItemClickListener listener : new ArrayList<>(onItemClickListeners)) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Works only when the holders are BaseRecycledHolder for T; override it to bind any other
     * holder type.
     */
    @SuppressWarnings("unchecked")
    protected void onBindHolder(H holder, T item, int position) {
        ((BaseRecycledHolder<T>) holder).bind(item);
    }
}
