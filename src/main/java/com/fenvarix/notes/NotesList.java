/*
 * Shows the staff member's notes, fetched from the server and split into a client tab and a
 * personal tab that the segmented control switches between. onCreate wires the views and starts
 * GetMyNotesList, whose onPostExecute parses the JSON into the two lists, points adapter_noteList
 * at the one chosen by isClient and refreshes NoteAdapter. Tapping a row or the add button opens
 * AddNote with request code 234, and a RESULT_OK return fetches the list again. The adapter, the
 * row click listener and the segment listener all read adapter_noteList.
 */
package com.fenvarix.notes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Globals;
import com.cybetor.utils.TimeUtils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NotesList extends BaseActivity
{
	Context ctx;
	ListView noteListView;
	ArrayList<NoteObj> client_noteList;
	ArrayList<NoteObj> personal_noteList;
	/**
	 * Starts as its own empty list, so nothing shows until the first fetch finishes or a segment
	 * is checked; after that it refers to one of the two lists above, not a copy of it.
	 */
	ArrayList<NoteObj> adapter_noteList;
	NoteAdapter adapter;
	SegmentedGroup segmentedGroup;
	TextView addBtn;
	
	ImageLoader imageLoader;
	/**
	 * Starts true, so the first fetch fills the view from client_noteList unless the personal
	 * segment is checked first.
	 */
	boolean isClient=true;
	
	@Override
	protected void onCreate(Bundle ss) 
	{
		super.onCreate(ss);
		ctx=this;
		
		setActionBarTitleText("Notes");
		setRightSideElement(2);
		addBtn=getTextView();
		addBtn.setText("+ Add");
		
		personal_noteList=new ArrayList<NoteObj>();
		client_noteList=new ArrayList<NoteObj>();
		adapter_noteList=new ArrayList<NoteObj>();
		
		imageLoader = new ImageLoader(ctx);
		
		noteListView=(ListView)findViewById(R.id.notelistview);
		adapter=new NoteAdapter(ctx);
		noteListView.setAdapter(adapter);
		
		segmentedGroup=(SegmentedGroup)findViewById(R.id.segmentedcontrol_notes);
		segmentedGroup.setTintColor(Color.BLACK, Color.WHITE);
		

		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				switch (checkedId) {
				
				case R.id.seg_client:
					isClient=true;
					// Only the reference changes, so later clear and add calls on client_noteList
					// show up in the view directly.
					adapter_noteList=client_noteList;
					adapter.notifyDataSetChanged();
					break;
				case R.id.seg_personal:
					isClient=false;
					adapter_noteList=personal_noteList;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		});
			
		noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {

				Intent i = new Intent(NotesList.this, AddNote.class);
				// pos indexes the list on screen, so the extras describe the row that was tapped.
				i.putExtra("note_title", adapter_noteList.get(pos).getNote_name());
				i.putExtra("note_desc", adapter_noteList.get(pos).getNote_desc());
				// The add button sends an empty status, so "update" is what marks a tap on an
				// existing note.
				i.putExtra("status", "update");
				if (isClient) {
					i.putExtra("showSelectClient", true);
					
				}else{
					i.putExtra("showSelectClient", false);
				}
				i.putExtra("note_image", adapter_noteList.get(pos).getNote_image());
				// fromAppt carries the same value as showSelectClient: true while the client tab
				// is active.
				i.putExtra("fromAppt", isClient);
				i.putExtra("note_id", adapter_noteList.get(pos).getNote_id());
				i.putExtra("client_name", adapter_noteList.get(pos).getClient_name());
				i.putExtra("client_id", adapter_noteList.get(pos).getClient_id());
				i.putExtra("slc_id", adapter_noteList.get(pos).getSlc_id());
				// The add button uses the same request code 234, so onActivityResult treats both
				// returns alike.
				startActivityForResult(i, 234);
			}
		});
		
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new note gets empty strings for its fields, and note_id and client_name are
				// not set at all.
				Intent i = new Intent(NotesList.this, AddNote.class);
				i.putExtra("note_title", "");
				i.putExtra("note_desc", "");
				i.putExtra("status","");
				i.putExtra("note_image","");				
				i.putExtra("fromAppt", isClient);
				if (isClient) {
					i.putExtra("showSelectClient", true);
				}else{
					i.putExtra("showSelectClient", false);
				}
				i.putExtra("client_id", "");
				i.putExtra("slc_id", "");
				startActivityForResult(i, 234);
			}
		});
		
		
		new GetMyNotesList().execute();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode==RESULT_OK && requestCode==234) {
			// A new task is created because an AsyncTask instance can only be executed once.
			new GetMyNotesList().execute();
		}
		
	}
	
	class GetMyNotesList extends AsyncTask<Void, Integer, String>
	{
		ProgressDialog pd;
		
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd=Globals.createProgressDialog(ctx);
			pd.show();
			
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			// The request URL is the base note-list address with the stored staff_id appended.
			String page=ServerMethod.getSourceCode(Globals.STAFF_NOTE_LIST+Globals.loadPreferences(ctx, "staff_id"));
			Globals.Log("note list res::::"+page);
			return page;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			
			// Clearing first makes each fetch replace the lists rather than append; if parsing
			// fails partway, the items parsed before the error remain.
			personal_noteList.clear();
			client_noteList.clear();
			
			// A plain substring check gates parsing; without a "Note" match an error alert is
			// shown and both lists stay empty.
			if (result.contains("Note")) {
				
				try {
					
					JSONObject jobj=new JSONObject(result);
					JSONArray jarr=jobj.getJSONArray("Note");
					
					for (int i = 0; i < jarr.length(); i++) {
						
						NoteObj obj=new NoteObj();
						obj.setLocation(jarr.getJSONObject(i).getString("location"));
						obj.setNote_id(jarr.getJSONObject(i).getString("note_id"));
						obj.setNote_name(jarr.getJSONObject(i).getString("note_name"));
						obj.setNote_date(jarr.getJSONObject(i).getString("date"));
						obj.setNote_desc(jarr.getJSONObject(i).getString("note"));
						obj.setNote_image(jarr.getJSONObject(i).getString("image"));
						obj.setClient_id(jarr.getJSONObject(i).getString("client_id"));
						obj.setSlc_id(jarr.getJSONObject(i).getString("slc_id"));
						obj.setClient_name(jarr.getJSONObject(i).getString("client_name"));
						
						// notes tied to a client go to the client tab, the rest are personal
						if (jarr.getJSONObject(i).getString("slc_id").length()>2) {
							// For example, an slc_id of "10452" (length 5) puts the note here,
							// while "0" or "" (length 1 or 0) makes it personal.
							client_noteList.add(obj);
							
						}else{
							personal_noteList.add(obj);
							
						}
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				
					// Any JSONException, including one item missing a key such as "location", ends
					// up at this "No notes found" alert.
					Globals.showAlert(ctx, "", "No notes found");
				}
			}else{
				Globals.showAlert(ctx, "Error", "Please try again Later");
			}
			
			// The reference is set again because, before any segment change, adapter_noteList is
			// still the separate empty list made in onCreate.
			if (isClient) 
				adapter_noteList=client_noteList;
			else
				adapter_noteList=personal_noteList;
			
			adapter.notifyDataSetChanged();
			
		}
	}
	
	class NoteAdapter extends BaseAdapter
	{
		LayoutInflater li;
		ImageView noteImage;
		TextView noteTitle,noteDesc,textViewDayName,textViewDayDate,textViewMonth,textViewLocation,noteclientName;
		ImageView imageViewLocation;
		
		NoteAdapter(Context ctx)
		{
			li=LayoutInflater.from(ctx);
		}
		
		@Override
		public Object getItem(int position) {
			
			// Returns the boxed position, not the note; callers read adapter_noteList directly.
			return position;
		}
		
		@Override
		public int getCount() {
			
			return adapter_noteList.size();
		}
		
		@Override
		public View getView(int pos, View view, ViewGroup parent) {
				
			// A fresh row is inflated on every call and the recycled view is ignored, so no row
			// keeps values from an earlier note.
			view=li.inflate(R.layout.note_item, null);
			noteImage=(CircleImageView)view.findViewById(R.id.note_pic);
			noteTitle=(TextView)view.findViewById(R.id.note_title);
			noteDesc=(TextView)view.findViewById(R.id.note_desc);
			noteclientName=(TextView)view.findViewById(R.id.client_name);
			textViewDayDate=(TextView)view.findViewById(R.id.note_date);
			
			textViewDayName=(TextView)view.findViewById(R.id.textViewNoteDayName);
			textViewLocation=(TextView)view.findViewById(R.id.textViewLocation);
			textViewMonth=(TextView)view.findViewById(R.id.textViewNoteMonth);
			imageViewLocation=(ImageView)view.findViewById(R.id.imageViewLocation);
			
			NoteObj obj=adapter_noteList.get(pos);
					
			// The loader runs only for a non-empty image URL; otherwise the circle keeps its
			// layout default.
			if (adapter_noteList.get(pos).getNote_image().length()>0) {
				
				imageLoader.DisplayImage(adapter_noteList.get(pos).getNote_image(),noteImage);
			}
			noteTitle.setText(obj.getNote_name());
			noteDesc.setText(adapter_noteList.get(pos).getNote_desc());
			
			// A date that fails to parse skips the rest of this block, leaving the date and the
			// location text at their layout defaults.
			try{
				TimeUtils.FormattedDate formattedDate=TimeUtils.parseDate(obj.getNote_date(), "yyyy-MM-dd");
				textViewDayName.setText(formattedDate.dayName);
				textViewDayDate.setText(String.valueOf(formattedDate.day));
				textViewMonth.setText(formattedDate.month);
				textViewLocation.setText(obj.getLocation());
				
				// INVISIBLE rather than GONE keeps the pin's space, so rows stay aligned whether
				// or not they have a location.
				if(obj.getLocation().equals(""))
					imageViewLocation.setVisibility(View.INVISIBLE);
				else
					imageViewLocation.setVisibility(View.VISIBLE);
			}catch(Exception e){}
			
			return view;
		}

		
		@Override
		public long getItemId(int pos) {
			
			return pos;
		}
		
	}
	
	@Override
	protected int getLayoutResource() 
	{
		// Gives BaseActivity the layout for this screen, which holds the list view and the
		// segmented control looked up in onCreate.
		return R.layout.notelist;
	}
	
	
	

}
