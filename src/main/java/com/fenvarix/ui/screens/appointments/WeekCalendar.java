/*
 * Shows one row of seven days, starting today, with a month-and-year label above it, and keeps
 * track of the one selected day. At construction the layout is inflated, seven CalendarDate
 * entries are built and handed to CalendarGridAdapter, and the view registers itself as the grid's
 * click listener. A tap goes through onItemClick, which moves the selection inside the adapter and
 * redraws the cells, then passes the tapped CalendarDate to an optional outside listener.
 * getSelectedDate reads the selected day's Calendar back out.
 */
package com.fenvarix.ui.screens.appointments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseRecycledAdapter;
import com.fenvarix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WeekCalendar extends LinearLayout implements AdapterView.OnItemClickListener {

    GridView gridView;
    TextView mMonthAndYear;
    CalendarGridAdapter adapter;
    BaseRecycledAdapter.OnItemClickListener<CalendarDate> onItemClickListener;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The label must be found before setUpWeekDays runs, because building the days writes today's
     * month and year into it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_week_calendar, this, true);
        mMonthAndYear = (TextView) findViewById(R.id.text_month_year);
        gridView = (GridView) findViewById(R.id.grid_week_days);
        setUpWeekDays();
    }

    public void goToToday(){
        // Position 0 holds the day the strip was built on, which was today at that moment, so this
        // moves the selection back to it.
        adapter.setSelected(adapter.getItem(0));
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets current week days
     */
    private void setUpWeekDays() {
        List<CalendarDate> dateList = new ArrayList<>();
        // Each pass starts from the current time and adds i days through DAY_OF_YEAR, which rolls
        // into the next month or year. From the 30th of a 31-day month, i = 3 gives the 2nd of the
        // next month. The time of day is the time the strip was built.
        for (int i = 0; i < 7; i++) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault());
            CalendarDate date = new CalendarDate();
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(new Date());
            if (i != 0) {
                calendar.add(Calendar.DAY_OF_YEAR, i);
            }
            date.calendar = calendar;
            date.dateString = dateFormatter.format(calendar.getTime());
            // The label comes from the first day only and does not change when another day is
            // selected, so a week that crosses a month end shows the starting month.
            if (i == 0) {
                date.isSelected = true;
                mMonthAndYear.setText(date.getMonthAndYear());
            }
            dateList.add(date);
        }
        // Seven columns for seven items give a single row with one cell per day.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        adapter = new CalendarGridAdapter(getContext(), dateList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<CalendarDate> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarDate current = adapter.getItem(position);
        // The selection is updated before the outside listener runs, so a listener that calls
        // getSelectedDate already sees the tapped day.
        adapter.setSelected(current);
        if(onItemClickListener != null) onItemClickListener.onItemClick(current);
    }

    public Calendar getSelectedDate(){
        return adapter.getSelectedDate();
    }

    /**
     * create custom adapter to show elements in gridview
     */
    static class CalendarGridAdapter extends BaseAdapter {
        /**
         * The adapter reads and changes the list it was given. Selection is stored in each
         * CalendarDate's isSelected flag, not in the adapter.
         */
        Context context;
        List<CalendarDate> dates;

        CalendarGridAdapter(Context context, List<CalendarDate> dateList) {
            this.context = context;
            this.dates = dateList;
        }

        @Override
        public CalendarDate getItem(int position) {
            return dates.get(position);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled cell is reused as it is. Only a null view is inflated, and it is inflated
            // without a parent.
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.view_week_calendar_item, null);
            TextView mDayNum = (TextView) view.findViewById(R.id.text_day_num);
            TextView mDayName = (TextView) view.findViewById(R.id.text_week_day);
            CalendarDate date = getItem(position);
            mDayName.setText(date.getWeekDayName());
            mDayNum.setText(String.valueOf(date.getDay()));
            // Both branches set the background and the text colour, so a recycled cell that last
            // showed the selected day does not keep its highlight.
            if (date.isSelected) {
                mDayNum.setBackgroundResource(R.drawable.shape_circle_inverse);
                mDayNum.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                mDayNum.setBackgroundResource(android.R.color.transparent);
                mDayNum.setTextColor(context.getResources().getColor(R.color.inverse_color));
            }
            return view;
        }

        /**
         * Every flag is cleared first, which keeps at most one day selected. The date passed in
         * should come from this list, or no cell will show as selected.
         */
        public void setSelected(CalendarDate date) {
            for (CalendarDate current : dates) {
                current.isSelected = false;
            }
            date.isSelected = true;
            notifyDataSetChanged();
        }

        public Calendar getSelectedDate() {
            // Returns the Calendar of the first flagged day. If no day is flagged, it falls back
            // to a new Calendar for the current moment.
            for (CalendarDate current : dates) {
                if(current.isSelected) return current.calendar;
            }
            return Calendar.getInstance();
        }
    }

    /**
     * One day in the strip: its Calendar, its text form in the device locale, and the selection
     * flag that the adapter sets.
     */
    public static class CalendarDate {
        public Calendar calendar;
        public String dateString;
        boolean isSelected = false;

        public int getDay() {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public String getWeekDayName() {
            // Uses Locale.US whatever the device language, so the result is the short English day
            // name in capitals, such as "MON".
            return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US).toUpperCase();
        }

        public String getMonthName() {
            return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        }

        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }

        public String getMonthAndYear(){
            // Gives the short month name in capitals, a space, then the four-digit year, for
            // example "MAR" followed by the year.
            return getMonthName().toUpperCase() + " " + getYear();
        }

        public String getDateString(String format){
            // Formats with the device locale, unlike the fixed US names above.
            return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
        }
    }

}
