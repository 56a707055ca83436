/*
 * Hosts the main screen: a left-side MenuDrawer whose list rows either swap a fragment into the
 * inflate_layout container or start other activities, with Appointments shown first. onCreate
 * requests storage permissions on API 23 and above, loads the salon id into Globals before
 * refreshing its URLs, wires the drawer, header buttons and adapter, and sets isOwner from saved
 * stylist data. doFragment keeps the class name of the shown fragment in CLASS_NAME so that
 * choosing the same screen again does not reload it. The Share Business Card row runs
 * ShareMyProfile off the main thread, and its result feeds ShareProfileApp, which opens the system
 * share chooser.
 */
package com.fenvarix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetor.utils.Globals;
import com.fenvarix.appt.Appointments;
import com.fenvarix.gallery.ImageGridFragment;
import com.fenvarix.mysalon.MySalon;
import com.fenvarix.notes.NotesList;
import com.fenvarix.prescription.Prescription;
import com.fenvarix.profile.MyProfile;

import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeScreen extends AppCompatActivity {

	ImageButton mMenu, mMsgs, mApptShow;
	TextView menutitle;
	Context ctx;

	private MenuDrawer mMenuDrawer;
	ListView menuListView;
	MenuAdapter adapter;
	Fragment mFragment = null;
	public static boolean isAppt = true;
	/**
	 * Row labels in display order. The click handler in MenuAdapter acts on the row index, so
	 * reordering or inserting entries changes which action each label triggers; for example, index
	 * 7 always runs ShareMyProfile.
	 */
	String[] menu = { "Profile", "All My Appts", "Reports",
			"My Notes",
			"Salon", "Products", "Portfolio",
			"Share Business Card", "Directory",
			"Settings", "Log Out" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		ctx = this;

		// Runtime permission checks apply from API 23, which is above LOLLIPOP_MR1. If either
		// storage permission is missing, the request is made.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestStoragePermission();
			}
		}



		// SALON_ID is assigned first so that it is already set when Globals.refreshUrls runs.
		Globals.SALON_ID = Globals.loadPreferences(ctx, "salon_id");
		Globals.refreshUrls();

		// Views are looked up through mMenuDrawer. Its content is the homescreen layout and its
		// sliding menu is the menulist layout, and the header buttons and the menu list come from
		// these.
		mMenuDrawer = MenuDrawer.attach(this, Position.LEFT);
		mMenuDrawer.setContentView(R.layout.homescreen);
		mMenuDrawer.setMenuView(R.layout.menulist);
		
		menutitle = (TextView) mMenuDrawer.findViewById(R.id.contentText);
		mMenu = (ImageButton) mMenuDrawer.findViewById(R.id.menu);
		mMsgs = (ImageButton) mMenuDrawer.findViewById(R.id.msgs);
		mApptShow = (ImageButton) mMenuDrawer.findViewById(R.id.apptShow);

		menuListView = (ListView) mMenuDrawer.findViewById(R.id.menuListView);

		adapter = new MenuAdapter(ctx);
		menuListView.setAdapter(adapter);

		mMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An opening drawer is treated like an open one, so a tap during the animation
				// closes it instead of reopening it.
				int drawerState = mMenuDrawer.getDrawerState();
				if (drawerState == MenuDrawer.STATE_OPEN
						|| drawerState == MenuDrawer.STATE_OPENING) {
					mMenuDrawer.closeMenu();
				} else {
					mMenuDrawer.openMenu();
				}

			}
		});

		// Appointments is the start screen, and this first doFragment call records its class name
		// in CLASS_NAME.
		mFragment = new Appointments();
		menutitle.setText("Appointments");
		doFragment(mFragment);

		mApptShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the static layout that Appointments exposes and flips it between VISIBLE
				// and GONE on each tap.
				LinearLayout layout = Appointments.appDateLayout;
				if (layout.getVisibility() == View.VISIBLE) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
			}
		});


		// Any non-empty JSON array stored under stylistdata marks the user as owner. An empty
		// array, or text that fails to parse, leaves isOwner false.
		String stylistData = Globals.loadPreferences(ctx,"stylistdata");

		try {
			JSONArray stylaistJsonArray = new JSONArray(stylistData);
			if(stylaistJsonArray.length()>0){
				isOwner = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Simple class name of the fragment currently shown. It starts empty, so the first
	 * Appointments fragment passes the check in doFragment.
	 */
	String CLASS_NAME = "";

	void doFragment(Fragment fragment) {

		if (fragment == null) {
			return; // nothing to show
		}
		// The comparison uses the simple class name only: tapping All My Appts while Appointments
		// is shown returns here without replacing the fragment.
		if (CLASS_NAME.equals(fragment.getClass().getSimpleName())) {
			return; // no point in reloading the same fragment
		}
		CLASS_NAME = fragment.getClass().getSimpleName();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever fragment is in inflate_layout before adding the new one.
		ft.replace(R.id.inflate_layout, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		ft.commit();

	}

	class MenuAdapter extends BaseAdapter {
		LayoutInflater li;
		TextView title;

		MenuAdapter(Context ctx) {
			li = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return menu.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each call inflates a new row, ignores convertView and binds a new click listener.
			// Because position is final, each listener keeps its own row index.
			View row = li.inflate(R.layout.menu_listitem, null);

			title = (TextView) row.findViewById(R.id.menuTitle);
			title.setText(menu[position]);

			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if(position == 0){
						startActivity(new Intent(HomeScreen.this, MyProfile.class));
					}else if (position == 1) {
						mFragment = new Appointments();
						doFragment(mFragment);
					} else if(position == 2){
					} else if (position == 3) {
						Intent intent = new Intent(HomeScreen.this, NotesList.class);
						startActivity(intent);
					} else if(position == 4){
						Intent intent = new Intent(HomeScreen.this, MySalon.class);
						startActivity(intent);
					}else if(position == 5){
						Intent intent = new Intent(HomeScreen.this, Prescription.class);
						startActivity(intent);
					} else if(position == 6){
						ImageGridFragment.navigate(HomeScreen.this);

					}else if(position == 7){

						new ShareMyProfile().execute();
					}else if (position == 8) {

						Intent intent = new Intent(HomeScreen.this, Directory.class);
						startActivity(intent);
					}else if (position == 9) {

						Intent intent = new Intent(HomeScreen.this, MySettings.class);
						startActivity(intent);
					}else if (position == 10) {

						finish();
					}

					// For rows that start activities, mFragment is unchanged, so this call finds
					// the same class name and returns. For row 1 the fragment was already swapped
					// above.
					doFragment(mFragment);

					// After a row click the drawer is normally open, so this branch closes it.
					int drawerState = mMenuDrawer.getDrawerState();
					if (drawerState == MenuDrawer.STATE_OPEN
							|| drawerState == MenuDrawer.STATE_OPENING) {
						mMenuDrawer.closeMenu();
					} else {
						mMenuDrawer.openMenu();
					}

				}
			});

			return row;
		}

	}

	class ShareMyProfile extends AsyncTask<Void, Integer, String>{

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// The request carries the salon id from Globals and the staff id from preferences.
			HashMap<String, String>  map = new HashMap<>();
			map.put("salon_id", Globals.SALON_ID);
			map.put("staff_id", Globals.loadPreferences(ctx,"staff_id"));

			String response = ServerMethod.postParams(Globals.SHARE_MY_PROFILE, map);
			Globals.Log("Share My profile Response:"+response);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before parsing, so it goes away on success and on every error
			// path.
			pd.cancel();

			try {

				JSONObject obj = new JSONObject(result);

				String status = obj.getString("status");

				// "URL" is read only when the status is true. A response without it ends in the catch,
				// and an alert is shown.
				if(status.equalsIgnoreCase("true")){
					String shareText = "Hi,\n\n"+"Please Check out my profile page \n\n"+obj.getString("URL");
					ShareProfileApp(shareText);
				}else{
					Globals.showAlert(ctx, "Share My Profile", "Error occured please try again later");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Share My Profile", "Error occured please try again later");
			}
		}
	}

	/**
	 * Builds a plain-text ACTION_SEND intent with the app name as subject and wraps it in a
	 * chooser, so the user picks the target app.
	 */
	void ShareProfileApp(String shareText) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, Globals.appName());
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

		startActivity(Intent.createChooser(shareIntent, "Share via"));

	}

	/**
	 * Set only in onCreate, from the stored stylist data.
	 */
	boolean isOwner = false;

	private void requestStoragePermission() {

		// The dialog below is not cancelable, so it can only be left through OK, which then issues
		// the same request with code 102.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			//The user has denied the permission before, so explain why it is needed
			new AlertDialog.Builder(this)
					.setTitle("Inform and request")
					.setCancelable(false)
					.setMessage("You need to enable storage permissions to access this application")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Prompt the user once explanation has been shown
							ActivityCompat.requestPermissions(HomeScreen.this,
									new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
									102);
						}
					})
					.show();
		} else {
			//Just ask the permissions
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
					102);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 102 matches the code passed in both requestPermissions calls. grantResults follows the
		// order of the requested array, so index 0 is WRITE_EXTERNAL_STORAGE, and an empty array
		// means the request was interrupted.
		if (requestCode == 102) {
			//Checking the request code of our request
			if (grantResults.length > 0) {
				int result = grantResults[0];
			}
		}
	}
}
