package com.cybetor.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting a RecyclerView, the fragment twin of BaseRecycledActivity. Swiping a row
 * toward the start calls onItemDismiss, the other way onItemEdit; swipe is on unless
 * setEnableSwipe(false) is called before the first setAdapter.
 */
public abstract class BaseRecycledFragment<T, A> extends BaseFragment implements BaseRecycledAdapter.OnItemClickListener<T> {
    protected List<T> items = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected BaseRecycledAdapter adapter;

    boolean enableSwipe = true;

    protected abstract A newAdapter();

    protected abstract int getRecyclerViewId();

    public void setVerticalAdapter(List<T> items) {
        setAdapter(items, new LinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false));
    }

    public void setHorizontalAdapter(List<T> items) {
        setAdapter(items, new LinearLayoutManager(getApplicationContext(), OrientationHelper.HORIZONTAL, false));
    }

    /**
     * The layout manager is set on the first call only; each call makes a new adapter over items.
     */
    public void setAdapter(List<T> items, LinearLayoutManager layoutManager) {
        this.items = items;
        boolean first = recyclerView == null || recyclerView != view.findViewById(getRecyclerViewId());
        if (first) {
            recyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        if (first && enableSwipe) {
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START | ItemTouchHelper.END) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (direction == ItemTouchHelper.START)
                        onItemDismiss(viewHolder.getAdapterPosition());
                    else
                        onItemEdit(viewHolder.getAdapterPosition());
                }
            }).attachToRecyclerView(recyclerView);
        }
    }

    public List<T> getItems() {
        if (adapter != null)
            return adapter.getItems();
        return items;
    }

    /**
     * The first visible position, 0 before the list is shown.
     */
    public int getCurrentChildPosition() {
        if (recyclerView == null)
            return 0;
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return Math.max(position, 0);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    @Override
    public void onItemClick(T item) {

    }

    /**
     * Does nothing by default; subclasses decide whether to remove the item.
     */
    protected void onItemDismiss(int position) {

    }

    protected void onItemEdit(int position) {
        // Rebinding the row brings the swiped-out item view back.
        adapter.notifyItemChanged(position);
    }
}
