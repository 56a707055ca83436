/*
 * Lets the staff member write a prescription note for the client tapped in Prescription and post
 * it with up to four recommended products. onCreate fills the header from static fields that
 * Prescription sets before navigation, and from Prescription's static sent and open counts.
 * Tapping the recommended-products area starts Products for a result, and onActivityResult reads
 * the static prescProdList, shows each product and keeps the first four names. Send posts the note
 * and those names through PostPrescription, and on success calls Globals.showAlertAndGoBack.
 */
package com.fenvarix.prescription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionNote extends BaseActivity
{
	Button send;
	EditText note, mProd1, mProd2, mProd3, mProd4;
	Context ctx;
	TextView mPresDetails, mSent, mOpen;
	/**
	 * product1 to product4 hold the names of the first four chosen products; an empty string marks
	 * an unused slot and is still sent as an empty parameter.
	 */
	String noteString = "", product1 = "", product2 = "", product3 = "",
			product4 = "";

	LinearLayout recomendedLayout;
	ImageLoader imageLoader;

	/**
	 * Read in onActivityResult after Products returns; code here only reads it and never fills it.
	 */
	public static ArrayList<ProdObj> prescProdList = new ArrayList<ProdObj>();
	public static String client_id, clientname, appt_with, service, apptdate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ctx = this;

		imageLoader = new ImageLoader(ctx);

		setActionBarTitleText("Prescription Form");

		mPresDetails = (TextView) findViewById(R.id.presc_details);
		mSent = (TextView) findViewById(R.id.sent_count);
		mOpen = (TextView) findViewById(R.id.open_count);

		note = (EditText) findViewById(R.id.presc_note);
		mProd1 = (EditText) findViewById(R.id.prod1);
		mProd2 = (EditText) findViewById(R.id.prod2);
		mProd3 = (EditText) findViewById(R.id.prod3);
		mProd4 = (EditText) findViewById(R.id.prod4);
		send = (Button) findViewById(R.id.send_note);

		Spanned sp = Html
				.fromHtml("<b>GUEST:     </b><u>"
						+ clientname
						+ "</u><br><b>STYLIST:  </b><u>"
						+ appt_with
						+ "</u><br><b>SERVICE:    </b><u>"
						+ service + "</u>");

		mPresDetails.setText(sp);
		// These counts come from the most recent clientPresc run in Prescription.
		mSent.setText("Sent : " + Prescription.sent_count + "   ");
		mOpen.setText("|   Open : " + Prescription.open_count);

		recomendedLayout = (LinearLayout) findViewById(R.id.rec_prodlayout);

		recomendedLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent in = new Intent(PrescriptionNote.this, Products.class);
				// 234 is the request code that onActivityResult checks before reading
				// prescProdList.
				startActivityForResult(in, 234);

			}
		});

		send.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The note may be empty; only the product check below decides whether the post is
				// sent.
				noteString = note.getText().toString().trim();
				// At least one recommended product is required
				if (product1.length() > 0 || product2.length() > 0
						|| product3.length() > 0 || product4.length() > 0)
				{
					new PostPrescription().execute();
				} else
				{
					Toast toast = Toast.makeText(getApplicationContext(),
							"Please fill all fields", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 234)
		{
			// A null or empty list leaves the earlier selection and its views unchanged.
			if (prescProdList != null && prescProdList.size() != 0)
			{
				recomendedLayout.removeAllViews();
				// Reset first so that picking fewer products than before does not leave stale
				// names in the higher slots.
				product1 = product2 = product3 = product4 = "";
				Globals.Log("product list size: " + prescProdList.size());
				for (int i = 0; i < prescProdList.size(); i++)
				{
					View view = View.inflate(ctx, R.layout.custom_proditem,
							null);
					TextView mProdName = (TextView) view.findViewById(R.id.name);
					TextView mProdPrice = (TextView) view
							.findViewById(R.id.price);
					ImageView mProdImage = (ImageView) view
							.findViewById(R.id.image);
					mProdName.setText(prescProdList.get(i).getProd_name());
					mProdPrice.setText(prescProdList.get(i).getProd_price());
					imageLoader.DisplayImage(prescProdList.get(i)
							.getProd_image(), mProdImage);
					recomendedLayout.addView(view);
					// Products after the fourth are shown in the layout but never posted, since
					// only indexes 0 to 3 fill a slot.
					if (i == 0)
					{
						product1 = prescProdList.get(0).getProd_name();
					}
					if (i == 1)
					{
						product2 = prescProdList.get(1).getProd_name();
					}
					if (i == 2)
					{
						product3 = prescProdList.get(2).getProd_name();
					}
					if (i == 3)
					{
						product4 = prescProdList.get(3).getProd_name();
					}
				}
			}
		}
	}

	class PostPrescription extends AsyncTask<Void, Integer, String>
	{
		ProgressDialog pd;

		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params)
		{

			HashMap<String, String> parmList = new HashMap<String, String>();
			parmList.put("guest", clientname);
			parmList.put("stylist", appt_with);
			parmList.put("note", noteString);
			parmList.put("product_rec1", product1);
			parmList.put("product_rec2", product2);
			parmList.put("product_rec3", product3);
			parmList.put("product_rec4", product4);
			// The target is the prescription endpoint followed by the stored staff id, a slash and
			// the client id set by Prescription.
			return ServerMethod.postParams(Globals.STAFF_PRESCRIPTION
					+ Globals.loadPreferences(ctx, "staff_id") + "/"
					+ client_id, parmList);

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pd.cancel();
			try
			{
				JSONObject obj = new JSONObject(result);
				String sttaus = obj.getString("status");

				// Android's org.json getString turns a boolean true into "true", so either a
				// boolean or a string status passes this check.
				if (sttaus.equalsIgnoreCase("true"))
				{

					Globals.showAlertAndGoBack(
							ctx,
							Globals.appName(),
							"Your prescription note has been successfully sent to your guest.");
				} else
				{
					Globals.showAlert(ctx, "Error", "Please try again later");
				}
			} catch (JSONException e)
			{
				// A null or malformed response gets the same retry alert as a false status.
				e.printStackTrace();
				Globals.showAlert(ctx, "Error", "Please try again later");
			}

		}
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.newprescription_note;
	}
}
