/*
 * Configures this RecyclerView in one call by building a layout manager (linear, grid, staggered
 * or spanned), storing an adapter of type A, optionally loading a list of items into it, and
 * attaching it. Every public setter goes through initRecyclerView, then either setItems or the
 * no-argument setAdapter, which adds the stored click listener and hands the adapter to
 * RecyclerView. The layout manager, animator and fixed-size flag are applied only while no layout
 * manager is present, but the adapter is replaced on each call. getItem and getItems read from the
 * stored adapter, so one setter must run before them.
 */
package com.cybetor.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.cybetor.ui.components.SpannedGridLayoutManager;

import java.util.List;

public class CommonRecyclerView<A extends  BaseRecycledAdapter<T,H>,T,H> extends RecyclerView {

    /**
     * Null until one of the public setters runs, so getItem and getItems require a prior setter
     * call.
     */
    protected A adapter;
    /**
     * Only applied when an adapter is attached, so a listener set after a setter reaches the
     * adapter only on the next setter call.
     */
    BaseRecycledAdapter.OnItemClickListener onItemClickListener;

    public CommonRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    public void setVerticalAdapter(A adapter) {
        setAdapter(adapter, create(LinearLayoutManager.VERTICAL));
    }

    public void setVerticalAdapter(A adapter, List<T> items) {
        setAdapter(adapter, items, create(LinearLayoutManager.VERTICAL));
    }

    public void setHorizontalAdapter(A adapter) {
        setAdapter(adapter, create(LinearLayoutManager.HORIZONTAL));
    }

    public void setHorizontalAdapter(A adapter, List<T> items) {
        setAdapter(adapter, items, create(LinearLayoutManager.HORIZONTAL));
    }

    public void setGridAdapter(A adapter, int spanCount) {
        setAdapter(adapter, new GridLayoutManager(getContext(), spanCount));
    }

    public void setGridAdapter(A adapter, List<T> items, int spanCount) {
        setAdapter(adapter, items, new GridLayoutManager(getContext(), spanCount));
    }

    /**
     * The lookup decides how many of spanCount columns each position fills; with spanCount 2 and a
     * lookup returning 2 for a position, that item spans the full width.
     */
    public void setGridAdapter(A adapter, List<T> items, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        setAdapter(adapter, items, gridLayoutManager);
    }

    /**
     * Same as the vertical variant, but spans count rows and the grid scrolls sideways.
     */
    public void setGridAdapterH(A adapter, List<T> items, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        setAdapter(adapter, items, gridLayoutManager);
    }

    public void setStaggeredGrid(A adapter, List<T> items, int spanCount) {
        setAdapter(adapter, items, new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    public void setCustomGrid(A adapter, List<T> items, int maxSpan, SpannedGridLayoutManager.GridSpanLookup gridSpanLookup) {
        setAdapter(adapter, items, new SpannedGridLayoutManager(gridSpanLookup, maxSpan, 1f));
    }


    private LayoutManager createReverse(final int orientation) {
        return create(orientation, true);
    }

    private LayoutManager create(final int orientation) {
        return create(orientation, false);
    }

    /**
     * With reverse true, LinearLayoutManager lays items out from the end, so position 0 sits at
     * the bottom or right.
     */
    private LayoutManager create(final int orientation, final boolean reverse) {
        return new LinearLayoutManager(getContext(), orientation, reverse);
    }

    private void setAdapter(final A adapter, final List<T> data, final LayoutManager layoutManager) {
        initRecyclerView(adapter, layoutManager);
        setItems(data);
    }

    private void setAdapter(final A adapter, final LayoutManager layoutManager) {
        initRecyclerView(adapter, layoutManager);
        setAdapter();
    }

    /**
     * The guard keeps the first layout manager: calling setGridAdapter after setVerticalAdapter on
     * the same view still lays out vertically, while the new adapter is stored.
     */
    private void initRecyclerView(final A adapter, final LayoutManager layoutManager) {
        if (getLayoutManager() == null) {
            setLayoutManager(layoutManager);
            setItemAnimator(new DefaultItemAnimator());
            // Tells RecyclerView that content changes do not resize the view, letting it skip
            // relayout of the view itself on item changes.
            setHasFixedSize(true);
        }

        this.adapter = adapter;
    }

    /**
     * Items are pushed into the adapter before it is attached, so the first layout already sees
     * the data.
     */
    private void setItems(List<T> data) {
        if (adapter != null)
            adapter.setItems(data);
        setAdapter();
    }

    private void setAdapter() {
        if (onItemClickListener != null)
            adapter.setOnItemClickListener(onItemClickListener);
        setAdapter(adapter);
    }

    /**
     * Delegates to List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public T getItem(final int position ) {
        return adapter.getItems().get(position);
    }

    public List<T> getItems() {
        return adapter.getItems();
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public A getAdapter() {
        return adapter;
    }
}
