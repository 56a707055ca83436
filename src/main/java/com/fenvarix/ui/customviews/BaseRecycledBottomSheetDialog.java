/*
 * Shows a list of items in a BottomSheetDialog, built the same way as the bottom-up list but with
 * an overridable setView and an anchor that may be null or left out. Subclasses give the layout
 * id, the recycler id and the adapter. Each show call builds a new adapter for the given items.
 * The dialog listens for item clicks, collapses any remembered anchor sheet and dismisses itself.
 */
package com.fenvarix.ui.customviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cybetor.base.BaseRecycledAdapter;

import java.util.List;

public abstract class BaseRecycledBottomSheetDialog<T, A> extends BottomSheetDialog implements BaseRecycledAdapter.OnItemClickListener {

    protected BaseRecycledAdapter adapter;
    protected List<T> items;
    protected RecyclerView recyclerView;


    View parentView;

    public BaseRecycledBottomSheetDialog(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(onCreateViewId(), null);
        setView(view);
    }

    /**
     * Protected so subclasses can decorate the inflated view. It runs from the constructor, before
     * subclass fields are initialised.
     */
    protected void setView(View view) {
        parentView = view;
        setContentView(view);
    }


    public void setVerticalAdapter(List<T> items) {
        this.items = items;


        // Configured once; later calls only swap in a new adapter.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parentView.findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
        }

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


    /**
     * Set only by show with a non-null anchor and never cleared. After a later show(items), a
     * click still collapses the sheet from the earlier anchored show.
     */
    BottomSheetBehavior behavior;

    public void show(View anchor, List<T> items) {
        if (anchor != null) {
            behavior = BottomSheetBehavior.from(anchor);

            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


        setVerticalAdapter(items);
        show();
    }

    /**
     * Without an anchor, no sheet is collapsed before showing.
     */
    public void show(List<T> items) {
        setVerticalAdapter(items);
        show();
    }

    public void addOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener) {
        if (adapter != null)
            adapter.addOnItemClickListener(onItemClickListener);
    }
}
