/*
 * List activity with a search menu item whose SearchView is wired to a BaseFilter. setUpSearchView
 * may be called before the menu exists. In that case the filter is kept in pendingFilter and
 * applied from onCreateOptionsMenu once the menu is inflated.
 */
package com.cybetor.base;

import android.app.SearchManager;
import android.content.Context;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.R;

public abstract class BaseListSearchActivity extends BaseListActivity {
	protected Menu menu;
	protected SearchView searchView;
	private BaseFilter pendingFilter;


	/**
	 * Before onCreateOptionsMenu has set menu, the filter waits for it. Searchable info is set
	 * only if the search service exists.
	 */
	protected void setUpSearchView(BaseFilter filter) {
		if (menu == null) {
			pendingFilter = filter;
			return;
		}
		MenuItem item = menu.findItem(R.id.actionSearch);
		// The search menu must contain R.id.actionSearch, and its item is cast to MenuItemImpl to
		// read the action view.
		searchView = (SearchView) ((MenuItemImpl) item).getActionView();
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		}

		searchView.setOnQueryTextListener(filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		this.menu = menu;
		if (pendingFilter != null) {
			setUpSearchView(pendingFilter);
			// Cleared after use so the same filter is not applied again.
			pendingFilter = null;
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.actionSearch) {

		}

		return super.onOptionsItemSelected(item);
	}

	public Object getItem(int position) {
		// Reads from the adapter installed on the list view, so setAdapter must have run first.
		return getAdapter().getItem(position);
	}


}
