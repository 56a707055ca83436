/*
 * Lets the user edit a list of working-hour entries: a day spinner and two time fields form the
 * editing area, and a recycler list shows the current user's WorkTiming entries. Tapping an entry
 * either makes it the single selected one and copies its day and times into the fields, or
 * deselects it and clears them. The upload action checks the fields, writes them into the selected
 * entry or a new one, and sends an add-or-update request. Delete sends a request for the selected
 * entry. After either request answers, reload logs in again with the stored credentials, rebinds
 * the list from the refreshed user and clears the fields. The isSelected flag on each WorkTiming
 * is the shared state that getSelected, markAsSelected and both menu actions read.
 */
package com.fenvarix.ui.profile;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.models.BaseLoginResponse;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.WorkTiming;
import com.cybetor.models.profile.HoursRequest;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.TimeUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.profile.MyProfile;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class MyHoursActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hours);
        ButterKnife.bind(this);
        setTitle(R.string.my_hours);
        showBackArrow();
        mTimings = (WorkingTimingRecyclerView) findViewById(R.id.recycler_view);
        mDays = (Spinner) findViewById(R.id.days);
        ArrayAdapter adapterDays = createAdapter(R.array.days);
        mDays.setAdapter(adapterDays);
        mDays.setSelection(0);
        mEndTime = bindText(R.id.text_end_time);
        mStartTime = bindText(R.id.text_start_time);
        // markAsSelected must run before handleFillWorkTiming, because the fill reads the
        // isSelected flag that markAsSelected has just toggled to decide between filling and
        // clearing the fields.
        mTimings.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<WorkTiming>() {
            @Override
            public void onItemClick(WorkTiming dayTime) {
                MyHoursActivity.this.markAsSelected(dayTime);
                MyHoursActivity.this.handleFillWorkTiming(dayTime);
            }

        });

        bindData();

    }

    WorkingTimingRecyclerView mTimings;
    Spinner mDays;
    TextView mStartTime;
    TextView mEndTime;
    /**
     * Assigned only in onCreateOptionsMenu; markAsSelected, SetEmptyFilds and reload call
     * setVisible on it, so they depend on the menu having been created first.
     */
    MenuItem mItemDelete;

    /**
     * Returns the first entry whose isSelected is set, or null. markAsSelected clears every flag
     * before setting one, so after a tap at most one entry is flagged.
     */
    public WorkTiming getSelected() {
        List<WorkTiming> all = mTimings.getItems();
        for (WorkTiming dayTime : all) {
            if (dayTime.isSelected) {
                return dayTime;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_hours, menu);
        mItemDelete = menu.findItem(R.id.action_delete);
        // Hidden at first because nothing is selected yet; markAsSelected shows it whenever an
        // entry becomes selected.
        mItemDelete.setVisible(false);
        tintMenuItem(getResources().getColor(R.color.red), menu.findItem(R.id.action_delete));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_upload) {
            WorkTiming dayTime = getSelected();
            // With nothing selected, validateHours builds a new WorkTiming, so the request carries
            // a fresh entry instead of an existing one; a null result means validation failed and
            // a snackbar was already shown.
            dayTime = validateHours(dayTime);
            if (dayTime != null) {
                addOrUpdateHours(dayTime);
            }
        } else if (id == R.id.action_delete) {
            // Delete acts only on a selected entry; with none, the tap does nothing.
            WorkTiming dayTime = getSelected();
            if (dayTime != null) {
                deleteHours(dayTime);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the delete keyed by the entry's timingId. On a response, reload is told it was a
     * delete so that it also removes the entry from the list and hides the delete item.
     */
    private void deleteHours(final WorkTiming dayTime) {
        if (dayTime.isSelected) {
            HoursRequest request = new HoursRequest();
            request.setWorkingTiming(dayTime);
            RequestManager requestManager = new RequestManager(this);
            requestManager.deleteHours(request, dayTime.timingId, new OnResponse<BaseLoginResponse>() {
                @Override
                public void onResponse(BaseLoginResponse response) {
                    reload(R.string.s_deleted_successfully, dayTime);
                }
            });
        } else {
            showSnackBar("Please select hours");
        }

    }

    private void addOrUpdateHours(final WorkTiming dayTime) {
        HoursRequest request = new HoursRequest();
        request.setWorkingTiming(dayTime);
        RequestManager requestManager = new RequestManager(this);
        requestManager.addOrUpdateHours(request, dayTime.timingId, new OnResponse<BaseLoginResponse>() {
            @Override
            public void onResponse(BaseLoginResponse response) {
                int message;

                // The message depends on whether the entry already had a server id. A non-empty
                // timingId means an existing entry was updated, and an empty one means a new entry
                // was added.
                if (!TextUtils.isEmpty(dayTime.timingId)) {
                    message = R.string.s_updated_successfully;
                } else {
                    message = R.string.s_added_successfully;
                }
                reload(message, dayTime);
            }
        });
    }

    /**
     * Resets the editing area after a reload: it hides delete, puts the spinner back to the first
     * day and empties both time fields.
     */
    private void SetEmptyFilds() {
        mItemDelete.setVisible(false);
        mDays.setSelection(0);
        mEndTime.setText("");
        mStartTime.setText("");


    }

    /**
     * The old flag is saved before every flag is cleared, so tapping an entry toggles it. For
     * example, tapping selected A leaves A false and nothing selected, and tapping B afterwards
     * sets only B. The delete item's visibility follows the tapped entry's new flag.
     */
    private void markAsSelected(WorkTiming items) {
        boolean isSelected = items.isSelected;
        List<WorkTiming> all = mTimings.getItems();
        for (WorkTiming dayTime : all) {
            dayTime.isSelected = false;
        }
        items.isSelected = !isSelected;
        mItemDelete.setVisible(items.isSelected);
        mTimings.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the filled entry, or null after a snackbar. It checks in this order: the day text is
     * non-empty, both times are non-empty, and TimeUtils.isValidTime passes. Day, dayNumber and
     * both hours are written into the entry before the last check, so a selected entry is changed
     * in memory even when its times are rejected.
     */
    private WorkTiming validateHours(WorkTiming dayTime){
        String senddays=mDays.getSelectedItem().toString();
        if(dayTime==null){
            dayTime=new WorkTiming();
        }
        if (!senddays.equalsIgnoreCase("")){
            String senstartTime = mStartTime.getText().toString();
            String sendendTime =mEndTime.getText().toString();
            if (!TextUtils.isEmpty(senstartTime)&& !TextUtils.isEmpty(sendendTime)){
                dayTime.day = senddays;
                // dayNumber is the spinner position as text; the third day, at position 2, becomes
                // "2".
                dayTime.dayNumber = "" + mDays.getSelectedItemPosition();
                dayTime.startHour = senstartTime;
                dayTime.endHour = sendendTime;
                if (! TimeUtils.isValidTime(senstartTime, sendendTime)) {
                    showSnackBar(R.string.please_select_valid_time);
                }else {return dayTime;}

            }else {showSnackBar(R.string.enter_time_details);}
        }else {
            showSnackBar(getString(R.string.select_date));
        }
        return null;
    }



    private void addOrUpdateInList(WorkTiming dayTime) {
        mTimings.addOrUpdateAndNotify(dayTime);
    }


    /**
     * When the entry is selected, this looks for the spinner position whose text matches its day,
     * ignoring case, and stores that index as dayNumber. If no day matches, the spinner keeps its
     * current choice. Stored hours are trimmed and passed through TimeUtils.correctTime before
     * they are shown.
     */
    private void handleFillWorkTiming(WorkTiming dayTime) {
        boolean status=dayTime.isSelected;
        if(status){
            String[] days = getDays(R.array.days);
            for (int i = 0; i < days.length; i++) {
                if (((String) mDays.getItemAtPosition(i)).equalsIgnoreCase(dayTime.day)) {
                    mDays.setSelection(i);
                    dayTime.dayNumber = "" + i;
                    break;
                }
            }
            mStartTime.setText(TimeUtils.correctTime(dayTime.startHour.trim()));
            mEndTime.setText(TimeUtils.correctTime(dayTime.endHour.trim()));
        }else {
            mStartTime.setText("");
            mEndTime.setText("");
            mDays.setSelection(0);

        }




    }

    /**
     * Builds a new adapter from the current user's workTimings on every call, which is how reload
     * shows the refreshed entries after a login.
     */
    private void bindData() {
        User user = UserManager.getCurrentUser();
        WorkTimingAdapter adapter = new WorkTimingAdapter(user.workTimings);
        mTimings.setVerticalAdapter(adapter);
    }

    /**
     * Opens the days dropdown. A Spinner opens it on a tap by itself and, as an AdapterView, takes
     * no click listener (binding one throws), so nothing is bound to this.
     */
    void dayClick() {
        mDays.performClick();
    }

    private ArrayAdapter createAdapter(@ArrayRes int days) {
        String[] time = getDays(days);
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                R.layout.view_spinner_dropdown_item,
                R.id.text1,
                time);
        return adapter;
    }

    /**
     * Reads a string-array resource; createAdapter and handleFillWorkTiming both use it with
     * R.array.days, so spinner positions and loop indexes line up.
     */
    private String[] getDays(int id) {
        return getApplicationContext().getResources().getStringArray(id);
    }

    /**
     * Reads "H:mm" with an optional suffix after a space: "9:30 AM" sets hour 9 and minute 30.
     * An AM or PM suffix after the space is applied to the hour; anything else after it is
     * dropped. Text without a colon, or text that throws while
     * parsing, leaves the calendar at the current time.
     */
    private Calendar parseTime(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            String[] split = time.split(":");
            if (split.length >= 2) {
                int hr = Utils.parseInt(split[0]);
                String[] minPart = split[1].split(" ");
                int minu = Utils.parseInt(minPart[0]);
                // Without a space, minPart has one element and the suffix is the minute text, so
                // neither branch runs: "14:05" keeps hour 14.
                String suffix = minPart[minPart.length - 1];
                if (suffix.equalsIgnoreCase("PM")) {
                    // The % 12 maps 12 PM to 12 and 1 PM to 13, and the AM branch maps 12 AM to 0.
                    hr = hr % 12 + 12;
                } else if (suffix.equalsIgnoreCase("AM")) {
                    hr = hr % 12;
                }
                calendar.set(Calendar.HOUR_OF_DAY, hr);
                calendar.set(Calendar.MINUTE, minu);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Opens a 12-hour time picker (the final false) seeded with the field's current text; an empty
     * field seeds it with the current time. The chosen time is formatted by TimeUtils.correctTime
     * in 12-hour form and written back to the same field.
     */
    public void pickTime(final boolean start) {
        TextView textView = start ? mStartTime : mEndTime;
        String time = textView.getText().toString();
        Calendar current = parseTime(time);
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String correct = TimeUtils.correctTime(hourOfDay, minute, false);
                if (start)
                    mStartTime.setText(correct);
                else
                    mEndTime.setText(correct);
            }
        }, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), false);
        dialog.show();
    }

    public void onStartTimeClick(View view) {
        pickTime(true);
    }

    public void onEndTimeClick(View view) {
        pickTime(false);
    }

    /**
     * Logs in again with the stored login request to fetch the user as the server now has it,
     * stores that user and rebinds the list. For deletes it also drops the entry from the new list
     * and hides delete. It then clears the form and shows the message with "Hours" as its format
     * argument. A JSONException from toJsonObject is caught and printed, after the form and
     * message are already done.
     */
    public void reload(final int messageId, final WorkTiming dayTime) {
        RequestManager manager = new RequestManager(this);
        manager.login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                UserManager.setLoginResponse(response, false);
                try {
                    MyHoursActivity.this.bindData();
                    if (messageId == R.string.s_deleted_successfully) {
                        mItemDelete.setVisible(false);
                        MyHoursActivity.this.mTimings.getItems().remove(dayTime);
                        MyHoursActivity.this.mTimings.getAdapter().notifyDataSetChanged();
                    }
                    MyHoursActivity.this.SetEmptyFilds();
                    MyHoursActivity.this.showSnackBar(getString(messageId, "Hours"));
                    MyProfile.handleLoginResponse(MyHoursActivity.this.getApplicationContext(), response.toJsonObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
