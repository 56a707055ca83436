/*
 * ListView adapter over a list of T that recycles row views through a holder of type H stored in
 * each view's tag. getView creates a holder only when no recycled view is given, then binds the
 * item in both cases. updateAndNotify and addOrUpdateWithNotify change the list in place and then
 * notify the list to redraw.
 */
package com.cybetor.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T, H> extends BaseAdapter {
	protected List<T> items;
	protected Context context;

	public BaseListAdapter() {

	}

	public BaseListAdapter(List<T> items) {
		this.items = items;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items stays null after the no-argument constructor until setItems is called.
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	protected View inflate(@LayoutRes int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		H holder;
		View view;
		if (convertView == null) {
			holder = onCreateViewHolder(getItemViewType(position));
			// H must be a BaseListHolder subclass; its view becomes the row and carries the holder
			// as its tag.
			view = ((BaseListHolder) holder).view;
			view.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
			view = convertView;
		}
		onBindViewHolder(holder, position, getItem(position));
		return view;
	}

	protected abstract H onCreateViewHolder(int viewType);

	protected abstract void onBindViewHolder(H holder, int position, T item);

	public void updateAndNotify(T item) {
		// indexOf uses equals, so only the first equal item is replaced; nothing happens when none
		// matches.
		int index = items.indexOf(item);
		if (index >= 0) {
			this.items.set(index, item);
			this.notifyDataSetChanged();
		}
	}

	public void addOrUpdateWithNotify(T item) {
		int index = items.indexOf(item);
		if (index >= 0) {
			this.items.set(index, item);
		} else {
			this.items.add(item);
		}
		this.notifyDataSetChanged();
	}
}
