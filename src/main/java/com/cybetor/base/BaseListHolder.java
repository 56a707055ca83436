/*
 * Holds one list row's view and finds its child views by id, casting each one to the requested
 * widget type.
 */
package com.cybetor.base;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseListHolder {
	/**
	 * BaseListAdapter.getView reads this field as the row to return and tags it with the holder.
	 */
	protected View view;

	public BaseListHolder(View view) {
		this.view = view;
	}


	protected TextView bindText(int resId) {
		return (TextView) view.findViewById(resId);
	}

	protected AppCompatTextView bindCompatText(int resId) {
		return (AppCompatTextView) view.findViewById(resId);
	}

	protected ImageView bindImage(int resId) {
		return (ImageView) view.findViewById(resId);
	}

	protected LinearLayout bindLinear(int resId) {
		return (LinearLayout) view.findViewById(resId);
	}

	protected View bind(int resId) {
		return view.findViewById(resId);
	}
}
