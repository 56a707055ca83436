/*
 * Shows the signed-in staff member's profile from values cached in preferences: name, designation,
 * bio, hours, days, picture and up to four product images. A segmented control switches one
 * details area between the bio rendered as HTML, the hours shown as newline-separated days beside
 * their ranges, and the product images. The header edit icon opens StaffHours. getServices fetches
 * the staff member's services and writes them newline-joined into the details text.
 */
package com.fenvarix.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cybetor.ui.components.CircleImageView;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffProfile extends BaseActivity {
	
	Context ctx;
	ImageView staffprofile;
	ImageView product1,product2,product3,product4;
	TextView staffName, staffDesignation,staffDetails,staffHours,staffDetailsTitle;
	SegmentedGroup segmentedGroup;
	String staffnameStr,staffdesgStr,staffservicesStr,staffBioStr,staffhoursStr,staffdaysStr;
	String producturl1,producturl2,producturl3,producturl4;
	String prodname1,prodname2,prodname3,prodname4;
	LinearLayout productsLayout;
	ImageLoader imageLoader;
	ImageView headerEdit,headerRefresh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		setActionBarTitleText("My Profile");
		setRightSideElement(3);
		headerRefresh = getImageView2();
		headerEdit = getImageView();
		imageLoader = new ImageLoader(ctx);
		
		staffprofile = (CircleImageView) findViewById(R.id.profile_pic);
		
		product1 = (ImageView) findViewById(R.id.prod_image1);
		product2 = (ImageView) findViewById(R.id.prod_image2);
		product3 = (ImageView) findViewById(R.id.prod_image3);
		product4 = (ImageView) findViewById(R.id.prod_image4);
				
		staffName = (TextView) findViewById(R.id.staff_name);
		staffDesignation = (TextView) findViewById(R.id.staff_designation);
		
		staffDetailsTitle = (TextView) findViewById(R.id.detailsTitle);
		staffDetails = (TextView) findViewById(R.id.details);
		staffHours = (TextView) findViewById(R.id.staff_hours);
		productsLayout = (LinearLayout) findViewById(R.id.products_layout);
		
		staffnameStr = Globals.loadPreferences(ctx, "name");
		staffdesgStr = Globals.loadPreferences(ctx, "designation");
		staffBioStr = Globals.loadPreferences(ctx, "description");
		staffhoursStr = Globals.loadPreferences(ctx, "hours");
		// These strings are read once here, and nothing in this class reloads them.
		staffdaysStr = Globals.loadPreferences(ctx, "days");
		
		prodname1 = Globals.loadPreferences(ctx, "product1_name");
		prodname2 = Globals.loadPreferences(ctx, "product2_name");
		prodname3 = Globals.loadPreferences(ctx, "product3_name");
		prodname4 = Globals.loadPreferences(ctx, "product4_name");
		
		imageLoader.DisplayImage(Globals.loadPreferences(ctx, "image"), staffprofile);
		
		staffName.setText(staffnameStr);
		staffDesignation.setText(staffdesgStr);
		
		producturl1 = Globals.loadPreferences(ctx, "product1");
		producturl2 = Globals.loadPreferences(ctx, "product2");
		producturl3 = Globals.loadPreferences(ctx, "product3");
		producturl4 = Globals.loadPreferences(ctx, "product4");
		
		// A slot whose stored URL is blank or whitespace gets no image loaded; it keeps whatever
		// the layout gives it.
		if(producturl1.trim().length() != 0){
			imageLoader.DisplayImage(producturl1,product1);
		}
		
		if(producturl2.trim().length() != 0){
			imageLoader.DisplayImage(producturl2,product2);
		}
		
		if(producturl3.trim().length() != 0){
			imageLoader.DisplayImage(producturl3,product3);
		}
		
		if(producturl4.trim().length() != 0){
			imageLoader.DisplayImage(producturl4,product4);
		}
		
		segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedcontrol);
		segmentedGroup.setTintColor(Color.WHITE, Color.BLACK);
		segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The products row is hidden on every switch, and only the Products tab shows it
				// again.
				productsLayout.setVisibility(View.GONE);
				switch (checkedId) {
				case R.id.seg_bio:
					staffDetailsTitle.setText("Bio");
					// The bio is stored as HTML markup and rendered through Html.fromHtml.
					staffDetails.setText(Html.fromHtml(staffBioStr));
					staffHours.setText("");
					break;

				case R.id.seg_hours:
					staffDetailsTitle.setText("Hours");
					// days and hours are newline-separated in the same order, so the two text
					// views line up row by row.
					staffDetails.setText(staffdaysStr);
					staffHours.setText(staffhoursStr);
					break;

				case R.id.seg_product:
					staffDetailsTitle.setText("Products");
					staffDetails.setText("");
					staffHours.setText("");
					productsLayout.setVisibility(View.VISIBLE);
					break;
					
				default:
					break;
				}
			}
		});
		
		headerEdit.setImageResource(R.drawable.edit_btn);
		headerEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent _intent = new Intent(StaffProfile.this,StaffHours.class);
				startActivity(_intent);
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.staffprofile;
	}
	
	/**
	 * Fetches this staff member's services for the salon behind a progress dialog that cannot be
	 * cancelled.
	 */
	class getServices extends AsyncTask<Void, String, String> {
		
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.setCancelable(false);
			pd.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.getServices(Globals.STAFF_SERVICES,
					Globals.SALON_ID,Globals.loadPreferences(ctx, "staff_id"));
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			try {
				JSONObject json = new JSONObject(result);
				boolean status = json.getBoolean("status");
				if(status){
					JSONArray ser = json.getJSONArray("services");
					// The first service replaces any earlier text and later ones are appended
					// after a newline; an empty array leaves the field as it was.
					for(int i = 0; i < ser.length(); i++){
						JSONObject serObj = ser.getJSONObject(i);
						if(i != 0)
						staffservicesStr = staffservicesStr+"\n" +serObj.getString("service");
						else
						staffservicesStr  = serObj.getString("service");
					}
					staffDetails.setText(staffservicesStr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}

}
