/*
 * Asks the server to reset the password for an email address. The reset button checks that the
 * field is non-empty and starts ForgotPwd, which performs a GET on the forgot-password URL and
 * reports the server's message. The typed email is kept in emailAddr for the background task to
 * read. Success shows the message and leaves the screen, while a false status keeps it open.
 */
package com.fenvarix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybetor.utils.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BaseActivity {

	@Override
	protected int getLayoutResource() {
		return R.layout.forgot_pwd;
	}

	Context ctx;
	EditText mEmailAddr;
	Button mResetBtn;
	String emailAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;

		setActionBarTitleText("Forgot password");

		mEmailAddr = (EditText) findViewById(R.id.email);

		mResetBtn = (Button) findViewById(R.id.resetpwd);

		mResetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The text is not trimmed, so a field holding only spaces passes the empty check
				// and is sent.
				emailAddr = mEmailAddr.getText().toString();

				if (emailAddr.length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please enter your email address.",
							Toast.LENGTH_SHORT).show();
					return;
				}

				else {
					new ForgotPwd().execute();
				}
			}
		});

	}

	class ForgotPwd extends AsyncTask<Void, String, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			// The email is URL-encoded and appended to the URL.
			String Url = Globals.FORGOT_PWD + Uri.encode(emailAddr);

			response = ServerMethod.getSourceCode(Url);
			Log.v("appdebug", "Forgot Pwd Response:" + response);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();

			try {
				JSONObject obj = new JSONObject(result);
				// The reply nests status and message under a Forgotpassword object. The status
				// must equal the lowercase string true exactly, because equals is case-sensitive.
				JSONObject dataObj = obj.getJSONObject("Forgotpassword");

				if (dataObj.getString("status").equals("true")) {

					Globals.showAlertAndGoBack(ctx, "Forgot Password",
							dataObj.getString("message"));
				} else {
					Globals.showAlert(ctx, "Forgot Password",
							dataObj.getString("message"));
				}
			} catch (JSONException e) {
				// On a parse failure the dialog is already closed and a general message is shown.
				e.printStackTrace();
				Globals.showAlert(ctx, "Forgot Password",
						"Unable to reset password. Please try again.");
			}
		}
	}

}
