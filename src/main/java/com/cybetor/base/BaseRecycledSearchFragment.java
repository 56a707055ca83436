package com.cybetor.base;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cybetor.R;

/**
 * BaseRecycledFragment with a search item in the options menu that feeds a BaseFilter.
 */
public abstract class BaseRecycledSearchFragment<T, A> extends BaseRecycledFragment<T, A> {
    protected Menu menu;
    protected SearchView searchView;
    private BaseFilter<T> filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The filter gets the search text; it is attached now if the menu exists, else when it is
     * built.
     */
    protected void setUpSearchView(BaseFilter<T> filter) {
        this.filter = filter;
        attachFilter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        this.menu = menu;
        attachFilter();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void attachFilter() {
        if (menu == null || filter == null)
            return;
        MenuItem item = menu.findItem(R.id.actionSearch);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        if (searchView != null)
            searchView.setOnQueryTextListener(filter);
    }
}
