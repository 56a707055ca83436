/*
 * A themed Dialog base that inflates a subclass layout in its constructor and fills its recycler
 * view with an adapter built by the subclass, laid out vertically or horizontally. Item clicks
 * come back to this dialog. Its default handler does nothing, so subclasses override onItemClick
 * to react.
 */
package com.fenvarix.ui.customviews;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cybetor.base.BaseRecycledAdapter;

import java.util.List;

public abstract class BaseRecycledDialog<T, A> extends Dialog  implements BaseRecycledAdapter.OnItemClickListener<T> {

    protected BaseRecycledAdapter adapter;
    protected List<T> items;
protected RecyclerView recyclerView;
    View parentView;

    public BaseRecycledDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // getLayoutResourcesId runs during construction, before subclass fields are set, so it
        // must not depend on them.
        parentView = LayoutInflater.from(context).inflate(getLayoutResourcesId(), null);
        setContentView(parentView);
    }


    public void setVerticalAdapter(List<T> items) {
        setAdapter(items,new        LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setHorizontalAdapter(List<T> items) {
        setAdapter(items,new        LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setAdapter(List<T> items, LinearLayoutManager mLinearLayoutManager) {
        this.items = items;


        // The layout manager is applied only when the recycler view is first looked up. For
        // example, setHorizontalAdapter after setVerticalAdapter keeps the vertical layout and
        // just replaces the adapter.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parentView.findViewById(getRecyclerViewId());
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
        }

        adapter = (BaseRecycledAdapter) newAdapter();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(T item) {

    }

    protected abstract A newAdapter();

    protected abstract int getRecyclerViewId();

    protected abstract int getLayoutResourcesId();

    /**
     * Returns the last visible item's position, or RecyclerView.NO_POSITION (-1) when none is
     * visible. It returns 0 when no list has been set or the manager isn't a LinearLayoutManager.
     */
    public int getCurrentChildPosition() {
        try {
            if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }
}
