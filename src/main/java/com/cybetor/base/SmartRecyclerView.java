/*
 * Needs no adapter class. smartBinder wraps a SmartMultipleViewBinder in a Builder, and the
 * Builder's grid call sets a GridLayoutManager and an inner SmartAdapter. The adapter asks the
 * binder for each position's view type, for a new view per type and to fill that view with the
 * item. A row click looks up the item by the holder's current position and passes it to the
 * listener stored on this view.
 */
package com.cybetor.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView whose rows come from a SmartMultipleViewBinder: it makes a view per view type and
 * binds items into it, so no adapter class is needed.
 */
public class SmartRecyclerView<T> extends RecyclerView {

    public interface SmartMultipleViewBinder<T> {
        /**
         * Views are recycled, so every field of the view must be set on each call.
         */
        void bind(View view, T item);

        View itemView(Context context, int type);

        /**
         * The value returned here comes back to itemView as type when a new view is needed.
         */
        int getItemViewType(int position);
    }

    /**
     * Read at click time by SmartAdapter, so it can be set or replaced before or after grid.
     */
    private BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener;

    public SmartRecyclerView(Context context) {
        super(context);
    }

    public SmartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A click on a row hands its item to the listener.
     */
    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Builder smartBinder(SmartMultipleViewBinder<T> binder) {
        return new Builder(binder);
    }

    /**
     * An inner class, so grid can set the layout manager and adapter on this view.
     */
    public class Builder {
        private final SmartMultipleViewBinder<T> binder;

        Builder(SmartMultipleViewBinder<T> binder) {
            this.binder = binder;
        }

        public void grid(List<T> items, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
            // spanCount columns; the lookup says how many each position takes, for example 2 for a
            // full-width header in a 2-column grid.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            setLayoutManager(layoutManager);
            // Each grid call makes a new adapter over the given list, which is kept as passed.
            setAdapter(new SmartAdapter(binder, items));
        }
    }

    class SmartAdapter extends Adapter<ViewHolder> {
        private final SmartMultipleViewBinder<T> binder;
        private final List<T> items;

        SmartAdapter(SmartMultipleViewBinder<T> binder, List<T> items) {
            this.binder = binder;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = binder.itemView(parent.getContext(), viewType);
            // Views built in code may have no layout params; full width with wrapped height is
            // used then.
            if (view.getLayoutParams() == null)
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is made.
            final ViewHolder holder = new ViewHolder(view) {
            };
            // Set once per holder at creation rather than on each bind; the item is found at click
            // time.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION comes while the row is being removed, and a missing listener
                    // ignores the click.
                    if (onItemClickListener != null && position != NO_POSITION)
                        onItemClickListener.onItemClick(items.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            binder.bind(holder.itemView, items.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return binder.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
