package com.fenvarix.mysalon;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffNotifications_Description extends BaseActivity {
	TextView description;
	String message_id;
	int position;
	
	@Override
	protected int getLayoutResource() {
		return R.layout.staff_notification_desc;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "message_id" extra is sent to the server as is. The "pos" extra falls back to 0 when
		// it is absent.
		message_id=getIntent().getStringExtra("message_id");
		position=getIntent().getIntExtra("pos", 0);
		// The position is returned under "position" before the read-status request, so the caller
		// still gets it if the screen closes before the reply.
		setResult(RESULT_OK, new Intent().putExtra("position", position));
		
		setActionBarTitleText("Notification Desc");

		description = (TextView) findViewById(R.id.description);
		// The text is shown straight from the intent, so it does not wait for the read-status
		// request below.
		description.setText(getIntent().getStringExtra("desc"));
		
		
		new AsyncTask<Void, String, String>() {

			@Override
			protected String doInBackground(Void... params) {

				HashMap<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("salon_id", "" + Globals.SALON_ID);
				nameValuePairs.put("message_id", message_id);
				Globals.Log("Hash Map Values: " + nameValuePairs.toString());
				// This reports the message as read for the current salon. The reply is expected to
				// be JSON with a boolean "status".
				return ServerMethod.postParams(
						Globals.SEND_NOTIF_READ_STATUS, nameValuePairs);

			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject jobj = new JSONObject(result);
					// A true "status" sets RESULT_OK again. Any other reply, or a parse error,
					// keeps the result already set in onCreate.
					if (jobj.getBoolean("status")) {
						Intent in=new Intent();
						// The position arrives under "pos" but is returned under "position".
						in.putExtra("position", position);
						setResult(RESULT_OK, in);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.execute();
		
	}

}
