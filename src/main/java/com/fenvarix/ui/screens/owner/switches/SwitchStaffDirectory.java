/*
 * Lists the salon's staff other than the current user and, when one is tapped, asks the server to
 * log in as that staff member. parseLogin turns the server's JSON into shared state:
 * SharedPreferences entries, Globals.SALON_ID with its rebuilt URLs, and UserManager's login
 * response and current user. A switch parse (isNewUser true) marks the user as switched and
 * normally opens HomeActivity. A reset parse (isNewUser false) marks the user as not switched. The
 * static overloads let other screens start a switch or a reset without this list.
 */
package com.fenvarix.ui.screens.owner.switches;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.models.requests.BaseRequest;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.StaffLogin;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.badges.StaffBadgesAdapter;
import com.fenvarix.ui.screens.staff.StaffListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchStaffDirectory extends StaffListActivity {

    @Override
    protected StaffBadgesAdapter newAdapter() {
        StaffBadgesAdapter adapter = new StaffBadgesAdapter(stylistsFiltered);
        adapter.enablePhoneEmailClick(false);
        return adapter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        if (UserManager.getCurrentUser() != null
                && UserManager.getCurrentUser().isManager()) {
            menu.findItem(R.id.action_location).setVisible(false);
        }
        return res;
    }

    @Override
    protected void setAdapter(List<User> staffs) {
        // stylists and the adapter share this one list object, so removing the current user also
        // removes it from stylists. indexOf depends on User.equals; for example, five staff with
        // the current user at index 2 leaves four rows.
        this.stylists = staffs;
        int index = staffs.indexOf(UserManager.getCurrentUser());
        if (index >= 0) {
            staffs.remove(index);
        }
        super.setAdapter(staffs);
    }

    @Override
    protected void onItemClick(int position, Object obj) {
        // The item comes from the adapter rather than the full list, so the position matches the
        // visible (filtered) rows; salonId is inherited from the list screen.
        User user = (User) getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra(User.class.getSimpleName(), user);
        switchLogin(salonId, user.staffId);

    }

    private void switchLogin(String salonId, String staffId) {
        SwitchStaffDirectory.switchLogin(this, salonId, staffId);
    }
    /**
     * The callback parses with isNewUser true and onlyRefresh false, so a successful switch opens
     * HomeActivity and flags the new user as switched.
     */
    public static void switchLogin(final BaseActivity baseActivity, String salonId, String staffId){
    	 new RequestManager(baseActivity).switchLogin(new BaseRequest(salonId, staffId), new OnResponse<String>() {
     		@Override
     		public void onResponse(String response) {
     			parseLogin(response, baseActivity, true, false);
     		}
     	});
    }
    /**
     * With refreshOnly true, the switched login and preferences are still stored, but no
     * HomeActivity is started.
     */
    public static void switchLogin(final BaseActivity baseActivity, String salonId, String staffId, boolean refreshOnly){
   	 new RequestManager(baseActivity).switchLogin(new BaseRequest(salonId, staffId), new OnResponse<String>() {
    		@Override
    		public void onResponse(String response) {
    			parseLogin(response, baseActivity, true, refreshOnly);
    		}
    	});
   }
    @Override
    public void onFinish() {
    	// Leaving this screen restores the stored login, so a staff switch persists only if
    	// HomeActivity was opened before the finish.
    	SwitchStaffDirectory.resetUser(this);
}
    /**
     * The stored login response is serialised back to JSON and re-parsed with isNewUser false,
     * which clears the switched flag and opens no screen. Any exception thrown while building that
     * JSON sends the user to StaffLogin with the back stack cleared.
     */
    public static void resetUser(BaseActivity baseActivity){
    	  try {
  			parseLogin(ParseManager.toJson(UserManager.getLoginResponse()), baseActivity, false, false);
  		} catch (Exception e) {
			baseActivity.startActivityClearStack(StaffLogin.class);
		}
    }
    /**
     * status "false" shows the server's msg; status "true" stores the login fields and replaces
     * the current user. Any other status does nothing. A JSONException shows an alert, or on a
     * reset opens StaffLogin with the back stack cleared.
     */
    public static void parseLogin(String ret, Activity baseActivity, boolean isNewUser, boolean onlyRefresh) {
        try {
            JSONObject jObj;
            jObj = new JSONObject(ret);
            // getString throws JSONException when "status" is absent, so a response without it
            // takes the catch path below.
            String status = jObj.getString("status");

            if (status.equalsIgnoreCase("false")) {
                // When "base_url" appears anywhere in the raw response text, the server URL is
                // replaced and the URLs rebuilt before the message is shown.
                if(ret.contains("base_url")) {
                    Globals.SERVER_URL = jObj.getString("base_url");
                    Globals.refreshUrls();
                    Globals.showAlert(baseActivity, "Error", jObj.getString("msg"));
                }else {
                    Globals.showAlert(baseActivity, "Error", jObj.getString("msg"));
                }
            }else if (status.equalsIgnoreCase("true")) {
                // Each getString throws if its key is missing, so an incomplete success response
                // stops part way, keeping the preferences already saved before the missing key.
                Globals.savePreferences(baseActivity, "salon_id", jObj.getString("salon_id"));
                // Globals' URLs embed the salon id, which a switch back restores to the owner's.
                Globals.SALON_ID = jObj.getString("salon_id");
                Globals.refreshUrls();
                Globals.savePreferences(baseActivity, "staff_id", jObj.getString("staff_id"));
                Globals.savePreferences(baseActivity, "name", jObj.getString("name"));
                Globals.savePreferences(baseActivity, "designation", jObj.getString("designation"));
                Globals.savePreferences(baseActivity, "image", jObj.getString("image"));
                Globals.savePreferences(baseActivity, "description", jObj.getString("description"));
                Globals.savePreferences(baseActivity, "show_clients", jObj.getString("show_clients"));


                Globals.savePreferences(baseActivity, "product1_name", jObj.getString("product1_name"));
                Globals.savePreferences(baseActivity, "product1", jObj.getString("product1"));
                Globals.savePreferences(baseActivity, "product2_name", jObj.getString("product2_name"));
                Globals.savePreferences(baseActivity, "product2", jObj.getString("product2"));
                Globals.savePreferences(baseActivity, "product3_name", jObj.getString("product3_name"));
                Globals.savePreferences(baseActivity, "product3", jObj.getString("product3"));
                Globals.savePreferences(baseActivity, "product4_name", jObj.getString("product4_name"));
                Globals.savePreferences(baseActivity, "product4", jObj.getString("product4"));

                Globals.savePreferences(baseActivity, "email", jObj.getString("email"));
                Globals.savePreferences(baseActivity, "timing_id", jObj.getString("timing_id"));
                Globals.savePreferences(baseActivity, "days", jObj.getString("days"));
                Globals.savePreferences(baseActivity, "hours", jObj.getString("hours"));
                // The stylists array is stored as a JSON string under "stylistdata"; BizReports
                // reads this key back to fill its staff spinner.
                Globals.savePreferences(baseActivity, "stylistdata", jObj.getJSONArray("stylists_list").toString());
                // The server's "update_staff_access" value is stored under the preference key
                // "staff_edit".
                Globals.savePreferences(baseActivity, "staff_edit", jObj.getString("update_staff_access"));
                Log.i("VLV", "jObj.getString(\"staff_id\") ::: " + jObj.getString("staff_id"));

                Utils.log(null,"????? - result : "+ret);
                // The second argument is the inverse of isNewUser: false for a switch, true for a
                // reset.
                UserManager.setLoginResponse(ParseManager.parseLoginResponse(ret), !isNewUser);
                User user = UserManager.getCurrentUser();
                Log.i("VLV", "isNewUser ::: " + isNewUser);
                // Outcomes: switch without refresh opens HomeActivity and sets switched; switch
                // with refresh only sets switched; reset clears switched.
                if (isNewUser) {
                    Log.i("VLV", "refreshOnly ::: " + onlyRefresh);
                    if (!onlyRefresh)
                        baseActivity.startActivity(new Intent(baseActivity, HomeActivity.class));
                    user.setSwitched(true);
                } else {
                    user.setSwitched(false);
                }
                Log.i("VLV","currentUser ::: "+user.staffId);
                UserManager.setCurrentUser(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure during a reset, when given a BaseActivity, falls back to StaffLogin
            // with a cleared stack; every other failure shows the exception message in an alert.
            if (!isNewUser && baseActivity instanceof BaseActivity) {
                ((BaseActivity) baseActivity).startActivityClearStack(StaffLogin.class);
            } else {
                Globals.showAlert(baseActivity, "Error", e.getMessage());
            }
        }
    }
}
