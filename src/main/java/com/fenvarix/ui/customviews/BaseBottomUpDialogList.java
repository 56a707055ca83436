/*
 * An AppCompatDialog base that shows a vertical list of items and, when shown against a bottom
 * sheet anchor, first collapses that sheet. Subclasses supply the layout, the recycler view id and
 * the adapter. The dialog registers itself as the adapter's click listener, so an item click
 * collapses the anchored sheet, if one is known, and dismisses the dialog.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cybetor.base.BaseRecycledAdapter;

import java.util.List;

public abstract class BaseBottomUpDialogList<T, A> extends AppCompatDialog implements BaseRecycledAdapter.OnItemClickListener {

    protected BaseRecycledAdapter adapter;
    protected List<T> items;
    protected RecyclerView recyclerView;


    View parentView;

    public BaseBottomUpDialogList(@NonNull Context context) {
        super(context);

        // onCreateViewId is called inside this constructor, before subclass fields are
        // initialised, so an override must not read instance state.
        View view = LayoutInflater.from(context).inflate(onCreateViewId(), null);
        setView(view);
    }

    private void setView(View view) {
        parentView = view;
        setContentView(view);
    }


    public void setVerticalAdapter(List<T> items) {
        this.items = items;


        // The recycler view is looked up and configured only on the first call; later calls reuse
        // it and only replace the adapter.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parentView.findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
        }

        // newAdapter must return a BaseRecycledAdapter, or this cast throws ClassCastException.
        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object item) {
        if (behavior != null)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dismiss();
    }

    protected abstract A newAdapter();

    protected abstract int getRecyclerViewId();

    protected abstract int onCreateViewId();


    BottomSheetBehavior behavior;

    /**
     * BottomSheetBehavior.from throws unless the anchor's layout params are CoordinatorLayout
     * params that carry a bottom sheet behavior.
     */
    public void show(View anchor, List<T> items) {
        behavior = BottomSheetBehavior.from(anchor);
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        setVerticalAdapter(items);
        show();
    }

    /**
     * Before the first setVerticalAdapter or show there is no adapter, so the listener is dropped.
     * Listeners attach to the current adapter only.
     */
    public void addOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener) {
        if (adapter != null)
            adapter.addOnItemClickListener(onItemClickListener);
    }
}
