/*
 * Shows the notifications that MySalon put into the static notifications_list, with a substring
 * search, bold text for unread entries, and a detail screen. On first creation the full list is
 * saved in full_notifications_list. When the activity is recreated with saved state, that saved
 * list is put back, because the search replaces notifications_list. onCreate also sorts each entry
 * into past or future by comparing its parsed sent date with the current time. A row opens the
 * detail screen for a result, and an OK result marks that row as read.
 */
package com.fenvarix.mysalon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StaffNotifications extends BaseActivity{
	
	/**
	 * Filled by MySalon.getNotifications. The adapter reads it, and the search swaps it between
	 * filtered and full lists.
	 */
	public static ArrayList<MySalonObj> notifications_list;
	ListView notoifications_ListView;
	NotificationsAdapter adapter;
	Button mPast,mFuture,mAll;
	Context ctx=this;
	/**
	 * Past and future buckets filled in onCreate. all_notifications is simply the same list as
	 * notifications_list.
	 */
	ArrayList<MySalonObj> past_notifications=new ArrayList<MySalonObj>();
	ArrayList<MySalonObj> future_notifications=new ArrayList<MySalonObj>();
	ArrayList<MySalonObj> all_notifications=new ArrayList<MySalonObj>();
	ArrayList<MySalonObj> notifications;
	EditText search_notifications;
	ArrayList<MySalonObj> notifications_s=new ArrayList<MySalonObj>();
	/**
	 * Static copy of the unfiltered list that survives activity recreation.
	 */
	private static ArrayList<MySalonObj> full_notifications_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitleText("Salon Notifications");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		notoifications_ListView = (ListView) findViewById(R.id.notifications_listview);
		search_notifications=(EditText) findViewById(R.id.notification_search);
		mPast=(Button) findViewById(R.id.past);
		mFuture=(Button) findViewById(R.id.future);
		mAll=(Button) findViewById(R.id.all);
		adapter= new NotificationsAdapter(ctx);
		notoifications_ListView.setAdapter(adapter);
		// A null savedInstanceState means a fresh launch, so the incoming list becomes the saved
		// full copy. On recreation the full copy replaces any filtered list left over from a
		// search.
		if (savedInstanceState == null) {
			full_notifications_list = notifications_list;
		} else if (full_notifications_list != null) {
			notifications_list = full_notifications_list;
		}
		// Base list that every search filters from.
		notifications_s=notifications_list;
		search_notifications.addTextChangedListener(textWatcher);
		all_notifications=notifications_list;
		
		for (int i = 0; i < notifications_list.size(); i++) {
			
			// Pattern of abbreviated month, day, year, hour, minutes and AM/PM marker. Locale.US
			// makes month names parse in English on any device.
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy HH:mm a", Locale.US);
			Date date = new Date(); 
        try{    
            Date sentOn=null;
            Date now=null;
           
            String s= notifications_list.get(i).getSend_date();
            // The current time is formatted and parsed back, so it carries only minute precision,
            // like the sent dates. An entry sent in the current minute is neither before nor after
            // now and goes into neither bucket.
            now = formatter.parse(formatter.format(date));
            sentOn=formatter.parse(s);
           
                if(sentOn.before(now)) //if sent before now
                {
                	past_notifications.add(notifications_list.get(i));                   
                } 
                else if(sentOn.after(now)){
                	future_notifications.add(notifications_list.get(i));
                }                
        }
        catch(Exception e)
        {
            // A date that fails to parse is printed, that entry goes into no bucket, and the loop
            // moves on to the next one.
            e.printStackTrace();
        }
	  
}
		
		
	}
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			notifications = new ArrayList<MySalonObj>();
			String typedText = search_notifications.getText().toString();
			int len = typedText.trim().length();

			for (int i = 0; i < notifications_s.size(); i++) {
				String text = notifications_s.get(i).getMessage();
				if (len <= text.length()) {
					// The match is case-sensitive and can be anywhere in the message. Messages
					// shorter than the trimmed query are skipped.
					if (text.contains(typedText)) {
						notifications.add(notifications_s.get(i));
					}
				}
			}

			// A blank or whitespace-only query restores the full base list.
			if (len != 0) {
				notifications_list = notifications;
			} else {
				notifications_list = notifications_s;
			}

			adapter.notifyDataSetChanged();

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	class NotificationsAdapter extends BaseAdapter{

		Context ct;
		LayoutInflater inflater;
		TextView message, date;
		public NotificationsAdapter(Context c){
			ct=c;
			inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return notifications_list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call.
			convertView = inflater.inflate(R.layout.staff_notification_listitem, null);
			message = (TextView) convertView.findViewById(R.id.name);
			date = (TextView) convertView.findViewById(R.id.message);
			message.setText(notifications_list.get(position).getMessage());
			date.setText(notifications_list.get(position).getSend_date());
			// A read status of "0" shows the message in bold. Any other value keeps the default
			// style.
			if(notifications_list.get(position).getReadStatus().equals("0")){
				message.setTypeface(Typeface.DEFAULT_BOLD);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The detail text joins the message and send date. It is passed as "desc"
					// together with message_id and the row index under "pos".
					String str= "Message : "+notifications_list.get(position).getMessage()+"\n\n"+"Send Date : "+notifications_list.get(position).getSend_date();
					Intent i=new Intent(StaffNotifications.this,StaffNotifications_Description.class);
					i.putExtra("desc", str);
					i.putExtra("message_id", notifications_list.get(position).getMessage_id());
					i.putExtra("pos", position);
					// Request code 1 is the one onActivityResult checks.
					startActivityForResult(i, 1);				
					}
			});
			return convertView;
		}
		
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                // On RESULT_OK, the index read from the result intent's "position" extra (default
                // 0) is marked "1" in the current, possibly filtered, list, and the redraw removes
                // the bold.
                int position = data.getIntExtra("position",0);
				notifications_list.get(position).setReadStatus("1");
                adapter.notifyDataSetChanged();
            }
        }
    }

	@Override
	protected int getLayoutResource() {
		return R.layout.staff_notifications;
	}
	
}
