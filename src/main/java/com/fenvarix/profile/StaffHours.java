/*
 * Lets a staff member add, update or delete the working hours for one weekday. Existing entries
 * come from the launching intent as parallel "days" and "hours" arrays, plus a comma-separated
 * timing id list kept in preferences. They are held in four lists that share one index, and that
 * index is also the spinner position. The segmented control chooses the mode and swaps the spinner
 * between the fixed weekday names and the existing entries; choosing an existing entry loads its
 * range onto the start and end buttons. Submit sends the button texts through doModifyHours, whose
 * success reply edits the lists at the spinner position, rewrites the stored preferences and
 * rebuilds the spinner.
 */
package com.fenvarix.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class StaffHours extends BaseActivity {

	SegmentedGroup segmentedGroup;
	ArrayAdapter<String> dataAdapter;
	Spinner _spinner;
	RelativeLayout _spinnerLayout;

	/**
	 * startBtn and endBtn show the chosen times in 12-hour text, and submit sends that text
	 * unchanged.
	 */
	Button startBtn, endBtn,submitBtn;
	Context ctx;
	// Time picker dialog
	static final int TIME_DIALOG_ID = 1111;
	/**
	 * Last picked time, used to seed the TimePickerDialog when it is created.
	 */
	int hour;
	int minute;

	// Declare variables
	String startTimeStr,endTimeStr,_dayNameStr,_timeIdStr;
	/**
	 * Set to 1 by the start button and 2 by the end button before the dialog opens, so that
	 * onTimeSet knows which button to update.
	 */
	int flag;

	String[] _weekDays = {"Monday","Tuesday","Wednesday",
							"Thursday","Friday","Saturday","Sunday"};
	
	/**
	 * Mode sent to the server, one of "Add", "Update" or "Delete", always compared with equals.
	 */
	String isAddOrOther = "Add";
	String[] _dayIdsExist;
	/**
	 * Parallel to weekDaysExist, hoursExist and addWeeksHours: index i in each describes the same
	 * stored entry.
	 */
	List<String> dayIdsExist;
	List<String> hoursExist;
	List<String> weekDaysExist;
	String time_ids;
    String[] _weekDaysExist;
    String[] _hoursExist;
    /**
     * Spinner labels for non-Add modes, each built as day name, a space, then hour range.
     */
    List<String> addWeeksHours;
	/**
	 * True whenever the spinner lists existing entries rather than weekday names.
	 */
	boolean isSetTime = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setActionBarTitleText("Hours");
		
		_weekDaysExist = getIntent().getStringArrayExtra("days");
		_hoursExist = getIntent().getStringArrayExtra("hours");
		time_ids = Globals.loadPreferences(ctx, "timing_id");
		Globals.Log("Timing ids: "+time_ids);
		Globals.Log("Timing ids length: "+time_ids.length());
		try {
			_dayIdsExist = time_ids.split(",");
			dayIdsExist = new ArrayList<String>();
			hoursExist = new ArrayList<String>();
			weekDaysExist = new ArrayList<String>();
			Globals.Log("Timing ids string array lenght: "+_dayIdsExist.length);
			// The lists are filled only when stored ids exist. The intent arrays are copied in
			// order to keep the index alignment; a missing array throws inside the loop, and the
			// catch below logs it.
			if(time_ids.length() > 0 && time_ids != null){
				for (String str : _dayIdsExist) {
					dayIdsExist.add(str);
				}
				
				for (String str : _hoursExist) {
					hoursExist.add(str);
				}
				for (String str : _weekDaysExist) {
					weekDaysExist.add(str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// keep the default mode when the caller passes none
		String modeExtra = getIntent().getStringExtra("isAddorOther");
		if (modeExtra != null) {
			isAddOrOther = modeExtra;
		}
		
		_spinnerLayout = (RelativeLayout)findViewById(R.id.spinner_layout);
		_spinner = (Spinner) findViewById(R.id.spinnervalues);
		startBtn = (Button)findViewById(R.id.start_btn);
		endBtn = (Button)findViewById(R.id.end_btn);
		submitBtn = (Button) findViewById(R.id.hours_submit);
		
		
		Globals.loadPreferences(ctx, "days");
		  
		// Needs hoursExist to be at least as long as weekDaysExist; for example "Monday" with
		// "09:00 AM - 05:00 PM" gives "Monday 09:00 AM - 05:00 PM".
		addWeeksHours = new ArrayList<String>();
		for (int i = 0; i < weekDaysExist.size();i++) {
			addWeeksHours.add( weekDaysExist.get(i)+" "+hoursExist.get(i) );
		}
		
		setAdapterValues(isAddOrOther);
		
		_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> a, View v,int position, long id) {
				// In Add mode the position indexes the seven fixed weekdays. Otherwise it indexes
				// the existing-entry lists, and that entry's timing id, day and range become
				// current.
				if (isAddOrOther.equals("Add")) {
					_dayNameStr = _weekDays[position];
				} else {
					_timeIdStr = dayIdsExist.get(position);
					_dayNameStr = weekDaysExist.get(position);
					setTimeToBtns(hoursExist.get(position));
					
					Globals.Log("Time IDs: "+hoursExist.get(position));
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedcontrol_hours);
		segmentedGroup.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Update and Delete need stored "days" to be non-empty; otherwise the control is
				// set back to Add and an alert is shown. Checking seg_add runs this listener again
				// and takes the Add branch.
				String staffdaysStrCheck = Globals.loadPreferences(ctx, "days");
				switch (checkedId) {
				case R.id.seg_add:
					isAddOrOther  = "Add";
					setAdapterValues(isAddOrOther);
					break;

				case R.id.seg_update:
					if(staffdaysStrCheck.trim().length() == 0 || staffdaysStrCheck == null){
						group.check(R.id.seg_add);
						Globals.showAlert(ctx, "", "No existing hours found");
					} else{
						isAddOrOther  = "Update";
						setAdapterValues(isAddOrOther);
					}
					break;

				case R.id.seg_delete:
					if(staffdaysStrCheck.trim().length() == 0 || staffdaysStrCheck == null){
						group.check(R.id.seg_add);
						Globals.showAlert(ctx, "", "No existing hours found");
					} else{
						isAddOrOther  = "Delete";
						setAdapterValues(isAddOrOther);
					}
					break;

				default:
					break;
				}
			}
		});

		startBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = 1;
				showDialog(TIME_DIALOG_ID);
			}
		});
		endBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = 2;
				showDialog(TIME_DIALOG_ID);
			}
		});
		// get the current time
		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		// display the current time
		updateTime(hour,minute,1);
		updateTime(hour,minute,2);
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTimeStr = startBtn.getText().toString();
				endTimeStr = endBtn.getText().toString();
				new doModifyHours().execute();
			}
		});
	}
	
	/**
	 * Sends one modify request off the main thread, then applies the reply to the lists, the
	 * preferences and the spinner.
	 */
	class doModifyHours extends AsyncTask<Void, String, String> {

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// _timeIdStr is assigned only when an entry is selected in Update or Delete mode.
			String result = ServerMethod.modifyHours(ctx,
					Globals.loadPreferences(ctx, "staff_id"),_timeIdStr, _dayNameStr,startTimeStr, endTimeStr,
					isAddOrOther);
			Globals.Log("modify hours : " + result);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			Globals.Log("weekDaysExist str val length: "+weekDaysExist.size());
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("status");
				
				// Status is compared as text, ignoring case; any other value changes nothing and
				// shows no message.
				if (status.equalsIgnoreCase("true")) {
					// Add appends to all four lists, using the server's echoed start and end times
					// and its new timing_id, so the lists stay aligned.
					if(isAddOrOther.equals("Add")){
						String _daystr = _dayNameStr + " " + json.getString("start_time") + " - " + json.getString("end_time");
						addWeeksHours.add(_daystr);
						weekDaysExist.add(_dayNameStr);
						String _hour = json.getString("start_time") + " - " + json.getString("end_time");
						dayIdsExist.add(json.getString("timing_id"));
						hoursExist.add(_hour);
						Toast.makeText(ctx, "Added Hours successfully.", Toast.LENGTH_SHORT).show();
					} else if(isAddOrOther.equals("Update")){
						String _daystr = _dayNameStr + " " + json.getString("start_time") + " - " + json.getString("end_time");
						String _hour = json.getString("start_time") + " - " + json.getString("end_time");
						weekDaysExist.set(_spinner.getSelectedItemPosition(), _dayNameStr);
						
						addWeeksHours.set(_spinner.getSelectedItemPosition(), _daystr);
						hoursExist.set(_spinner.getSelectedItemPosition(), _hour);
						Toast.makeText(ctx, "Updated "+_dayNameStr+" Hours successfully.", Toast.LENGTH_SHORT).show();
					} else if(isAddOrOther.equals("Delete")){
						// Delete removes the same index from all four lists to keep them aligned.
						addWeeksHours.remove(_spinner.getSelectedItemPosition());
						dayIdsExist.remove(_spinner.getSelectedItemPosition());
						hoursExist.remove(_spinner.getSelectedItemPosition());
						weekDaysExist.remove(_spinner.getSelectedItemPosition());
						Toast.makeText(ctx, "Deleted "+_dayNameStr+" Hours successfully.", Toast.LENGTH_SHORT).show();
					}
				
					// Joins the ids with commas, for example "4" and "9" become "4,9"; an empty
					// list gives "".
					String _modifyTimeIds= "";
	
					for (int i = 0; i < dayIdsExist.size(); i++) {
						if (i == 0) {
							_modifyTimeIds = dayIdsExist.get(i);
						} else {
							_modifyTimeIds = _modifyTimeIds + ","
									+ dayIdsExist.get(i);
						}
					}
	
					String _modifyDays= "";
					String _modifyHours= "";
					// Keeps the first word of each day, each followed by a newline, for example
					// "Monday\nTuesday\n".
					for(String _day : weekDaysExist){
						Globals.Log("day str val: "+_day);
						String _newDay = _day.split(" ")[0];
						_modifyDays = _modifyDays + _newDay.trim()+"\n";
					}
	
					// Strips the leading day word from each label, so "Monday 09:00 AM - 05:00 PM"
					// becomes "09:00 AM - 05:00 PM".
					for(String _hours : addWeeksHours){
						String days = _hours.replace(_hours.split(" ")[0], "");
						_modifyHours = _modifyHours + days.trim()+"\n";
					}
					
					// onCreate reads these keys on the next launch, and StaffProfile displays
					// them.
					Globals.savePreferences(ctx, "timing_id", _modifyTimeIds);
					Globals.savePreferences(ctx, "days", _modifyDays);
					Globals.savePreferences(ctx, "hours", _modifyHours);
					// Rebuilds the spinner so that it reflects the edited lists.
					setAdapterValues(isAddOrOther);
				}
			} catch (Exception e) {
				// Any failure while parsing or reading the reply, including a missing key, lands
				// here.
				e.printStackTrace();
				Toast.makeText(ctx, "Could not save hours. Please try again.", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	

	/**
	 * Expects "start - end" with each side in "hh:mm a" form. For example, "09:30 AM - 05:00 PM"
	 * becomes "09:30" and "17:00", and the buttons show "9:30 AM" and "5:00 PM". If a side does
	 * not parse, getParseTime returns "" and parseInt throws.
	 */
	void setTimeToBtns(String timing){
		Globals.Log("hours split data: "+timing);
		String[] data = timing.split("-");
		String startScheduleTime = getParseTime(data[0].trim());
		String endScheduleTime = getParseTime(data[1].trim());
		String[] startTimeSplit = startScheduleTime.split(":");
		String[] endTimeSplit = endScheduleTime.split(":");
		int _sHour = Integer.parseInt(startTimeSplit[0]);
		int _sMinute = Integer.parseInt(startTimeSplit[1]);
		int _eHour = Integer.parseInt(endTimeSplit[0]);
		int _eMinute = Integer.parseInt(endTimeSplit[1]);
		updateTime(_sHour,_sMinute,1);
		updateTime(_eHour,_eMinute,2);
	}
	
	/**
	 * Converts 12-hour text to 24-hour text, for example "05:00 PM" to "17:00"; on ParseException
	 * it returns "".
	 */
	String getParseTime(String time){
		SimpleDateFormat server = new SimpleDateFormat("HH:mm", Locale.US);
		SimpleDateFormat client = new SimpleDateFormat("hh:mm a", Locale.US);
		String dateFormat = "";
		try {
			dateFormat = server.format(client.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateFormat;
	}
	
	/**
	 * Add mode lists the seven weekday names; every other mode lists the existing-entry labels.
	 */
	void setAdapterValues(String str){
		if(str.equals("Add")){
			isSetTime = false;
			dataAdapter = new ArrayAdapter<String>(StaffHours.this,
					R.layout.spinner_item, _weekDays);
		} else {
			isSetTime = true;
			dataAdapter = new ArrayAdapter<String>(StaffHours.this,
					R.layout.spinner_item, addWeeksHours);
		}
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_spinner.setAdapter(dataAdapter);
	}
	
	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			// Storing the pick here carries it into hour and minute before the chosen button is
			// updated.
			hour = selectedHour;
			minute = selectedMinute;
			updateTime(hour,minute,flag);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// false selects the 12-hour picker view.
			return new TimePickerDialog(this, timePickerListener, hour, minute,
					false);
		}
		return null;
	}

	/**
	 * Left-pads to two digits, for example 7 gives "07" and 12 gives "12".
	 */
	private static String utilTime(int value) {

		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

	// shows a 24-hour time in 12-hour form on the start (flag 1) or end button
	private void updateTime(int hours, int mins,int flag) {

		String timeSet = "";
		// Maps 0 to 12 AM, 12 to 12 PM, 13 to 1 PM and 9 to 9 AM. Hours are not padded but minutes
		// are, so 9 and 5 give "9:05 AM".
		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12)
			timeSet = "PM";
		else
			timeSet = "AM";

		String minutes = "";
		if (mins < 10)
			minutes = "0" + mins;
		else
			minutes = String.valueOf(mins);

		String aTime = new StringBuilder().append(hours).append(':')
				.append(minutes).append(" ").append(timeSet).toString();
		// Any flag other than 1 writes to the end button.
		if(flag == 1)
		startBtn.setText(aTime);
		else
		endBtn.setText(aTime);
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.add_hours;
	}
}
