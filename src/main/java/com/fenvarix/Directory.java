/*
 * Shows a staff directory read from the JSON array saved in preferences under "stylistdata".
 * onCreate parses each array entry into a map of six strings, keyed by short names such as "desg"
 * for the JSON "designation" field. The inner adapter renders one row per map. In each row, a tap
 * on the email opens a mail chooser and a tap on the phone opens the dialer, both using the entry
 * at that row's position.
 */
package com.fenvarix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated public class Directory extends BaseActivity {

  ListView directoryList;
  List<HashMap<String, String>> directoryData;
  Context ctx;
  String stylistData;
  ImageLoader imageLoader;
  DirectoryAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ctx = this;
    imageLoader = new ImageLoader(ctx);
    setActionBarTitleText(getString(R.string.staff_directory));
    stylistData = Globals.loadPreferences(ctx, "stylistdata");
    Globals.Log(stylistData);
    directoryData = new ArrayList<HashMap<String, String>>();
    JSONObject json;

    // getString throws when an entry lacks a key. That entry is then skipped, and the entries
    // after it are still read.
    try {
      // A string that is not a JSON array lands in the outer catch, which leaves the list empty.
      JSONArray array = new JSONArray(stylistData);

      for (int i = 0; i < array.length(); i++) {
        try {
          json = array.getJSONObject(i);
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("staff_id", json.getString("staff_id"));
          map.put("name", json.getString("name"));
          map.put("desg", json.getString("designation"));
          map.put("email", json.getString("email"));
          map.put("phone", json.getString("phone"));
          map.put("image", json.getString("image"));
          directoryData.add(map);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e) {

      e.printStackTrace();
    }

    // An empty list triggers the alert, whether it comes from a parse failure, skipped entries or
    // an empty array. The list view and adapter are still set up afterwards.
    if (directoryData.size() == 0) {
      Globals.showAlertAndGoBack(ctx, "", "You don't have access to view directory list");
    }

    directoryList = (ListView) findViewById(R.id.directory_list);
    adapter = new DirectoryAdapter(ctx);

    directoryList.setAdapter(adapter);
  }

  @Override protected int getLayoutResource() {
    return R.layout.directory;
  }

  class DirectoryAdapter extends BaseAdapter {
    LayoutInflater li;
    TextView name, desg, email, phone;
    ImageView profilePic, reports;

    public DirectoryAdapter(Context ctx) {
      li = LayoutInflater.from(ctx);
    }

    @Override public Object getItem(int position) {

      // Returns the position itself, not the entry. Rows read directoryData directly.
      return position;
    }

    @Override public long getItemId(int position) {

      return position;
    }

    @Override public int getCount() {
      return directoryData.size();
    }

    @SuppressLint("InflateParams") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated on every call and convertView is not used, so each row gets its
      // own views and listeners.
      View view = li.inflate(R.layout.directory_listitem, null);

      name = (TextView) view.findViewById(R.id.name);
      desg = (TextView) view.findViewById(R.id.desg);
      email = (TextView) view.findViewById(R.id.email);
      phone = (TextView) view.findViewById(R.id.phone);
      profilePic = (ImageView) view.findViewById(R.id.stylistpic);
      reports = (ImageView) view.findViewById(R.id.reports_staff);

      name.setText(directoryData.get(position).get("name"));
      email.setText(directoryData.get(position).get("email"));
      phone.setText(directoryData.get(position).get("phone"));
      desg.setText(directoryData.get(position).get("desg"));

      // An empty image value leaves the layout's own picture in place. Otherwise the URL is passed
      // to ImageLoader.DisplayImage for profilePic.
      if (directoryData.get(position).get("image").length() > 0) {
        imageLoader.DisplayImage(directoryData.get(position).get("image"), profilePic);
      }

      email.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(Intent.ACTION_SEND);
          // EXTRA_EMAIL expects an array of recipient addresses, so the single address is wrapped
          // in one.
          intent.putExtra(Intent.EXTRA_EMAIL, new String[] { directoryData.get(position).get("email") });
          intent.putExtra(Intent.EXTRA_SUBJECT, "");
          intent.putExtra(Intent.EXTRA_TEXT, "");

          // The message/rfc822 type limits the chooser to apps that declare they handle email.
          intent.setType("message/rfc822");

          startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        }
      });

      phone.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
          // For example, phone "5551234" gives the URI tel:5551234.
          startActivity(new Intent(Intent.ACTION_DIAL,
              Uri.parse("tel:" + directoryData.get(position).get("phone"))));
        }
      });

      reports.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
        }
      });

      return view;
    }
  }
}
