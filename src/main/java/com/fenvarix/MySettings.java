/*
 * Lets a staff member change their password. The three fields are validated on the submit tap, and
 * valid input starts ChangePwd, which posts the current and new password to the staff settings URL
 * for the saved staff id. The click handler stores the trimmed values in the activity fields
 * current_pwd, new_pwd and confirm_pwd, and ChangePwd reads them from there, so they must be
 * filled before execute. On success the saved login password is replaced and the screen closes
 * after an alert; server errors or unparsable replies show an alert and keep the screen open.
 */
package com.fenvarix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cybetor.utils.Globals;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettings extends BaseActivity {
	Context ctx;
	
	EditText mCurrent_Pwd, mNew_Pwd, mConfirm_Pwd;
	Button mSubmit;
	
	String current_pwd, new_pwd, confirm_pwd;

	@Override
	protected int getLayoutResource() {
		return R.layout.my_settings;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setActionBarTitleText(getString(R.string.settings));
		
		mCurrent_Pwd = (EditText) findViewById(R.id.current_pwd);
		mNew_Pwd = (EditText) findViewById(R.id.new_pwd);
		mConfirm_Pwd = (EditText) findViewById(R.id.confirm_pwd);
		mSubmit = (Button) findViewById(R.id.submit_btn);
		
		// Each watcher clears its field's error as soon as the user edits the field, so a
		// validation message does not stay after the text changes.
		mCurrent_Pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mCurrent_Pwd.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mNew_Pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mNew_Pwd.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mConfirm_Pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mConfirm_Pwd.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are trimmed, so "  abc1 " is checked and sent as "abc1".
				current_pwd = mCurrent_Pwd.getText().toString().trim();
				new_pwd = mNew_Pwd.getText().toString().trim();
				confirm_pwd = mConfirm_Pwd.getText().toString().trim();
				
				// The empty checks run in field order and stop at the first empty field, so only
				// one error shows at a time.
				if(current_pwd.length() == 0){
					mCurrent_Pwd.setError("Please enter current password");
					return;
				}
				
				if(new_pwd.length() == 0){
					mNew_Pwd.setError("Please enter new password");
					return;
				}
				
				if(confirm_pwd.length() == 0){
					mConfirm_Pwd.setError("Please enter confirm password");
					return;
				}
					
				
				if(current_pwd.length()>0){
					// The same-password test ignores case, so "Abc1" and "abc1" are rejected as
					// the same. The confirm test below is case-sensitive, so "Abc1" and "abc1"
					// count as a mismatch there.
					if(current_pwd.equalsIgnoreCase(new_pwd)){
						mNew_Pwd.setError("Previous password and current password should not be same");
						showToast("Previous password and current password should not be same");
					}else{
						if(new_pwd.equals(confirm_pwd)){
							new ChangePwd().execute();
						}else{
							showToast("Mismatch between new password and confirm password");
						}
					}
				}
			}
		});
		
	}
	
	class ChangePwd extends AsyncTask<Void, Integer, String>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void ... params) {
			
			HashMap<String, String> map = new HashMap<>();
			map.put("current_password", current_pwd);
			map.put("new_password", new_pwd);
			
			// The staff id is appended to the URL rather than sent as a parameter.
			String response = ServerMethod.postParams(Globals.STAFF_SETTINGS+Globals.loadPreferences(ctx, "staff_id"), map);
			
			Globals.Log("change pwd res:"+ response);
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled before parsing, so it closes on every outcome.
			pd.cancel();
			
			try {
				JSONObject obj =  new JSONObject(result);
				
				if(obj.getString("status").equalsIgnoreCase("true")){
					
					// The remembered password follows, so the next auto-login sends the new one.
					Globals.savePreferences(ctx, "loginPassword", new_pwd);
					Globals.showAlertAndGoBack(ctx, Globals.appName(), obj.getString("msg"));
				}else{
					Globals.showAlert(ctx, "Error", obj.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
			}
		}
	}

}
