/*
 * Wraps a row view and keeps its context for subclasses. Subclasses override bind to fill the row,
 * using the typed child-view and colour lookups.
 */
package com.cybetor.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for BaseRecycledAdapter. bind is called with the row's item unless the adapter
 * overrides onBindHolder.
 */
public class BaseRecycledHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Taken once from the row view in the constructor.
     */
    protected Context context;

    public BaseRecycledHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bind(T item) {

    }

    protected TextView bindText(int resId) {
        // Searches the view tree on every call, so keep the result in a field instead of looking
        // it up on each bind.
        return (TextView) itemView.findViewById(resId);
    }

    protected ImageView bindImage(int resId) {
        return (ImageView) itemView.findViewById(resId);
    }

    protected int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
