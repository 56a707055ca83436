/*
 * Filters a list of items against search text typed into a SearchView. Submitted and changed
 * queries both go to getFilter().filter, which runs performFiltering and then publishResults. Each
 * pass lowercases the text into enteredText and starts a fresh filteredValues list. Unless the
 * text is empty, the subclass fills that list.
 */
package com.cybetor.base;

import android.support.v7.widget.SearchView;
import android.widget.Filter;
import android.widget.Filterable;

import com.cybetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilter<T> extends Filter implements Filterable, SearchView.OnQueryTextListener {

	protected String enteredText = "";
	protected List<T> originalValues;
	protected List<T> filteredValues = new ArrayList<>();

	public BaseFilter(List<T> originalValues) {
		this.originalValues = originalValues;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		onQueryTextSubmit();
		Filter filter = getFilter();
		if (Utils.isValid(filter)) {
			filter.filter(query);
			return true;
		}
		// Returning false leaves the query to the SearchView's default handling when Utils.isValid
		// rejects the filter.
		return false;
	}

	public void onQueryTextSubmit() {

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		Filter filter = getFilter();
		if (Utils.isValid(filter)) {
			filter.filter(newText);
			return true;
		}
		return false;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		filteredValues = new ArrayList<>();
		enteredText = constraint.toString().toLowerCase();

		// Empty text copies every original item; otherwise the subclass's performFiltering adds
		// matches to filteredValues.
		if (constraint.length() == 0) {
			filteredValues.addAll(originalValues);
		} else {
			performFiltering();


		}

		// The list built in this pass travels in the results, so each pass publishes its own list.
		FilterResults results = new FilterResults();
		results.values = filteredValues;
		return results;
	}

	protected abstract void performFiltering();

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		publishResults((List<T>) results.values);
	}

	public abstract void publishResults(List<T> filteredValues);

	/**
	 * Case-insensitive substring test: with enteredText "ab", "xABy" matches and "xAy" does not.
	 */
	protected boolean isContains(String input) {
		return input.toLowerCase().contains(enteredText);
	}
}
