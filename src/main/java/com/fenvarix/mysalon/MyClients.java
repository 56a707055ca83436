/*
 * Lists the clients in the static client_list and works in two modes chosen by the fromMyClients
 * extra. In the default mode a row tap toggles the client's send flag and redraws its tick, and
 * the Send button opens MessageToClient once at least one flag is set. In picker mode a row tap
 * hands the client's ids and name back to the calling activity and closes. Because the list is
 * static, its entries and flags outlive this activity.
 */
package com.fenvarix.mysalon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.prescription.MessageToClient;
import com.fenvarix.prescription.PrescObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyClients extends BaseActivity {

	LinearLayout mBack;
	TextView mSend;
	boolean isMyClients;
	ListView appt_listview;
	ApptAdapter adapter;
	Context ctx;
	/**
	 * The adapter reads this list for every row and changes send_click on its objects in place.
	 */
	public static ArrayList<PrescObj> client_list = new ArrayList<PrescObj>();

	@Override
	protected int getLayoutResource() {
		return R.layout.newprescriptionlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = MyClients.this;
		setActionBarTitleText("My Clients");
		setRightSideElement(2);
		
		// Defaults to true when the extra is absent, so only callers that pass false get picker
		// mode, where rows return a result instead of toggling.
		isMyClients = getIntent().getBooleanExtra("fromMyClients", true);

		appt_listview = (ListView) findViewById(R.id.myappt_listview);

		mSend = getTextView();
		if (isMyClients)
			mSend.setText("Send");
		adapter = new ApptAdapter(ctx);
		appt_listview.setAdapter(adapter);

		mSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at the first flagged client; an empty list leaves has_checked false and
				// shows the toast.
				boolean has_checked = false;
				for (int i = 0; i < client_list.size(); i++) {
					if (client_list.get(i).isSend_click()) {
						has_checked = true;
						break;
					}
				}
				if (has_checked)
					startActivity(new Intent(MyClients.this,
							MessageToClient.class));
				else
					Toast.makeText(getApplicationContext(),
							"Please select atleast one client",
							Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Parses the 'yyyy, MMM dd' form that parseDate produces, with the month name in the default
	 * locale; on a parse failure it prints the trace and returns the current time rather than
	 * null.
	 */
	Date changeDateFormat1(String date) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy, MMM dd");
		Date dt1 = null;
		try {
			dt1 = format1.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
		return dt1;
	}

	/**
	 * Turns a 'yyyy-MM-dd' string into the 'yyyy, MMM dd' display form; if parsing fails, text
	 * stays null and null is returned.
	 */
	public String parseDate(String inputDate) {
		SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat output = new SimpleDateFormat("yyyy, MMM dd");
		String text = null;
		try {
			Date date1 = input.parse(inputDate);
			text = output.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return text;
	}

	class ApptAdapter extends BaseAdapter {

		Context c;
		LayoutInflater li;
		TextView name, email;
		ImageView mSelectTick;

		TextView mPrescriptions, mSend;

		public ApptAdapter(Context c) {

			this.c = c;

		}

		@Override
		public int getCount() {
			return client_list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each call inflates a fresh row, so the fields name, email, mSend and mSelectTick
			// only refer to the last row built; the listeners below use the final position, not
			// these fields.
			li = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.client_listitem, null);
			name = (TextView) view.findViewById(R.id.name);
			email = (TextView) view.findViewById(R.id.email);
			mSend = (TextView) view.findViewById(R.id.send_message);
			mSelectTick = (ImageView) view.findViewById(R.id.select_tick);

			name.setText(client_list.get(position).getName());
			if (!isMyClients)
				email.setVisibility(View.GONE);
			// equalsIgnoreCase is called on getEmail(), so every client needs a non-null email
			// value; the colour shows whether it equals Yes, and the text shows the value either
			// way.
			if (client_list.get(position).getEmail()
					.equalsIgnoreCase("Yes")) {
				email.setTextColor(Color.GREEN);
				email.setText("Email : "
						+ client_list.get(position).getEmail());
			} else {
				email.setTextColor(Color.RED);
				email.setText("Email : "
						+ client_list.get(position).getEmail());
			}
			// Resource id 0 clears the image, so rows without the flag show no tick.
			if (client_list.get(position).isSend_click())
				mSelectTick.setImageResource(R.drawable.right_tick);
			else
				mSelectTick.setImageResource(0);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isMyClients) {
						// return the picked client to the caller
						Intent intent = new Intent();
						intent.putExtra("slc_id", client_list
								.get(position).getClient_slc_id());
						intent.putExtra("client_id", client_list
								.get(position).getClient_cl_id());
						intent.putExtra("client_name", client_list
								.get(position).getName());
						setResult(RESULT_OK, intent);
						finish();
					} else if (client_list.get(position).getEmail()
							.equalsIgnoreCase("Yes")) {
						// Clients whose email value is not Yes are never toggled, so they can't be
						// selected for sending; notifyDataSetChanged then redraws the ticks.
						if (client_list.get(position).isSend_click())
							client_list.get(position)
									.setSend_click(false);
						else
							client_list.get(position)
									.setSend_click(true);
						adapter.notifyDataSetChanged();
					}

				}
			});
			// Opens MessageToClient directly, without checking or setting any send flag.
			mSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(MyClients.this,
							MessageToClient.class));
				}
			});

			return view;
		}

	}

}
