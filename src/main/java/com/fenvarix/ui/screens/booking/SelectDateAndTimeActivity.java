/*
 * Collects the date and time window for an online appointment and passes it along the booking
 * flow. Tapping either type label opens a bottom sheet of choices. Picking Custom enables the
 * matching from/to fields, which open date or time pickers; any other choice dims those fields and
 * resets them. The Next menu item copies either the labels or the custom field values into the
 * appointment. It then returns the appointment to a result caller, or stores it through Utils and
 * opens the openings screen when a client is set, or the client picker when none is.
 */
package com.fenvarix.ui.screens.booking;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.booking.models.OnlineAppointment;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.EnhancedTextBottomSheet;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SelectDateAndTimeActivity extends BaseActivity implements View.OnClickListener {

    TextView mDateType;
    TextView mTimeType;
    LinearLayout mDate;
    LinearLayout mTime;
    TextView mDateFrom;
    TextView mDateTo;
    TextView mTimeFrom;
    TextView mTimeTo;
    /**
     * Arrives as an intent extra; onOptionsItemSelected fills its date and time fields and passes
     * it on.
     */
    OnlineAppointment appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date_and_time);
        showBackArrow();
        // Static flag held by Utils, so resetting it here is seen by any code that reads
        // Utils.mbooleanReschdule.
        Utils.mbooleanReschdule = false;
        setTitle(R.string.select_date_and_time);
        mDateType = bindText(R.id.text_date_type);
        mTimeType = bindText(R.id.text_time_type);

        mDateType.setOnClickListener(this);
        mTimeType.setOnClickListener(this);
        mDate = bindLinear(R.id.linear_date);
        mTime = bindLinear(R.id.linear_time);

        mDateFrom = bindText(R.id.text_date_from);
        mDateTo = bindText(R.id.text_date_to);
        mTimeFrom = bindText(R.id.text_time_from);
        mTimeTo = bindText(R.id.text_time_to);
        appointment = getIntent().getParcelableExtra(OnlineAppointment.class.getSimpleName());
    }


    /**
     * Custom range on: the section returns to full opacity and both fields become tappable, each
     * routed to pickDate through onClick.
     */
    private void enableDate() {
        mDate.setAlpha(1.0f);
        mDateFrom.setOnClickListener(this);
        mDateTo.setOnClickListener(this);

    }

    /**
     * Any non-custom choice dims the section to 10% opacity, detaches the fields from onClick and
     * resets them to their placeholder strings, so a stale custom date is not left visible beside
     * a preset label.
     */
    private void disableDate() {
        mDate.setAlpha(0.1f);
        mDateFrom.setOnClickListener(null);
        mDateTo.setOnClickListener(null);
        mDateFrom.setText(R.string.from);
        mDateTo.setText(R.string.To);

    }

    private void enableTime() {
        mTime.setAlpha(1.0f);
        mTimeFrom.setOnClickListener(this);
        mTimeTo.setOnClickListener(this);
    }

    /**
     * Same as disableDate for the time fields; the reset text is ignored by onOptionsItemSelected
     * unless the time label reads Custom.
     */
    private void disableTime() {
        mTime.setAlpha(0.1f);
        mTimeFrom.setText(R.string.from);
        mTimeTo.setText(R.string.To);
        mTimeFrom.setOnClickListener(null);
        mTimeTo.setOnClickListener(null);

    }

    /**
     * All six clickable views share this listener and identity comparison picks the action; the
     * from/to fields reach here only while their section is enabled.
     */
    @Override
    public void onClick(View v) {
        if (v == mDateType) {
            showDateTypes();
        } else if (v == mDateFrom) {
            pickDate(mDateFrom);
        } else if (v == mDateTo) {
            pickDate(mDateTo);
        } else if (v == mTimeType) {
            showTimeTypes();
        } else if (v == mTimeFrom) {
            pickTime(mTimeFrom);
        } else if (v == mTimeTo) {
            pickTime(mTimeTo);
        }
    }

    /**
     * Shows a text sheet for one of the two type labels, and mTextViewTYpe tells the handler which
     * section to enable or disable. Matching is case-insensitive: Cancel only dismisses, Custom
     * enables the section, and any other entry disables it. Every entry except Cancel becomes the
     * label text that onOptionsItemSelected later reads.
     */
    private void showBottomSheet(final List<String> data, final TextView mTextViewTYpe) {

       final EnhancedTextBottomSheet mSheet = new EnhancedTextBottomSheet(this, data);
        mSheet.show((View) findViewById(R.id.bottom_sheet))
                .addOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String object) {
                if (object.equalsIgnoreCase("Cancel")) {
                    mSheet.dismiss();
                } else {
                    if (object.equalsIgnoreCase("Custom")) {
                        if (mTextViewTYpe == mDateType) {
                            enableDate();
                        } else if (mTextViewTYpe == mTimeType) {
                            enableTime();
                        }
                    } else {
                        if (mTextViewTYpe == mDateType)
                            disableDate();
                        else if (mTextViewTYpe == mTimeType)
                            disableTime();
                    }
                    mTextViewTYpe.setText(object);
                }
            }
        });
    }

    private void showDateTypes() {
        List<String> dataCollters = Arrays.asList("First Available", "Today", "Tomorrow", "This Week", "2 Weeks", "4 Weeks", "6 Weeks", "7 Weeks", "8 Weeks", "Custom", "Cancel");
        List<String> dataOther = Arrays.asList("First Available", "Today", "Tomorrow", "This Week", "Custom");
        showBottomSheet("TeamApp".equals("SampleSalon") ? dataCollters : dataOther, mDateType);
    }

    /**
     * Time presets; a preset label itself becomes appointment.fromTime, while Custom switches to
     * the from/to time fields.
     */
    private void showTimeTypes() {
        List<String> data = Arrays.asList("Anytime", "Morning", "Afternoon", "Evening", "Custom");
        showBottomSheet(data, mTimeType);

    }

    /**
     * Opens a date picker that starts at today and writes the choice into mDateView as year-MM-DD;
     * a picked month index of 2 and day 7 give text ending in -03-07.
     */
    private void pickDate(final TextView mDateView) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added before padding to two digits.
                month++;
                String maonth_formatted = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                String day_formatted = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                String formatted = year + "-" + maonth_formatted + "-" + day_formatted;
                mDateView.setText(String.valueOf(formatted));

            }
        }, year, month, day);
        // Days before the current moment cannot be selected.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dialog.show();

    }

    /**
     * Opens a 24-hour time picker at the current time and writes the choice with a leading space;
     * hour 9 and minute 5 give " 09:05:00".
     */
    private void pickTime(final TextView mDateView) {
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SelectDateAndTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String hour_formatted = hour < 10 ? "0" + hour : hour + "";
                String minute_formatted = minute < 10 ? "0" + minute : minute + "";
                // The leading space marks text written by this picker: the cancel and dismiss
                // handlers keep only text containing a space, and onOptionsItemSelected trims the
                // space away later.
                String formated = " " + hour_formatted + ":" + minute_formatted + ":00";
                mDateView.setText(formated);
            }
        }, hour, minute, true);
        mTimePicker.show();
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Closing the picker without setting a time clears any text lacking a space and
                // leaves the field empty. Dismiss also fires after a time is set, but the spaced
                // value survives it.
                if (!mDateView.getText().toString().contains(" ")) {
                    mDateView.setText("");
                }
            }
        });
        mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!mDateView.getText().toString().contains(" ")) {
                    mDateView.setText("");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    /**
     * Builds the appointment from the current labels. A label other than Custom is stored as-is in
     * fromDate or fromTime, with an empty end value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            String dateType = mDateType.getText().toString();
            if (dateType.equalsIgnoreCase("Custom")) {
                appointment.fromDate = mDateFrom.getText().toString();
                appointment.toDate = mDateTo.getText().toString();
            } else {
                appointment.fromDate = dateType;
                appointment.toDate = "";
            }
            String timeType = mTimeType.getText().toString();
            if (timeType.equalsIgnoreCase("Custom")) {
                // Colons are stripped and the leading space trimmed, so " 09:05:00" becomes
                // "090500".
                appointment.fromTime = mTimeFrom.getText().toString().replaceAll(":", "").trim();
                appointment.toTime = mTimeTo.getText().toString().replaceAll(":", "").trim();
            } else {
                appointment.fromTime = timeType;
                appointment.toTime = "";
            }
            // A result caller receives the appointment directly. Otherwise the appointment is
            // stored through Utils, and the next screen depends on whether a client was attached
            // earlier in the flow.
            if (isStartedForResult()) {
                setResultAndFinish(appointment);
            } else {
                if (appointment.client != null) {
                    Utils.setmOnlineAppointment(appointment);
                    startActivity(OpeningsActivity.class, appointment);
                } else {
                    Utils.setmOnlineAppointment(appointment);
                    startActivity(SelectClientActivity.class, appointment);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
