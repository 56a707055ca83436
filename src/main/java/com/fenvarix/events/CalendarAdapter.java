/*
 * Builds a 42-day month grid. refreshDays fills the static dayString from the calendar's month,
 * getView shows each day's number and bolds the days listed in items, and setSelected keeps a
 * single cell highlighted. dayString is public and static, so every adapter shares it and the last
 * refreshDays call wins.
 */
package com.fenvarix.events;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvarix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of the events list: six weeks from the Sunday on or before the month's first
 * day. Days holding an event (dates in setItems, "yyyy-MM-dd") are shown bold.
 */
public class CalendarAdapter extends BaseAdapter {

    /** The grid's days, "yyyy-MM-dd", by position. */
    public static List<String> dayString = new ArrayList<String>();

    private final Activity activity;
    private final GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<String>();
    private View selected;

    public CalendarAdapter(Activity activity, GregorianCalendar month) {
        this.activity = activity;
        // The calendar is kept, not copied, so moving it and calling refreshDays shows the new
        // month.
        this.month = month;
        refreshDays();
    }

    public void setItems(ArrayList<String> items) {
        // getView reads this list as cells are drawn, so a change shows once the cells are
        // redrawn.
        this.items = items;
    }

    /** Rebuilds the days of the month the calendar now points at. */
    public void refreshDays() {
        dayString = new ArrayList<String>();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so if the 1st is a Wednesday (4) this steps back 3 days; a 1st
        // that falls on a Sunday stays put.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Six weeks of seven days covers any month, whichever weekday it starts on.
        for (int i = 0; i < 42; i++) {
            dayString.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public View setSelected(View view) {
        if (selected != null) {
            // Resource 0 removes the previous cell's background, so only one cell stays
            // highlighted.
            selected.setBackgroundResource(0);
        }
        selected = view;
        view.setBackgroundResource(R.color.legacy_selected_day);
        return view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_calendar, parent, false);
        }
        TextView day = (TextView) convertView.findViewById(R.id.tv_calendar);
        String date = dayString.get(position);
        // Takes the day part of "yyyy-MM-dd" and drops a leading zero, so a date ending "-05"
        // shows "5".
        day.setText(date.substring(8).replaceFirst("^0", ""));
        day.setTypeface(null, items.contains(date) ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
