/*
 * Fragment base that binds a ListView once. On every setAdapter call it builds a fresh adapter
 * from newAdapter, gives it the items and installs it.
 */
package com.cybetor.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public abstract class BaseListFragment<T, A> extends BaseFragment implements AdapterView.OnItemClickListener {
	ListView listView;
	List<T> items;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onItemClick(position);
	}

	protected void onItemClick(int position) {

	}

	protected abstract int getListViewId();

	protected abstract A newAdapter();

	public void setAdapter(List<T> items) {
		if (listView == null) {
			listView = bindListView(getListViewId());
			listView.setOnItemClickListener(this);
		}
		this.items = items;
		// A must be a BaseListAdapter subclass, or this cast fails.
		BaseListAdapter adapter = (BaseListAdapter) newAdapter();
		adapter.setContext(getApplicationContext());
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}

}
