/*
 * Lists the salon documents that MySalon put into the static docs list before starting this
 * screen, with a search box that narrows the list by title prefix. search_docs_s holds the full
 * list, and docs is swapped between it and a filtered copy. The adapter always reads docs, so
 * notifyDataSetChanged shows whichever list is current. Tapping a row URL-decodes the file field
 * and opens it with ACTION_VIEW.
 */
package com.fenvarix.mysalon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.cache.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

@Deprecated
public class SalonDocuments extends BaseActivity{
	
	ListView docsListview;
	DocsAdapter adapter;
	/**
	 * Written by MySalon.getDocs before this activity starts. It must not be null here, because
	 * getCount reads its size.
	 */
	static ArrayList<MySalonObj> docs;
	Context ctx;
	EditText docSearch;
    ArrayList<MySalonObj> search_docs;
	ArrayList<MySalonObj> search_docs_s = new ArrayList<MySalonObj>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;		
		setActionBarTitleText("Salon Documents");
		
		// Keeps the full list before any search replaces docs, so clearing the box can restore it.
		search_docs_s=docs;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		docsListview = (ListView) findViewById(R.id.salon_docslist);
		docSearch = (EditText) findViewById(R.id.doc_search);
		
		adapter = new DocsAdapter(ctx);
		docsListview.setAdapter(adapter);
		
		docSearch.addTextChangedListener(textWatcher);
		
	}
	
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// filters the full list by title prefix
			search_docs = new ArrayList<MySalonObj>();
			String typedText = docSearch.getText().toString();
			// The trimmed length sets the prefix size. For example, typing "inv" matches a title
			// beginning "Invoice" because the comparison ignores case.
			int len = typedText.trim().length();

			for (int i = 0; i < search_docs_s.size(); i++) {
				String title = search_docs_s.get(i).getTitle();
				// Titles shorter than the typed text are skipped, which keeps substring inside the
				// title's bounds.
				if (len <= title.length()) {
					if (typedText.equalsIgnoreCase(title.substring(0, len))) {
						search_docs.add(search_docs_s.get(i));
					}
				}
			}

			// An empty or whitespace-only box brings back the full list.
			if (len != 0) {
				docs = search_docs;
			} else {
				docs = search_docs_s;
			}

			adapter.notifyDataSetChanged();

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	
	class DocsAdapter extends BaseAdapter{
		Context ct;
		LayoutInflater inflater;
		
		TextView title,description;
		ImageView file;
		ImageLoader imageLoader;
		public DocsAdapter(Context c){
			ct=c;
			inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader=new ImageLoader(ct);
		}

		@Override
		public int getCount() {
			return docs.size();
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
			// A new row is inflated on every call, and convertView is ignored.
			convertView = inflater.inflate(R.layout.document_listitem, null);
			file = (ImageView) convertView.findViewById(R.id.file);
			title = (TextView) convertView.findViewById(R.id.title);
			description = (TextView) convertView.findViewById(R.id.desc);
			
			title.setText(docs.get(position).getTitle());
			description.setText(docs.get(position).getDescription());
			String url_img="";
			try {
				// The file field is URL-decoded, so for example "a%20b.pdf" becomes "a b.pdf". The
				// result is used for the thumbnail here and as the link that opens on click.
				url_img=URLDecoder.decode(docs.get(position).getFile(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			imageLoader.DisplayImage(url_img, file);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url="";
					try {
						url=URLDecoder.decode(docs.get(position).getFile(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Only a non-empty decoded URL is opened.
					if(url.length()!=0){
						redirectWebUrls(url);
					}
				}
			});
			return convertView;
		}
		
	}

	@Override
	protected void onDestroy() {
		// The search replaces the static list; the full list goes back, so a recreated screen
		// starts from all documents again.
		docs = search_docs_s;
		super.onDestroy();
	}

	void redirectWebUrls(String url){
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// The parsed URI goes to ACTION_VIEW, and the system chooses the app that opens it.
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.salon_documents;
	}



}
