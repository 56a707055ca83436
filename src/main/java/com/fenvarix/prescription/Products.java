/*
 * Lets the user pick up to four products from the salon's product list and hands the picks back to
 * the screen that opened it. onCreate attaches an empty adapter and starts GetProducts, which
 * posts the salon id, parses the JSON reply into prodList and refreshes the list. Each row's
 * checkbox flips a checked flag on its ProdObj in prodList. When Done is tapped, the checked items
 * are copied into the static PrescriptionNote.prescProdList and the activity finishes with
 * RESULT_OK.
 */
package com.fenvarix.prescription;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products extends BaseActivity {

	/**
	 * Backing list for the adapter, filled by GetProducts; each item's checked flag is the single
	 * record of the selection, read by both the row checkboxes and the Done handler.
	 */
	ArrayList<ProdObj> prodList;
	ProdAdapter adapter;
	Context ctx;
	ListView prodListView;
	ImageLoader imageLoader;
	TextView doneTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;

		setActionBarTitleText("Products");

		setRightSideElement(2);

		// This text view acts as the Done button; its click listener below ends the screen.
		doneTextView = getTextView();
		doneTextView.setText("Done");

		prodListView = (ListView) findViewById(R.id.recomend_productslist);
		
		imageLoader = new ImageLoader(ctx);

		prodList = new ArrayList<ProdObj>();

		adapter = new ProdAdapter(ctx);
		// The adapter is attached while prodList is still empty, so getCount returns 0 until
		// GetProducts adds items and calls notifyDataSetChanged.
		prodListView.setAdapter(adapter);
		
		new GetProducts().execute();
		
		doneTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clearing first makes the shared list hold only the picks from this screen, not
				// those left from an earlier visit.
				PrescriptionNote.prescProdList.clear();
				for(ProdObj obj : prodList){
					if(obj.isChecked())
						PrescriptionNote.prescProdList.add(obj);
				}
				
				// The result intent carries no extras; the caller reads the selection from
				// PrescriptionNote.prescProdList.
				Intent finishIntent = new Intent();
				setResult(RESULT_OK, finishIntent);
				finish();
				
			}
		});

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.recomend_products;
	}
	
	class ProdAdapter extends BaseAdapter {

		LayoutInflater li;

		public ProdAdapter(Context ctx) {
			li = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return prodList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * These fields are reassigned on every getView call; the click listener works through the
		 * captured position and prodList, not through them.
		 */
		TextView name;
		TextView price;
		ImageView image;
		CheckBox checkBox;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh cell is inflated on every call, so each row is built directly from the
			// current prodList state.
			convertView = li.inflate(R.layout.recomend_product_cell, null);
			name = (TextView) convertView.findViewById(R.id.name);
			price = (TextView) convertView.findViewById(R.id.price);
			image = (ImageView) convertView.findViewById(R.id.image);
			checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			name.setText(prodList.get(position).getProd_name());
			price.setText(prodList.get(position).getProd_price());
			imageLoader.DisplayImage(prodList.get(position).getProd_image(),image);
			checkBox.setChecked(prodList.get(position).isChecked());

			checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Counts the items already checked before this click changes anything.
					int checked_items = 0;
					for(int i = 0; i < prodList.size(); i++){
						if(prodList.get(i).isChecked())
							checked_items++;
					}
					
					if(prodList.get(position).isChecked()){
						prodList.get(position).setIsChecked(false);
					} else {
						// With 3 checked, 3 <= 3 allows a fourth; with 4 checked, 4 > 3 shows the
						// alert instead. Unchecking is never limited.
						if(checked_items <=3){
							prodList.get(position).setIsChecked(true);
						} else {
							Globals.showAlert(ctx, "", "Maximum selection upto 4 products only");
						}
						
					}
					
					// The checkbox has already toggled itself when this runs; rebuilding the rows
					// from prodList resets a refused check to unchecked.
					adapter.notifyDataSetChanged();
					
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Shows a progress dialog, fetches the list off the main thread, then parses it and updates
	 * the list on the main thread.
	 */
	class GetProducts extends AsyncTask<Void, String, String>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			HashMap<String, String> paramap = new HashMap<String, String>();
			paramap.put("salon_id", Globals.SALON_ID);
			
			// Returns the raw response body as a string, which onPostExecute parses.
			String result = ServerMethod.postParams(Globals.STAFF_PRODUCTS_LIST, paramap);
			Globals.Log("Get Products List: "+result);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			try {
				JSONObject obj = new JSONObject(result);
				// Products are appended only when status is true, and each one starts unchecked. A
				// missing key throws JSONException, which is caught, and items parsed before that
				// point stay in the list.
				if(obj.getBoolean("status")){
					JSONArray productsArray = obj.getJSONArray("products");
					for(int i = 0; i < productsArray.length(); i++){
						ProdObj pobj = new ProdObj();
						JSONObject pobj2 = productsArray.getJSONObject(i);		
						pobj.setProd_name(pobj2.getString("product_name"));
						pobj.setProd_price(pobj2.getString("price"));
						pobj.setProd_description(pobj2.getString("description"));
						pobj.setProd_image(pobj2.getString("image"));
						pobj.setIsChecked(false);
						prodList.add(pobj);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse failure, so the list shows whatever was added.
			adapter.notifyDataSetChanged();
		}
	}
	
	
	
}
