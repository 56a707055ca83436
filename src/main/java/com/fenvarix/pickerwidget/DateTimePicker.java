/*
 * Builds a vertical layout in code holding a platform date picker above a time picker, and keeps
 * the public mCalendar in step with both. updateDateTime copies a calendar in and pushes its
 * fields out to the pickers. The pickers' change callbacks write the user's edits back into
 * mCalendar, which callers read to get the chosen moment.
 */
package com.fenvarix.pickerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker above a time picker; mCalendar always holds the date and time they show.
 */
public class DateTimePicker extends LinearLayout implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * updateDateTime replaces this object rather than changing it, so a reference taken before
     * that call no longer follows the pickers.
     */
    public Calendar mCalendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
        // The date listener is attached in updateDateTime instead, because DatePicker.init takes
        // the listener as an argument.
        timePicker.setOnTimeChangedListener(this);
        // mCalendar was just created from Calendar.getInstance, so the pickers start at the
        // current date and time.
        updateDateTime(mCalendar);
    }

    /** Shows (a copy of) the given date and time. */
    public void updateDateTime(Calendar calendar) {
        // The clone keeps the caller's calendar unchanged when the user later edits the pickers.
        mCalendar = (Calendar) calendar.clone();
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
    }

    /** Back to now. */
    public void reset() {
        updateDateTime(Calendar.getInstance());
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change, so the hour and minute already held are kept. Months
        // are 0-based as in Calendar, so 11 is December.
        mCalendar.set(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds are left as mCalendar held them, for example those of the
        // moment it was created.
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
    }
}
