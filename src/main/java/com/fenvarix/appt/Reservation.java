/*
 * Shows a form for requesting a new appointment and posts it to the server. On start it fetches a
 * module id in the background. The send button checks the required fields, saves name, email and
 * phone back to preferences, and starts a background post. That post splits the chosen date text
 * into date and time, may carry a cropped profile photo, and goes to the add endpoint with the
 * module id appended. The photo comes from the camera or gallery, then a crop activity whose
 * returned bitmap is encoded into imageStr. Static fields such as apptObj, statusInt and
 * appt_moduleid are shared by every instance; apptObj is cleared when the activity is destroyed.
 */
package com.fenvarix.appt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.getdeviceimage.CapturePhoto;
import com.fenvarix.pickerwidget.DateTimePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Reservation extends BaseActivity {


	EditText name, email, phone, req, info, speak, providers;
	Button dateTime, clear, send;
	ImageView profilePic;
	public static ApptObj apptObj;
	
	Context ctx;
	/**
	 * Trimmed copies of the form fields, taken each time send is pressed; DownloadFilesTask reads
	 * apptDateStr from here rather than from its parameters.
	 */
	String nameStr = "", emailStr = "", phoneStr = "", serviceStr = "",
			infoStr = "", providerStr = "", apptDateStr = "";

	static final int DATE_DIALOG_ID = 1;
	static final int TIME_DIALOG_ID = 0;
	DateTimePicker mDateTimePicker;
	RelativeLayout mDateTimeDialogView;
	/**
	 * Last date and time confirmed in the picker; it seeds the picker each time the dialog opens,
	 * so the dialog reopens at the previous choice.
	 */
	Calendar c;
	
	private CapturePhoto imageinfo;
	Uri captureUri;
	/**
	 * Request codes for the camera, gallery and crop results that onActivityResult tells apart.
	 */
	int REQUEST_CAMERA = 11, SELECT_FILE = 22, CROP_IMAGE = 55;	
	/**
	 * Encoded cropped photo; it stays null until a crop returns a bitmap, and is sent as the
	 * "image" field only when set.
	 */
	String imageStr;
	/**
	 * Static, so its value carries over between instances; it is empty until getApptModule
	 * succeeds.
	 */
	public static String appt_moduleid = "";

	private final int PICK_CAM = 3, PICK_GALLERY = 4;
	private final int REQ_CODE_SPEECH_INPUT = 100;
	TextView tv;
	static int actionCurrent;
	public static int statusInt;
	public static double userLat, userLon;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setActionBarTitleText("Request a new appt");
		ctx = this;

		// initializing the resources
		imageinfo = new CapturePhoto(this);
		profilePic = (CircleImageView) findViewById(R.id.reservation_pic);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		req = (EditText) findViewById(R.id.request);
		info = (EditText) findViewById(R.id.info);
		providers = (EditText) findViewById(R.id.providers);

		dateTime = (Button) findViewById(R.id.dateTime);
		clear = (Button) findViewById(R.id.clear);
		send = (Button) findViewById(R.id.send);
		
		// Keeps the keyboard closed when the form opens, even though the first field is an
		// EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dateTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				showDateTimeDialog();
			}
		});

		// apptObj is static and cleared in onDestroy, so null here means no existing appointment
		// was handed in.
		if (apptObj == null)// new request, so prefill the saved details
							// of the user
		{
			statusInt = 1;
			actionCurrent = 1;
			name.setText(Globals.loadPreferences(ctx, "reviewName"));
			email.setText(Globals.loadPreferences(ctx, "reviewEmail"));
			phone.setText(Globals.loadPreferences(ctx, "reviewPhone"));
		} 
		

		profilePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectImage(); // choose profile pic
			}
		});

		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nameStr = name.getText().toString().trim();
				emailStr = email.getText().toString().trim();
				phoneStr = phone.getText().toString().trim();
				serviceStr = req.getText().toString().trim();
				infoStr = info.getText().toString().trim();
				providerStr = providers.getText().toString().trim();
				apptDateStr = dateTime.getText().toString();

				Globals.savePreferences(ctx, "reviewEmail", emailStr);
				Globals.savePreferences(ctx, "reviewName", nameStr);
				Globals.savePreferences(ctx, "reviewPhone", phoneStr);

				// The date button's text still contains "Select" until a date is set from the
				// picker, so that check blocks sending without a date. The info and provider
				// fields are optional.
				if (!nameStr.equals("") && !emailStr.equals("")
						&& !phoneStr.equals("") && !serviceStr.equals("")
						&& !dateTime.getText().toString().contains("Select")) {
					new DownloadFilesTask().execute(nameStr, emailStr, phoneStr,
							serviceStr, infoStr, providerStr);
				} else {
					Toast.makeText(
							Reservation.this,
							"Please enter the name, email, phone, date and requested service fields to continue",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// statusInt is 1 for a new request, and then clear empties the text fields; for
				// any other status it only sets actionCurrent to 3.
				if (statusInt == 1) 
				{
					name.setText("");
					email.setText("");
					phone.setText("");
					req.setText("");
					info.setText("");
					providers.setText("");

				} 
				else 
				{
					actionCurrent = 3;
				}
			}
		});
		
		c = Calendar.getInstance();
		new getApptModule().execute();
	}

	// ************************* Date/Time picker methods
	// **************************

	protected void onPrepareDialog(int id, Dialog dialog) {

		// Resyncs the picker with the last confirmed calendar before the dialog is shown.
		mDateTimePicker.updateDateTime(c);

	}

	private void showDateTimeDialog() {
		// Create the dialog
		final Dialog mDateTimeDialog = new Dialog(this);
		// Inflate the root layout
		mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);
		// Grab widget instance
		mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);
				
		mDateTimePicker.updateDateTime(c);

		// Show the picked date and time when the "Set" button is clicked
		((Button) mDateTimeDialogView.findViewById(R.id.SetDateTime)).setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mDateTimePicker.clearFocus();
								// Takes the picker's calendar object itself as the new c, so later
								// opens of the dialog start from it.
								c = mDateTimePicker.mCalendar;
								// This text is what send later splits on spaces, so its format
								// must stay "date time AM/PM".
								dateTime.setText(getDateTimeStr(c));
								mDateTimeDialog.dismiss();
							}
						});

		((Button) mDateTimeDialogView.findViewById(R.id.CancelDialog))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDateTimeDialog.cancel();
					}
				});

		((Button) mDateTimeDialogView.findViewById(R.id.ResetDateTime))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDateTimePicker.reset();

					}
				});

		mDateTimePicker.setIs24HourView(false);

		// No title on the dialog window
		mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set the dialog content view
		mDateTimeDialog.setContentView(mDateTimeDialogView);

		// Display the dialog
		mDateTimeDialog.show();
	}

	/**
	 * Builds "month/day/year hour:minute AM|PM" from a 24-hour calendar. For example, HOUR_OF_DAY
	 * 15 and MINUTE 30 give "3:30 PM". Minutes are not zero-padded, so 9:05 yields "9:5". Hour 0
	 * stays 0 and hour 12 stays 12, and AM_PM then gives AM or PM respectively.
	 */
	static String getDateTimeStr(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		// Calendar months run from 0, so 1 is added to get the usual 1 to 12.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int AM_PM = calendar.get(Calendar.AM_PM);

		String str = month + "/" + day + "/" + year;

		if (hour > 12)
			hour -= 12;

		str += " " + hour + ":" + minute + " " + (AM_PM == 0 ? "AM" : "PM");
		return str;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		apptObj = null;
	}

	// method to choose profile pic
	private void selectImage() {
		final CharSequence[] items = { "Selfie", "Our Gallery", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("Pick Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				// The camera writes the full photo to temp.jpg in external storage; captureUri
				// keeps that location because the camera result carries no data to read it from.
				if (items[item].equals("Selfie")) {
					Intent intentCamera = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(Environment.getExternalStorageDirectory(),
							"temp.jpg");
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					captureUri = Uri.fromFile(f);
					startActivityForResult(intentCamera, REQUEST_CAMERA);
				} else if (items[item].equals("Our Gallery")) {
					Intent intentGallary = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intentGallary, SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and crops are ignored, so imageStr and the picture keep their previous
		// values.
		if (resultCode == RESULT_OK) 
		{
			Globals.Log("Request Code: " + requestCode);
			if (requestCode == REQUEST_CAMERA) 
			{
				// Camera and gallery results both go on to the crop step; only the crop result
				// sets the picture.
				doCrop(CROP_IMAGE, captureUri);
			} 
			else if (requestCode == SELECT_FILE) 
			{
				doCrop(CROP_IMAGE, data.getData());
				
			} 
			else if (requestCode == CROP_IMAGE) 
			{
				Bundle extras = data.getExtras();
				if (extras != null) 
				{
					// The crop was asked to return its bitmap inline ("return-data"), so it
					// arrives in the extras under "data".
					Bitmap photo = extras.getParcelable("data");
					profilePic.setImageBitmap(photo);
					
					if (photo != null) {
						imageStr = Globals.bitMapToString(photo);
					}
				}
			}
		}
	}
	
	/**
	 * Decodes the image at the given content Uri into a downscaled bitmap, since the sample size
	 * of 5 asks the decoder for less than full resolution. It returns null when the Uri cannot be
	 * opened.
	 */
	public Bitmap readBitmap(Uri selectedImage) {
        Bitmap bm = null;
        if(selectedImage==null)
        Globals.Log("selected image is null");
        else
        	Globals.Log("selected image is " + selectedImage.toString());
        int sampleSize = 5;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor =
                getContentResolver().openAssetFileDescriptor(selectedImage, "r");

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        finally{
            // the descriptor stays null when the file could not be opened
            if (fileDescriptor != null) {
                try {
                    bm = BitmapFactory.decodeFileDescriptor(
                        fileDescriptor.getFileDescriptor(), null, options);
                    fileDescriptor.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }
	
	/**
	 * Opens the first installed activity that answers the crop action, asking for a 1:1 crop
	 * scaled to 200 by 200 pixels. The result comes back under requestCode. With no such activity
	 * it only shows a toast, so no picture is set.
	 */
	private void doCrop(int requestCode, Uri u) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setDataAndType(u, "image/*");

			int size2 = 200;
			intent.putExtra("outputX", size2);
			intent.putExtra("outputY", size2);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			if (size >= 1) {

				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, requestCode);
			}
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.reservation;
	}

	/**
	 * Fetches the appointment module id. When the JSON reply has status true, it stores
	 * "module_id" in the static appt_moduleid, which the add request appends to its URL.
	 */
	class getApptModule extends AsyncTask<Void, Integer, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
		}

		@Override
		protected String doInBackground(Void... params) {
			String query = ServerMethod
					.getSourceCode(Globals.STAFF_APPT_MODULEID);

			return query;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONObject jObject = new JSONObject(result);
				if (jObject.getBoolean("status")) {
					appt_moduleid = jObject.getString("module_id");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the new appointment and turns the server's reply code into a message. Replies "1" to
	 * "5" each have their own text, and anything else shows a generic error. Only "1" closes the
	 * screen once OK is pressed.
	 */
	private class DownloadFilesTask extends AsyncTask<String, String, String> {

		ProgressDialog pd;

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			pd.cancel();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Reservation.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			String msg = "Error occured. Please try again.";

			if (result.trim().equals("1"))
				msg = "We will reach you on our next available business day";
			else if (result.trim().equals("2"))
				msg = "No Post Action Parameter";
			else if (result.trim().equals("3"))
				msg = "Module Missing or Salon is inactive mode";
			else if (result.trim().equals("4"))
				msg = "No Post Staff Parameter";
			else if (result.trim().equals("5"))
				msg = "No Module Id or Salon Id";

			builder.setMessage(msg)
					.setTitle(Globals.appName())
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									if (result.trim().equals("1")) {
										Reservation.this.finish();
									}

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("action", "Add"); // hard cord always set Add as value
			if (imageStr != null)
				map.put("image", imageStr);

			// apptDateStr has the form "M/D/Y h:m AM", so splitting on spaces gives the date, the
			// time and the AM/PM marker; the last two are joined again for "apptime".
			String[] appDate_Time = apptDateStr.split(" ");

			String appdateStr = appDate_Time[0];
			String appTimeStr = appDate_Time[1] + " " + appDate_Time[2];

			// params follow the order passed to execute: name, email, phone, service, info,
			// providers.
			map.put("name", params[0]);
			map.put("email", params[1]);
			map.put("phone", params[2]);
			map.put("service", params[3]);
			map.put("appdate", appdateStr);
			map.put("apptime", appTimeStr);
			map.put("info", params[4]);
			map.put("user_device_type", "Android");
			map.put("service_providers", params[5]);
			map.put("status_reservation", "New");
			map.put("staff_id",
					Globals.loadPreferences(Reservation.this, "staff_id"));
			map.put("udid", Globals.RegistrationId);

			Globals.Log("Add appt request values : " + map.toString());
			// Uses whatever appt_moduleid holds at this moment; if getApptModule has not yet
			// succeeded, that is the empty string or a value left by an earlier instance.
			String res = ServerMethod.postParams(Globals.STAFF_APPT_ADD
					+ appt_moduleid, map);
			Globals.Log("Add appt res : " + res);

			return res;

		}
	}

}
