/*
 * Activity that collects a new client's name, password, contact details, birthday, gender and
 * contact preferences, checks them and sends a sign-up request tied to the stored login's staff
 * id. A register click runs CheckValodation, which copies the fields into the string members
 * RequestSignUp is built from. It then checks that a gender was picked and a user is logged in,
 * and the reply status decides which alert is shown. The birthday field opens a date picker that
 * writes MM/dd/yyyy into it. The class also holds a login-result handler that saves the server's
 * staff profile to preferences, a GCM registration routine with its receiver, and a Login task
 * that passes its result to that handler.
 */
package com.fenvarix;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.RequestSignUp;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.google.android.gcm.GCMRegistrar;
import com.network.NetworkUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends BaseActivity implements View.OnClickListener {
	String Name, Password, Email, Mobile, Home, Birthday, lastName,
			Confirm_password;
	EditText mName, mPassword, mEmail, mMobile, mHome, mBirthday, mLastName,
			mConfirm_password;
	Button mButtonSignup, mButtonregister;
	RadioGroup mGroup;
	RadioButton mMale, mFemale;
	CheckBox call_me, text_msg, email_me, special;
	Context ctx;
	/**
	 * Index of the checked child in the gender group, -1 until a choice is made; checkGender maps
	 * 0 to Male and 1 to Female, so it relies on the layout's child order.
	 */
	int chkboxPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mill_register);
		ctx = this;
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mName = (EditText) findViewById(R.id.namesignup);
		mLastName = (EditText) findViewById(R.id.lastnamesignup);
		mPassword = (EditText) findViewById(R.id.password);
		mEmail = (EditText) findViewById(R.id.email);
		mMobile = (EditText) findViewById(R.id.mobile);
		mHome = (EditText) findViewById(R.id.home);
		mBirthday = (EditText) findViewById(R.id.birthday);
		mGroup = (RadioGroup) findViewById(R.id.gender);
		mMale = (RadioButton) findViewById(R.id.male);
		mFemale = (RadioButton) findViewById(R.id.female);
		call_me = (CheckBox) findViewById(R.id.call_me);
		text_msg = (CheckBox) findViewById(R.id.text_msg);
		email_me = (CheckBox) findViewById(R.id.email_me);
		special = (CheckBox) findViewById(R.id.special);
		mButtonSignup = (Button) findViewById(R.id.register);
		mButtonSignup.setOnClickListener(this);
		mBirthday.setOnClickListener(this);

		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// indexOfChild counts every child of the group, so any other view placed before
				// the buttons would shift the index checkGender reads.
				chkboxPos = (mGroup.indexOfChild(findViewById(checkedId)));

			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.birthday:
			pickDate(mBirthday);
			break;

		case R.id.register:
			// Validation must run first because it fills Name, Email and the other members the
			// RequestSignUp constructor reads; an empty form therefore shows only the details
			// toast, before any gender check.
			if (CheckValodation()) {

				if (chkboxPos == -1) {
					showToast("Pleasse Select Gender");
				} else if (UserManager.getCurrentUser() == null) {
					// The client is registered with the salon of the stored login.
					showFinishAlert("Please log in once before registering a client");
				} else {
					// The checkbox helpers pass each preference as 1 or 0 and checkGender passes
					// Male or Female, while the staff id comes from the current user checked just
					// above.
					RequestSignUp requestSignUp = new RequestSignUp(Birthday, chkCallMe(), Email, chkEmailMe(), Name,
							checkGender(), Home, lastName, Mobile, Password, chkSpecial(), chkTextConfirm(),
							UserManager.getCurrentUser().staffId);
					SignUpRequest(requestSignUp);

				}
			}
			break;

		default:
			break;
		}
	}

	private void SignUpRequest(RequestSignUp requestSignUp) {
		RequestManager requestManager = new RequestManager(this);
		// Status 1 shows a success alert and status 2 shows the server's message, and both go back
		// from this screen; any other status shows nothing.
		requestManager.getSighUpResponse(requestSignUp, new OnResponse<String>() {
			@Override
			public void onResponse(String body) {
				SignupResponse response = ParseManager.parse(body, SignupResponse.class);
				switch (response.getStatus()) {
					case 1:
						Globals.showAlertAndGoBack(Signup.this, "", "Successfully Created");
						break;
					case 2:
						Globals.showAlertAndGoBack(Signup.this, "", response.message);
						break;
				}
			}
		});

	}

	/**
	 * Returns an empty string for any position other than 0 or 1, though onClick calls it only
	 * after chkboxPos has been set.
	 */
	private String checkGender() {
		String gender = "";
		switch (chkboxPos) {
		case 0:
			gender = "Male";
			break;
		case 1:
			gender = "Female";
			break;

		default:
			break;
		}
		return gender;
	}

	/**
	 * This and the next three helpers report a checkbox as 1 when checked and 0 otherwise, the
	 * form the sign-up request takes.
	 */
	private int chkCallMe() {
		int checking = 0;
		if (call_me.isChecked()) {
			checking = 1;
		}
		return checking;
	}

	private int chkEmailMe() {
		int checking = 0;
		if (email_me.isChecked()) {
			checking = 1;
		}
		return checking;
	}

	private int chkSpecial() {
		int checking = 0;
		if (special.isChecked()) {
			checking = 1;
		}
		return checking;
	}

	private int chkTextConfirm() {
		int checking = 0;
		if (text_msg.isChecked()) {
			checking = 1;
		}
		return checking;
	}

	/**
	 * Copies every field's text into its member, then returns false with a toast if name,
	 * password, email, mobile, birthday or last name is blank after trimming. Home phone may be
	 * empty, and the stored values keep their surrounding spaces.
	 */
	private boolean CheckValodation() {
		Name = mName.getText().toString();
		Password = mPassword.getText().toString();
		Email = mEmail.getText().toString();
		Mobile = mMobile.getText().toString();
		Home = mHome.getText().toString();
		Birthday = mBirthday.getText().toString();
		lastName = mLastName.getText().toString();

		boolean validflag = false;
		if (Name.trim().length() == 0 || Password.trim().length() == 0 || Email.trim().length() == 0
				|| Mobile.trim().length() == 0 || Birthday.trim().length() == 0 || lastName.trim().length() == 0) {
			Toast.makeText(getApplicationContext(), "Please enter all details", Toast.LENGTH_SHORT).show();
			validflag = false;
		} else {
			validflag = true;
		}
		return validflag;
	}

	/* we should pass the Edittext id to pick the dates in one method */

	private void pickDate(final EditText mDateView) {

		// The picker opens on today's date.
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		// Launch Date Picker Dialog
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Display Selected date in textbox

				String month = "", day = "";
				// DatePicker months start at 0, so the month is shifted by one before padding;
				// month index 2 and day 7 become 03/07 followed by the year.
				monthOfYear++;
				if (monthOfYear < 10) {
					month = "0" + String.valueOf(monthOfYear);
				} else {
					month = String.valueOf(monthOfYear);
				}
				if (dayOfMonth < 10) {
					day = "0" + String.valueOf(dayOfMonth);
				} else {
					day = String.valueOf(dayOfMonth);

				}

				mDateView.setText(String.valueOf(month + "/" + day + "/" + year));

			}
		}, cyear, cmonth, cday);
		dpd.show();

	}

	void setResultOfRegLog(String result, boolean isErr) {
		Globals.Log("Login Response: " + result);
		JSONObject jobj;
		// Only a non-empty body that mentions status is parsed here; any other body goes to the
		// branches below.
		if (result.length() != 0 && result.contains("status")) {

			try {
				jobj = new JSONObject(result);

				String status = jobj.getString("status");

				// A status other than true or false matches neither branch and changes nothing.
				if (status.equalsIgnoreCase("false")) {

					// A false status may carry a new base_url; saving it and refreshing the URLs
					// points later requests at that server before the error is shown.
					if (result.contains("base_url")) {
						Globals.SERVER_URL = jobj.getString("base_url");
						Globals.refreshUrls();
						Globals.showAlert(ctx, "Error", jobj.getString("msg"));

					} else {

						Globals.showAlert(ctx, "Error", jobj.getString("msg"));
					}
				} else if (status.equalsIgnoreCase("true")) {
					// store Data in sharedPreference
					Globals.savePreferences(ctx, "salon_id", jobj.getString("salon_id"));
					// Each getString throws if its key is missing, which stops the saving partway
					// and shows the retry snack bar, while keys saved before it stay saved.
					Globals.savePreferences(ctx, "staff_id", jobj.getString("staff_id"));
					Globals.savePreferences(ctx, "name", jobj.getString("name"));
					Globals.savePreferences(ctx, "designation", jobj.getString("designation"));
					Globals.savePreferences(ctx, "image", jobj.getString("image"));
					Globals.savePreferences(ctx, "description", jobj.getString("description"));
					Globals.savePreferences(ctx, "show_clients", jobj.getString("show_clients"));

					Globals.savePreferences(ctx, "product1_name", jobj.getString("product1_name"));
					Globals.savePreferences(ctx, "product1", jobj.getString("product1"));
					Globals.savePreferences(ctx, "product2_name", jobj.getString("product2_name"));
					Globals.savePreferences(ctx, "product2", jobj.getString("product2"));
					Globals.savePreferences(ctx, "product3_name", jobj.getString("product3_name"));
					Globals.savePreferences(ctx, "product3", jobj.getString("product3"));
					Globals.savePreferences(ctx, "product4_name", jobj.getString("product4_name"));
					Globals.savePreferences(ctx, "product4", jobj.getString("product4"));
					Globals.savePreferences(ctx, "email", jobj.getString("email"));
					Globals.savePreferences(ctx, "timing_id", jobj.getString("timing_id"));
					Globals.savePreferences(ctx, "days", jobj.getString("days"));
					Globals.savePreferences(ctx, "hours", jobj.getString("hours"));
					Globals.savePreferences(ctx, "stylistdata", jobj.getJSONArray("stylists_list").toString());

					Globals.savePreferences(ctx, "staff_edit", jobj.getString("update_staff_access"));

					Globals.savePreferences(ctx, "new_reports_url", jobj.getString("new_reports_url"));


					// The whole reply is parsed again into a LoginResponse, flagged as logged in
					// and handed to UserManager before the activity finishes.
					LoginResponse loginResponse = ParseManager.parseLoginResponse(result);
					loginResponse.isLogin = true;

					UserManager.setLoginResponse(loginResponse, true);
					this.finish();

				}
			} catch (JSONException e) {
				e.printStackTrace();
				showSnackBar("Error! Please try again");
			}

		} else if (isErr) {
			try {
				// Error replies are read with a capital Msg key, unlike the msg key in the status
				// branch.
				jobj = new JSONObject(result);
				Globals.showAlert(ctx, "Error", jobj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// With no error flag and no parsable status, the alert depends on whether a network
			// connection is available.
			if (!NetworkUtils.isInternetAvailable(this)) {
				showAlert(R.string.no_network_connection_toast);
			} else {
				Globals.showAlert(ctx, "Error", "Please try again later");
			}
		}

	}

	/**
	 * True only when Build.MANUFACTURER equals the given string exactly, case included.
	 */
	public static boolean isKindleFire() {

		return Build.MANUFACTURER.equals("Amazon");
	}

	/**
	 * Checks the device and manifest for GCM, registers the receiver for the login action and
	 * stores the current registration id in Globals.RegistrationId, which postLogin sends as
	 * push_token. An empty id starts a new registration with the sender id, and any exception is
	 * only printed.
	 */
	private void gcm(Context ctx) {

		try {

			GCMRegistrar.checkDevice(ctx);
			GCMRegistrar.checkManifest(ctx);
			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.fenvarix.sample.StaffLogin"));

			final String regId = GCMRegistrar.getRegistrationId(ctx);

			Globals.RegistrationId = regId;

			if (regId.equals("")) {

				GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");

			} else {

				if (GCMRegistrar.isRegisteredOnServer(ctx)) {
					Log.d(Globals.appName(), "GCM Display Message : Already registered");
				}
			}

		} catch (Exception fd) {

			fd.printStackTrace();
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Shows a progress dialog before the background step and cancels it afterwards, then passes
	 * the result to setResultOfRegLog with isErr false.
	 */
	class Login extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ctx is the activity set in onCreate, so the task must run only after onCreate.
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			setResultOfRegLog(result, false);
		}

		@Override
		protected String doInBackground(Void... params) {

			return null;
		}

	}
}
