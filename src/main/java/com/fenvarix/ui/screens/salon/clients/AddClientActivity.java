/*
 * Form for creating a client account on behalf of the logged-in staff member. onCreate binds the
 * fields and pre-fills matching password fields. Tapping Done runs isValidFormData; only if it
 * passes are the fields packed into a RequestSignUp with the current staff id and sent through
 * RequestManager. The reply is parsed into a SignupResponse, whose status picks the alert that
 * follows.
 */
package com.fenvarix.ui.screens.salon.clients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.cybetor.models.RequestSignUp;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.signup.SignupResponse;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.RandomStringUtils;

public class AddClientActivity extends BaseActivity
{

	private EditText etFname, etLname, etEmail, etMobileNo, etHomeNo, etPwd, etCpwd, etDob;
	private Spinner spnrGender, spnrCallMe, spnrTextMessage, spnrEmailMe, spnrSpecial;

	public static void navigate(Activity activity)
	{
		activity.startActivity(new Intent(activity, AddClientActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setActionBarTitleText("Add Client");

		etFname = (EditText) findViewById(R.id.et_fname);
		etLname = (EditText) findViewById(R.id.et_lname);
		etEmail = (EditText) findViewById(R.id.et_email);
		etMobileNo = (EditText) findViewById(R.id.et_mobile_no);
		etHomeNo = (EditText) findViewById(R.id.et_home_no);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etCpwd = (EditText) findViewById(R.id.et_cpwd);
		etDob = (EditText) findViewById(R.id.et_dob);

		spnrGender = (Spinner) findViewById(R.id.spnr_gender);
		spnrCallMe = (Spinner) findViewById(R.id.spnr_call_me);
		spnrTextMessage = (Spinner) findViewById(R.id.spnr_text_message);
		spnrEmailMe = (Spinner) findViewById(R.id.spnr_email_me);
		spnrSpecial = (Spinner) findViewById(R.id.spnr_special);

		// Pre-fill a random alphanumeric password for the new client
		String pwd = RandomStringUtils.random(5, 0, 0, true, true, null, new SecureRandom());
		// The generated value is five letters or digits drawn from SecureRandom, which meets the
		// five-character minimum in isValidFormData. Both fields get the same value, so the match
		// check passes unless the user edits one of them.
		etPwd.setText(pwd);
		etCpwd.setText(pwd);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_add_client, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_done)
		{
			Utils.log(this, "Done.");
			if (isValidFormData())
			{
				// Yes/No spinners are sent as 1 or 0, while gender is sent as its displayed text.
				RequestSignUp requestSignUp = new RequestSignUp(etDob.getText().toString(), getSelectedItemValue(spnrCallMe), etEmail.getText().toString(), getSelectedItemValue(spnrEmailMe), etFname.getText().toString(), (String) spnrGender.getSelectedItem(), etHomeNo.getText().toString(), etLname.getText().toString(), etMobileNo.getText().toString(), etPwd.getText().toString(), getSelectedItemValue(spnrSpecial), getSelectedItemValue(spnrTextMessage), UserManager.getCurrentUser().staffId);
				SignUpRequest(requestSignUp);

			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Checks run in order and stop at the first failure, showing a single snackbar. The order is:
	 * every field non-empty, email pattern, mobile of at least 10 characters, password of at least
	 * 5, and password equal to its confirmation.
	 */
	private boolean isValidFormData()
	{
		EditText[] views = { etFname, etLname, etEmail, etMobileNo, etHomeNo, etPwd, etCpwd, etDob };
		for (EditText editText : views)
		{
			// An empty field fails unless its tag equals the home_contact_no string, which makes a
			// field tagged that way optional. Focus moves to the first empty field found.
			if (TextUtils.isEmpty(editText.getText()) && !(editText.getTag() != null && editText.getTag().equals(getResources().getString(R.string.home_contact_no))))
			{
				showSnackBar("Fields should not be empty");
				editText.requestFocus();
				return false;
			}
		}

		if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches())
		{
			showSnackBar("Invalid Email Address");
			etEmail.requestFocus();
			return false;
		}
		// Counts characters only: a 9-character entry fails and a 10-character one passes. This
		// failure and the two below leave focus where it is.
		if (etMobileNo.getText().toString().length() < 10)
		{
			showSnackBar("Invalid Mobile Number");
			return false;
		}
		if (etPwd.getText().toString().length() < 5)
		{
			showSnackBar("Password should be minimum 5 characters");
			return false;
		}
		if (!etPwd.getText().toString().equals(etCpwd.getText().toString()))
		{
			showSnackBar("Confirm Password does not match");
			return false;
		}
		return true;
	}

	/**
	 * Maps a Yes/No spinner to 1 for the exact text "Yes" and to 0 for anything else. The selected
	 * item is expected to be a String.
	 */
	private int getSelectedItemValue(Spinner spinner)
	{
		String item = (String) spinner.getSelectedItem();
		return item.equals("Yes") ? 1 : 0;
	}

	private void SignUpRequest(RequestSignUp requestSignUp)
	{
		new RequestManager(this).getSighUpResponse(requestSignUp, new OnResponse<String>()
		{
			@Override
			public void onResponse(String result)
			{
				SignupResponse response = ParseManager.parse(result, SignupResponse.class);
				// Status 1 shows a success alert and goes back. Status 0 or 2 shows the server's
				// message and keeps the form open. Any other status does nothing.
				switch (response.getStatus())
				{
				case 1:
					Globals.showAlertAndGoBack(AddClientActivity.this, "", "Successfully Created");
					break;
				case 0:
				case 2:
					Globals.showAlert(AddClientActivity.this, "", response.message);
					break;
				}
			}
		});
	}

	/**
	 * Takes the tapped view, which must be an EditText, and opens a date picker set to today.
	 */
	public void dateOfBirth(View view)
	{
		Utils.log(this, "dateOfBirth().");
		final EditText dpTv = (EditText) view;
		final Calendar c = Calendar.getInstance();
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				// DatePicker months are zero-based, hence the +1: 5 March 2000 arrives as month 2
				// and is written "03/05/2000".
				dpTv.setText(String.format(Locale.US, "%02d", (monthOfYear + 1)) + "/" + String.format(Locale.US, "%02d", (dayOfMonth)) + "/" + year);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Limits the picker to today or earlier, so the birth date can't be in the future.
		dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
		dpd.show();
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_add_client;
	}
}
