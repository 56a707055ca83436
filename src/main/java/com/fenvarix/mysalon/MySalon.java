/*
 * A menu screen for salon modules. Some tiles open a screen straight away. The others run an
 * AsyncTask that fetches JSON from the server, fills a static list on the target activity, and
 * only then starts that activity. Each task shows a progress dialog in onPreExecute, does the
 * network call off the UI thread in doInBackground, and in onPostExecute closes the dialog and
 * parses the reply. On create, the clients tile is hidden unless the "show_clients" preference
 * says Yes, and getModules runs once to store the events module id in Globals.
 */
package com.fenvarix.mysalon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.events.EventsList;
import com.fenvarix.prescription.PrescObj;
import com.fenvarix.reports.ReportsGraph;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class to display the modules of My salon category
 *
 */
@Deprecated
public class MySalon extends BaseActivity implements View.OnClickListener {

	/**
	 * Raw preference value. The clients tile stays visible only when this equals "Yes" in any
	 * letter case, so "yes" or "YES" also count.
	 */
	String showClients;
	/**
	 * Activity context used by the inner tasks for dialogs, preferences and alerts.
	 */
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setActionBarTitleText("My Salon");

		((RelativeLayout) findViewById(R.id.ms_staff_events))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_salondocs))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_email))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_training))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_salonnotifications))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_myclients))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_horo)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ms_reports))
				.setOnClickListener(this);

		showClients = Globals.loadPreferences(ctx, "show_clients");

		// For any other value the tile is set to GONE, so it is neither visible nor clickable and
		// getStaffClients cannot be reached from this screen.
		if (!showClients.equalsIgnoreCase("Yes")) {
			((RelativeLayout) findViewById(R.id.ms_myclients))
					.setVisibility(View.GONE);
		}

		// Runs on every creation of the activity, so the events module id is looked up again each
		// time the screen is built.
		new getModules().execute();
	}

	@Override
	public void onClick(View v) {
		// The clients, documents, training and notifications tiles open their screens from a
		// task's onPostExecute, after the data is loaded. The events, reports and horoscope tiles
		// start their activities at once.
		switch (v.getId()) {

		case R.id.ms_myclients:
			getStaffClients();
			break;

		case R.id.ms_email:
			mail();
			break;

		case R.id.ms_salondocs:
			new getDocs().execute();
			break;

		case R.id.ms_training:
			new getVideos().execute();
			break;

		case R.id.ms_salonnotifications:
			// the screen is opened once the notifications are loaded
			new getNotifications().execute();
			break;

		case R.id.ms_staff_events:
			startActivity(new Intent(MySalon.this, EventsList.class));
			break;

		case R.id.ms_reports:
			startActivity(new Intent(MySalon.this, ReportsGraph.class));
			break;

		case R.id.ms_horo:
			startActivity(new Intent(MySalon.this, HoroScope.class));
			break;
		}
	}

	/**
	 * To display clients list
	 */
	void getStaffClients() {
		// A new task object is created on each call because an AsyncTask instance can be executed
		// only once.
		new getClients().execute();
	}

	/**
	 * To compose a mail
	 */
	void mail() {
		// Builds a plain-text send intent that leaves recipients, subject and body for the user to
		// fill in the chosen app.
		final Intent mail_intent = new Intent(
				android.content.Intent.ACTION_SEND);
		String[] TO = { "" };
		String[] CC = { "" };
		String[] BCC = { "" };
		mail_intent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
		mail_intent.putExtra(android.content.Intent.EXTRA_CC, CC);
		mail_intent.putExtra(android.content.Intent.EXTRA_BCC, BCC);
		mail_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		mail_intent.setType("text/plain");
		mail_intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		// The chooser lets the user pick the mail app on each send instead of relying on a default
		// handler.
		startActivity(Intent.createChooser(mail_intent, "Send email via:"));

	}

	/**
	 * The class to get clients list
	 */
	class getClients extends AsyncTask<Void, String, String> {

		/**
		 * Progress dialog shown for the length of the request and cancelled in onPostExecute
		 * before parsing, so it closes on both success and failure.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// GET request to CLIENT_LIST with the stored staff_id appended directly to the URL.
			String response = ServerMethod.getSourceCode(Globals.CLIENT_LIST
					+ Globals.loadPreferences(ctx, "staff_id"));
			Log.v("debuglog",
					"client url:" + Globals.CLIENT_LIST
							+ Globals.loadPreferences(ctx, "staff_id"));
			Log.v("debuglog", "response:" + response);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				// Expects {"msg": true, "clients": [...]}. When msg is false a generic error is
				// shown, and an empty clients array shows the server's "message". A response that
				// isn't this JSON is printed and a generic error is shown.
				JSONObject object = new JSONObject(result);
				if (object.getBoolean("msg")) {
					JSONArray clients = object.getJSONArray("clients");
					if (clients.length() > 0) {
						// The shared list is cleared only once at least one client has arrived, so
						// an empty reply leaves the previous contents untouched.
						MyClients.client_list.clear();
						for (int i = 0; i < clients.length(); i++) {
							JSONObject obj = clients.getJSONObject(i);
							PrescObj prescObj = new PrescObj();
							prescObj.setClient_cl_id(obj.getString("client_id"));
							prescObj.setClient_slc_id(obj.getString("slc_id"));
							prescObj.setName(obj.getString("name"));
							prescObj.setEmail(obj.getString("email"));
							// Every client starts with send_click false.
							prescObj.setSend_click(false);
							prescObj.setPhone(obj.getString("phone"));
							prescObj.setZip(obj.getString("zipcode"));
							MyClients.client_list.add(prescObj);

						}
						// Started after the loop so MyClients reads a fully built static list.
						startActivity(new Intent(MySalon.this,
								MyClients.class));
					} else {
						Globals.showAlert(ctx, Globals.appName(),
								object.getString("message"));
					}
				} else {
					Globals.showAlert(ctx, "Error",
							"Error occured. Please try again later");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
			}
		}

	}

	class getDocs extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// GET request whose reply must be a top-level JSON array of documents. Anything else
			// lands in the JSONException handler.
			String result = ServerMethod.getSourceCode(Globals.SALON_DOCUMENTS);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONArray doc = new JSONArray(result);

				// An empty array shows an alert, and the documents screen is not opened.
				if (doc.length() == 0) {
					Globals.showAlert(ctx, Globals.appName(),
							"No documents found");
				} else {
					// A new list is assigned instead of clearing the old one. SalonDocuments keeps
					// this same object as its full, unfiltered list.
					SalonDocuments.docs = new ArrayList<MySalonObj>();
					for (int i = 0; i < doc.length(); i++) {
						MySalonObj psObj = new MySalonObj();
						JSONObject job = doc.getJSONObject(i);
						// A missing title, file or description key throws JSONException, which
						// skips startActivity and shows the retry alert.
						psObj.setTitle((job.getString("title")));
						psObj.setFile((job.getString("file")));
						psObj.setDescription((job.getString("description")));
						SalonDocuments.docs.add(psObj);
					}
					startActivity(new Intent(MySalon.this,
							SalonDocuments.class));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
				Log.v("debuglog", "JSONException : " + e.getMessage());
			}
		}
	}

	class getVideos extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			HashMap<String, String> params = new HashMap<>();
			// Sent as a POST form field. Concatenating with "" turns the salon id into its decimal
			// string.
			params.put("salon_id", Globals.SALON_ID + "");
			String result = ServerMethod.postParams(Globals.SERVER_URL +
					"wsprovider/staff_videos/", params);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONObject object = new JSONObject(result);
				// The reply must be an object holding a "videos" array. A missing key is handled
				// like malformed JSON.
				JSONArray videos = object.getJSONArray("videos");
				if (videos.length() == 0) {
					Globals.showAlert(ctx, Globals.appName(),
							"No Videos found");
				} else {
					TrainingVideos.videos = new ArrayList<MySalonObj>();
					for (int i = 0; i < videos.length(); i++) {
						MySalonObj psObj = new MySalonObj();
						JSONObject job = videos.getJSONObject(i);
						// Each video's id, title, url and thumbnail map onto the youtube_ fields
						// read by TrainingVideos.
						psObj.setYoutube_id((job.getString("video_id")));
						psObj.setYoutube_title((job.getString("title")));
						psObj.setYoutube_url((job.getString("url")));
						psObj.setYoutube_thumb((job.getString("thumbnail")));
						TrainingVideos.videos.add(psObj);
					}
					startActivity(new Intent(MySalon.this, TrainingVideos.class));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
				Log.v("debuglog", "JSONException : " + e.getMessage());
			}
		}
	}

	class getNotifications extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("salon_id", Globals.SALON_ID + "");
			// Same salon_id POST as the videos task, sent to the notifications endpoint.
			String result = ServerMethod.postParams(
					Globals.SALON_NOTIFICATIONS, params);
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			try {
				JSONObject object = new JSONObject(result);
				JSONArray notifications = object.getJSONArray("notifications");
				if (notifications.length() == 0) {
					Globals.showAlert(ctx, Globals.appName(),
							"No Notifications found");
				} else {
					// StaffNotifications reads this static list when it starts. It treats a read
					// value of "0" as unread and parses sent_on to sort entries into past and
					// future.
					StaffNotifications.notifications_list = new ArrayList<MySalonObj>();
					for (int i = 0; i < notifications.length(); i++) {
						MySalonObj psObj = new MySalonObj();
						JSONObject job = notifications.getJSONObject(i);
						psObj.setReadStatus((job.getString("read")));
						psObj.setMessage((job.getString("message")));
						psObj.setSend_date((job.getString("sent_on")));
						psObj.setMessage_id((job.getString("message_id")));
						StaffNotifications.notifications_list.add(psObj);
					}
					startActivity(new Intent(MySalon.this,
							StaffNotifications.class));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
				Log.v("debuglog", "JSONException : " + e.getMessage());
			}
		}
	}

	class getModules extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			// Not cancelable, so the user cannot dismiss the dialog before the module ids are
			// stored.
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String result = ServerMethod.getSourceCode(Globals.SALON_MODULES);
			Log.v("debuglog", "Login Response:" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			JSONObject object;
			try {
				object = new JSONObject(result);
				JSONArray modules = object.getJSONArray("modules");
				// Scans every module. Each one whose module_type equals Staff2_Events, ignoring
				// case, sets EVENTS_ID and refreshes events, so if several match, the last one
				// wins.
				for (int i = 0; i < modules.length(); i++) {
					JSONObject obj = modules.getJSONObject(i);
					if (obj.getString("module_type").equalsIgnoreCase(
							"Staff2_Events")) {
						Globals.EVENTS_ID = obj.getInt("module_id");
						Globals.refreshEvents();
					}
				}
			} catch (JSONException e) {
				// Parse failures are only printed, with no alert, and EVENTS_ID keeps whatever
				// value it had before.
				e.printStackTrace();
			}

		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.mysalon_new;
	}

}
