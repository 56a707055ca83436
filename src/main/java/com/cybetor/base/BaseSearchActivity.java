package com.cybetor.base;

import android.app.SearchManager;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.cybetor.R;

/**
 * Activity with a search item in the options menu, BaseListSearchActivity without the list.
 */
public abstract class BaseSearchActivity extends BaseActivity {
	protected Menu menu;
	protected SearchView searchView;

	/**
	 * Call this only after onCreateOptionsMenu, which sets menu.
	 */
	protected void setUpSearchView(BaseFilter filter) {
		MenuItem item = menu.findItem(R.id.actionSearch);
		searchView = (SearchView) MenuItemCompat.getActionView(item);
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
		return super.onCreateOptionsMenu(menu);
	}
}
