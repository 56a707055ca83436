/*
 * Form for adding a salon event or editing an existing one: passing an Event parcelable opens edit
 * mode, and leaving it out opens add mode. The date and time fields are filled through pickers and
 * written as MM-dd-yyyy and 12-hour text, which parseDate and parseTime read back. The menu action
 * runs isValidEvent, which copies the form into `event`, then sends an add or update request and
 * returns the event as the activity result. addToMyCalendar turns the same text fields into
 * millisecond times and opens the calendar app's insert screen.
 */
package com.fenvarix.ui.screens.salon.events;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.events.Event;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.TextViewEditText;

import java.util.Calendar;

public class EventDetails extends BaseActivity {

    SwitchCompat mNotifyUsers;
    EditText mDescription;
    /**
     * Name, date and times use the custom TextViewEditText and are read and written through
     * getEditText and setEditText.
     */
    TextViewEditText mName, mDate, mStartTime, mEndTime;
    TextView addToCalendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);

        mName = bindTE(R.id.edit_name);
        mDate = bindTE(R.id.edit_date);
        mEndTime = bindTE(R.id.edit_end_time);
        mStartTime = bindTE(R.id.edit_start_time);
        addToCalendar = bindTextView(R.id.text_add);
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(true);
            }
        });
        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(false);
            }
        });

        mDescription = bindEdit(R.id.edit_text_description);
        mNotifyUsers = (SwitchCompat) findViewById(R.id.switch_notify_users);
        setTitle(R.string.event_details);
        showBackArrow();

        Intent intent = getIntent();
        if (intent != null) {
            // The event is keyed by its class's simple name, the same key the result intent uses
            // when it hands the event back.
            event = intent.getParcelableExtra(Event.class.getSimpleName());
            if (event != null)
                fillDetails(event);
            // Applied after fillDetails, so a "Date" extra overrides the stored event's date.
            String date = intent.getStringExtra("Date");
            if (!TextUtils.isEmpty(date))
                mDate.setEditText(date);
        }

        // Fixed here for the activity's lifetime; isValidEvent later creating an Event does not
        // change it, so every later menu press in add mode still calls addEvent.
        isAdd = event == null;

        // Adding to the device calendar is offered only for an existing event.
        if(isAdd)
            addToCalendar.setVisibility(View.GONE);
    }

    public void pickDate() {

        Calendar tempDate = Calendar.getInstance();
        // The date text parses against the current moment, so a blank or unreadable field gives
        // today.
        Calendar storeMemoDate = parseDate(mDate.getEditText());

        // If the stored date parses earlier than the current moment, the picker opens at today.
        if (storeMemoDate.getTimeInMillis() < tempDate.getTimeInMillis())
            storeMemoDate = tempDate;
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new
                DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. For example, monthOfYear
                        // 2 and dayOfMonth 5 write "03-05-" followed by the year, the MM-dd-yyyy
                        // form parseDate expects.
                        String month = "" + (monthOfYear + 1);

                        if (monthOfYear + 1 <= 9) {
                            month = "0" + (monthOfYear + 1);
                        }

                        String day = (dayOfMonth <= 9) ? "0" + dayOfMonth : "" + dayOfMonth;
                        mDate.setEditText(month + "-" + day + "-" + year);
                    }
                }, storeMemoDate.get(Calendar.YEAR), storeMemoDate.get(Calendar.MONTH), storeMemoDate.get(Calendar.DAY_OF_MONTH));

        // Days before now cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(tempDate.getTimeInMillis());

        datePickerDialog.show();
    }


    /**
     * Reads MM-dd-yyyy: part 0 is the month, part 1 the day, part 2 the year. For example,
     * "03-05-" plus a year sets MONTH 2 and DAY_OF_MONTH 5. The time of day keeps its current
     * value, and any exception leaves the current date in place.
     */
    private Calendar parseDate(String date) {
        Calendar expected_date = Calendar.getInstance();
        try {
            String[] date_arr = date.split("-");
            if (date_arr.length >= 2) {
                int day = Utils.parseInt(date_arr[1]);
                int month = Utils.parseInt(date_arr[0]);
                int year = Utils.parseInt(date_arr[2]);
                expected_date.set(Calendar.DAY_OF_MONTH, day);
                // Calendar months are zero-based, so the month is shifted back by one.
                expected_date.set(Calendar.MONTH, month - 1);
                expected_date.set(Calendar.YEAR, year);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return expected_date;
    }


    /**
     * Takes the hour and the minutes before any space; an AM/PM suffix turns the hour into
     * HOUR_OF_DAY. The date and seconds keep their current values, and a failure returns the
     * current time.
     */
    private Calendar parseTime(String date) {
        Calendar expected_date = Calendar.getInstance();
        try {
            String[] date_arr = date.split(":");
            if (date_arr.length >= 2) {
                int hour = Utils.parseInt(date_arr[0]);
                int minutes = Utils.parseInt(date_arr[1].split(" ")[0]);
                if (date.toUpperCase().endsWith("M"))
                    hour = hour % 12 + (date.toUpperCase().endsWith("PM") ? 12 : 0);
                expected_date.set(Calendar.HOUR_OF_DAY, hour);
                expected_date.set(Calendar.MINUTE, minutes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return expected_date;
    }

    public void pickTime(final boolean isForStartTime) {
        // The picker opens at the field's parsed time or, for an empty field, the current time;
        // the final false asks for 12-hour display.
        Calendar startTime = parseTime(isForStartTime ? mStartTime.getEditText() : mEndTime.getEditText());
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(final TimePicker view, final int hourOfDay,
                                          final int minute) {
                        // The chosen time is formatted by TimeUtils.correctTime and goes only into
                        // the field that opened the picker.
                        String time = TimeUtils.correctTime(hourOfDay, minute, false);
                        if (isForStartTime)
                            mStartTime.setEditText(time);
                        else
                            mEndTime.setEditText(time);
                    }
                }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE),
                false);
        timePickerDialog.show();
    }

    private TextViewEditText bindTE(int resId) {
        return (TextViewEditText) findViewById(resId);
    }

    public TextView bindTextView(int resId) {
        return (TextView) findViewById(resId);
    }

    private void fillDetails(Event event) {
        // Copies the stored event into the form; the notify switch is not filled from the event.
        mName.setEditText(event.getEventName());
        mDate.setEditText(event.getEventDate());
        mStartTime.setEditText(event.getEventStartTime());
        mEndTime.setEditText(event.getEventEndTime());
        mDescription.setText(event.getEventDescription());
    }

    /**
     * Null in add mode until isValidEvent creates one; from then on it holds the last form values
     * copied in.
     */
    Event event = null;
    boolean isAdd = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update, menu);
        // Runs after onCreate has set `event`, so add mode relabels the action as Add.
        if (event == null) {
            menu.findItem(R.id.action_update).setTitle(R.string.add);
        }

        Utils.log(this,"UserManager.getMySalon().canEditEvent : "+UserManager.getMySalon().canEditEvent);
        // The add/update action is shown only when the salon's canEditEvent flag allows it.
        menu.findItem(R.id.action_update).setVisible(UserManager.getMySalon().canEditEvent);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_update) {
            if (isAdd)
                addEvent();
            else
                updateEvent();
        }
        // The item is always passed on to the base class as well, which lets it handle other items
        // such as the back arrow.
        return super.onOptionsItemSelected(item);
    }

    private void updateEvent() {
        if (isValidEvent()) {
            RequestManager requestManager = new RequestManager(this);
            requestManager.updateEvent(event, new OnResponse<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    // The callback does not inspect baseResponse; it always returns RESULT_OK with
                    // the event as it was sent and closes the screen.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(Event.class.getSimpleName(), event);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            });
        }
    }

    public void addEvent() {

        if (isValidEvent()) {
            RequestManager requestManager = new RequestManager(this);
            requestManager.addEvent(event, new OnResponse<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(Event.class.getSimpleName(), event);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            });
        }

    }

    /**
     * Always writes the form into `event` first, even when validation then fails, so `event` can
     * hold invalid values. The checks run in order (name, description, date, times), and only the
     * first failure shows a snackbar. Name and description are trimmed; date and times are stored
     * as shown. The status is always "Active", and the push flag follows the switch.
     */
    private boolean isValidEvent() {

        if (event == null)
            event = new Event();

        event.eventName = mName.getEditText().trim();
        event.eventDescription = mDescription.getText().toString().trim();
        event.eventDate = mDate.getEditText();
        event.eventStartTime = mStartTime.getEditText();
        event.eventEndTime = mEndTime.getEditText();
        event.eventStatus = "Active";
        event.pushStatus = mNotifyUsers.isChecked();
        if (TextUtils.isEmpty(event.eventName)) {
            showSnackBar(R.string.please_enter_event_name);
        } else if (TextUtils.isEmpty(event.eventDescription)) {
            showSnackBar(R.string.please_enter_event_description);
        } else if (TextUtils.isEmpty(event.eventDate)) {
            showSnackBar(R.string.please_select_event_date);
        } else if (!TimeUtils.isValidTime(event.eventStartTime, event.eventEndTime)) {
            showSnackBar(R.string.please_select_valid_time);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Opens the calendar app's insert screen. The event is not flagged all-day, so the begin and
     * end times are kept. Only a missing handler shows a message, and other
     * exceptions are dropped.
     */
    public void addEventToSystemCalendar(String title, String description, long beginTime, long endTime) {

        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);

            intent.putExtra(CalendarContract.Events.TITLE, title);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description);

            startActivity(intent);
        } catch (Exception e) {
            if(e instanceof ActivityNotFoundException){
                showSnackBar(R.string.no_app_found_to_perform_this_action);
            }
        }
    }

    /**
     * Runs isValidEvent first, so the form is also copied into `event` here. Both times sit on the
     * event date in the device's time zone, and seconds and milliseconds keep the values of the
     * moment this runs, because neither parser clears them. For example, date "03-05-" plus a
     * year, start "9:00 AM" and end "5:30 PM" give a begin at 09:00 and an end at 17:30 on March
     * 5.
     */
    public void addToMyCalendar(View view) {
        if (isValidEvent()) {
            String dateStr = event.getEventDate();
            String startTimestr = event.eventStartTime;
            String endTimeStr = event.eventEndTime;
            long startTime;
            long endTime;
            Calendar date = parseDate(dateStr);
            Calendar time = parseTime(startTimestr);
            date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            startTime = date.getTimeInMillis();
            // The end time reuses the same Calendar, so it always falls on the same day as the
            // start.
            time = parseTime(endTimeStr);
            date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            endTime = date.getTimeInMillis();

            addEventToSystemCalendar(event.eventName, event.eventDescription, startTime, endTime);
        }
    }
}
