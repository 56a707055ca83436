/*
 * Shows a spinner of the twelve zodiac signs, each row built from a name and an icon, and on each
 * selection fetches the matching feed through HandleXML and puts its description into the text
 * field. The three arrays are parallel: the spinner position indexes names, icons and feed
 * addresses alike, so they must keep the same length and order. onCreate binds the views and
 * attaches the adapter and listener that fetch depends on.
 */
package com.fenvarix.mysalon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvarix.BaseActivity;
import com.fenvarix.R;

@Deprecated
public class HoroScope extends BaseActivity {

	EditText horoDescription;
	Spinner horoList;
	CustomSpinner cusomSpinner;
	String horoscopeNames[] = { "Aries", "Taurus", "Gemini", "Cancer", "Leo",
			"Virgo", "Libra", "Scorpio", "sagittarius", "Capricorn",
			"Aquarius", "Pisces" };
	/**
	 * Entry i must match entry i of horoscopeNames and urls, because getView and onItemSelected
	 * index all three with the same position.
	 */
	int imageArray[] = { R.drawable.aries, R.drawable.taurus,
			R.drawable.gemini, R.drawable.cancer, R.drawable.leo,
			R.drawable.virgo, R.drawable.libra, R.drawable.scorpio,
			R.drawable.sagittarius, R.drawable.capricorn, R.drawable.aquarius,
			R.drawable.pisces };
	String urls[] = {
			"http://feeds.feedburner.com/AstroSageAries?format=xml",
			"http://feeds.feedburner.com/AstroSageTaurus?format=xml",
			"http://feeds.feedburner.com/AstroSageGemini?format=xml",
			"http://feeds.feedburner.com/AstroSageCancer?format=xml",
			"http://feeds.feedburner.com/AstroSageLeo?format=xml",
			"http://feeds.feedburner.com/AstroSageVirgo?format=xml",
			"http://feeds.feedburner.com/AstroSageLibra?format=xml",
			"http://feeds.feedburner.com/AstroSageScorpio?format=xml",
			"http://feeds.feedburner.com/AstroSageSagittarius?format=xml",
			"http://feeds.feedburner.com/AstroSageCapricorn?format=xml",
			"http://feeds.feedburner.com/AstroSageAquarius?format=xml",
			"http://feeds.feedburner.com/AstroSagePisces?format=xml", };

	Context ctx;
	HandleXML obj;

	@Override
	protected int getLayoutResource() {
		return R.layout.horoscope;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitleText("Horoscope");
		ctx = HoroScope.this;
		horoDescription = (EditText) findViewById(R.id.horo_description);
		horoList = (Spinner) findViewById(R.id.horo_spinner);
		cusomSpinner = new CustomSpinner(ctx);
		horoList.setAdapter(cusomSpinner);
		horoList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The spinner position indexes urls directly; for example, position 11 fetches the
				// last address, the Pisces feed.
				fetch(urls[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	public void fetch(String url) {
		obj = new HandleXML(url);
		obj.fetchXML();
		// wait for the parser to finish
		while (obj.parsingComplete)
			;
		// Reached only once obj.parsingComplete reads false; the text comes from the HandleXML
		// instance in obj, which each call to fetch replaces.
		horoDescription.setText(obj.getDescription());
	}

	class CustomSpinner extends BaseAdapter {

		LayoutInflater li;
		TextView name;
		ImageView image;

		public CustomSpinner(Context ctx) {
			li = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {

			return horoscopeNames.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is just its boxed position; rows get their names and icons from the arrays,
			// not from this.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so name and image
			// only refer to the views of the row built last.
			View view = li.inflate(R.layout.horoscope_listitem, null);
			name = (TextView) view.findViewById(R.id.horo_name);
			image = (ImageView) view.findViewById(R.id.horo_icon);
			name.setText(horoscopeNames[position]);
			image.setImageResource(imageArray[position]);
			return view;
		}

	}
}
