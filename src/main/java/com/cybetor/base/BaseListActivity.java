/*
 * Base activity that shows a ListView whose adapter comes from newAdapter. Item clicks become
 * onItemClick calls carrying the position and the item the list reports at that position.
 */
package com.cybetor.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	protected ListView listView;
	public BaseListAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onItemClick(position, parent.getItemAtPosition(position));
	}

	protected void onItemClick(int position, Object item) {

	}

	protected abstract int getListViewId();

	protected abstract BaseListAdapter newAdapter();

	protected void setAdapter() {
		// The list view is looked up only once, but each later call still builds a new adapter and
		// replaces the old one.
		if (listView == null) {
			listView = bindListView(getListViewId());
		}
		listView.setOnItemClickListener(this);
		adapter = newAdapter();
		adapter.setContext(getApplicationContext());
		listView.setAdapter(adapter);
	}

	protected ListAdapter getAdapter() {
		return listView.getAdapter();
	}

}
