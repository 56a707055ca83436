/*
 * Runs the staff sign-in screen, which logs in with a saved or typed email, password and salon
 * code, or with a Facebook profile id. The form is prefilled from preferences, and the Login or
 * postFb task posts it off the UI thread. Each task hands the server's JSON text to
 * setResultOfRegLog, which on a "true" status saves the staff profile to preferences, stores the
 * parsed LoginResponse with UserManager and opens HomeActivity. The username, password and phone
 * fields are copied from the EditTexts before a task starts and are read again in doInBackground.
 * GCM registration and its receiver are set up in onCreate and undone in onStop or onDestroy,
 * guarded by receiverRegistered.
 */
package com.fenvarix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.models.LoginResponse;
import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.network.NetworkUtils;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.webview.WebviewLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffLogin extends com.cybetor.base.BaseActivity implements View.OnClickListener {

    /**
     * Has a single constant, NONE; the value is saved under PENDING_ACTION_BUNDLE_KEY and restored
     * with valueOf in onCreate.
     */
    private enum PendingAction {
        NONE
    }

    private TextView greeting;

    /**
     * Key under which onSaveInstanceState stores pendingAction.name() and onCreate reads it back.
     */
    private final String PENDING_ACTION_BUNDLE_KEY = "com.fenvarix.salonapp:PendingAction";

    EditText mPassword;
    AppCompatCheckBox mRemeberPwd;
    EditText mUsername;
    EditText mPhone;
    /**
     * Copy of the form taken when a login starts; the tasks and setResultOfRegLog read these, not
     * the EditTexts. phone holds the salon code: it is saved as "loginCode" and sent as
     * "salon_code".
     */
    String emailAddr, password, phone;
    String username;
    AsyncTask<Void, Void, Void> mRegisterTask;
    Context ctx;

    private PendingAction pendingAction = PendingAction.NONE;
    private CallbackManager callbackManager;

    List<String> permissions = new ArrayList<>();

    /**
     * facebookId comes from the current Profile in updateUI. isLogin picks the postFb endpoint: 1
     * registers with full credentials, 0 logs in by email alone.
     */
    String facebookId;
    int isLogin = 0;

    // Tracks whether mHandleMessageReceiver is currently registered
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout is set and before CallbackManager and
        // LoginManager are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.staff_login);
        Utils.log(this, "StaffLogin");

        ctx = this;

        // When isKindleFire is true, gcm() is skipped, receiverRegistered stays false and the
        // later unregister calls do nothing.
        if (!isKindleFire())
            gcm(this);

        findViewById(R.id.help).setOnClickListener(this);
        findViewById(R.id.forgot).setOnClickListener(this);
        findViewById(R.id.Signup).setOnClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mUsername = (EditText) findViewById(R.id.uname);
        mPassword = (EditText) findViewById(R.id.password);
        mPhone = (EditText) findViewById(R.id.phone);
        mRemeberPwd = (AppCompatCheckBox) findViewById(R.id.remember_password);

        // The password is restored only when the "checkbox_checked" preference holds exactly
        // "true". Otherwise the field is cleared, while the email and salon code are always
        // restored.
        mUsername.setText(Globals.loadPreferences(ctx, "loginMail"));
        if (Globals.loadPreferences(ctx, "checkbox_checked").equals("true")) {
            mRemeberPwd.setChecked(true);
            mPassword.setText(Globals.loadPreferences(ctx, "loginPassword"));
        } else {
            mRemeberPwd.setChecked(false);
            mPassword.setText("");
        }
        mPhone.setText(Globals.loadPreferences(ctx, "loginCode"));

        // The Done key on the salon code field starts the same path as tapping the login button.
        mPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById(R.id.login_btn).performClick();
                    // Returning true consumes the editor action; any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        // Facebook results reach this manager only through onActivityResult below, which is what
        // triggers the callback registered next.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // After a successful Facebook login, updateUI reads the current Profile
                        // and posts its id together with the typed fields.
                        updateUI();
                        Globals.Log("Facebook Calling......");
                    }

                    @Override
                    public void onCancel() {
                        if (pendingAction != PendingAction.NONE) {
                            showAlert();
                            pendingAction = PendingAction.NONE;
                        }
                        updateUI();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (pendingAction != PendingAction.NONE
                                && exception instanceof FacebookAuthorizationException) {
                            showAlert();
                            pendingAction = PendingAction.NONE;
                        }
                        updateUI();
                    }

                    private void showAlert() {
                        new AlertDialog.Builder(StaffLogin.this)
                                .setTitle(R.string.cancelled)
                                .setMessage(R.string.permission_not_granted)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                });

        // valueOf throws IllegalArgumentException if the stored name is not a PendingAction
        // constant.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            pendingAction = PendingAction.valueOf(name);
        }

        Utils.log(this, "UserManager.getLoginResponse() != null : " + (UserManager.getLoginResponse() != null));
        if (UserManager.getLoginResponse() != null)
            Utils.log(this, "UserManager.getLoginResponse().isLogin : " + UserManager.getLoginResponse().isLogin);

        // Auto-login runs only when "remember" is checked, the stored LoginResponse is marked
        // isLogin, and email, password and salon code are all prefilled. It simulates a tap on the
        // login button.
        if (mRemeberPwd.isChecked() && UserManager.getLoginResponse() != null &&
                UserManager.getLoginResponse().isLogin && !mUsername.getText().toString().isEmpty() &&
                !mPassword.getText().toString().isEmpty() && !mPhone.getText().toString().isEmpty())
            findViewById(R.id.login_btn).performClick();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum's name() string is stored so that valueOf in onCreate can turn it back into the
        // constant.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so that the Facebook login flow can finish and run its callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks the Facebook request from the form. All three fields filled gives isLogin=1, the
     * register call. Only the email filled gives isLogin=0, the login call. An empty email shows a
     * toast. With no current Profile, profile.getId() throws, the catch swallows the exception and
     * nothing is posted.
     */
    private void updateUI() {
        Profile profile = Profile.getCurrentProfile();
        try {
            facebookId = profile.getId();
            username = mUsername.getText().toString();
            password = mPassword.getText().toString();
            phone = mPhone.getText().toString();

            if (facebookId != null) {
                if (username.length() > 0 && password.length() > 0 && phone.length() > 0){
                    isLogin = 1;
                    new postFb().execute();
                }
                else if (username.length() > 0){
                    isLogin = 0;
                    new postFb().execute();
                }
                else
                    Toast.makeText(getApplicationContext(), "Please enter username/email", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // LoginManager.logOut clears the current Facebook token and profile, so each return to
        // this screen needs a new Facebook login.
        LoginManager.getInstance().logOut();
        // unregisterReceiver throws for a receiver that is not registered, so the flag guards the
        // call. Resetting the flag keeps onDestroy from unregistering a second time.
        if (receiverRegistered) {
            unregisterReceiver(mHandleMessageReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saloncloud:
                loadUrlInWebView("Saloncloudsplus", Globals.SERVER_URL);
                break;
            case R.id.Signup:
                Intent intent = new Intent(this, Signup.class);
                startActivity(intent);
                break;
            case R.id.forgot:
                forgot();
                break;
            case R.id.help:
                support();
                break;
            case R.id.login_btn:
                username = mUsername.getText().toString();
                password = mPassword.getText().toString();
                phone = mPhone.getText().toString();

                // The checkbox choice is saved before validation, so it is stored even when the
                // login is rejected for empty fields.
                if (mRemeberPwd.isChecked())
                    Globals.savePreferences(ctx, "checkbox_checked", "true");
                else
                    Globals.savePreferences(ctx, "checkbox_checked", "false");


                // Trimmed lengths are checked so that whitespace-only fields count as empty, but
                // the untrimmed values are what gets sent.
                if (username.trim().length() != 0
                        && password.trim().length() != 0
                        && phone.trim().length() != 0) {
                    new Login().execute();
                    hideKeyboard(mPhone);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please enter all details", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    void forgot() {
        Intent intent = new Intent(this, ResetPassword.class);
        startActivity(intent);
    }

    void support() {
        loadUrlInWebView("Support", Globals.STYLIST_SUPPORT);
    }

    /**
     * Passes the title and url as extras for WebviewLoad to display.
     */
    void loadUrlInWebView(String title, String url) {
        Intent intent = new Intent(this, WebviewLoad.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows the outcome of a login or Facebook request. If result is empty or lacks "status", a
     * Facebook result shows its "Msg" field; otherwise the user sees either a no-network message
     * or a generic error. A "false" status shows "msg". A "true" status persists the profile and
     * moves to HomeActivity. Any other status value does nothing.
     */
    void setResultOfRegLog(String result, boolean isFacebook) {
        // contains is a substring test on the raw text, so any body that mentions "status"
        // anywhere goes on to JSON parsing.
        if (result.length() == 0 || !result.contains("status")) {
            if(isFacebook){
                try {
                    JSONObject json = new JSONObject(result);

                    Globals.showAlert(ctx, "Error", json.getString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(!NetworkUtils.isInternetAvailable(this)){
                showAlert(R.string.no_network_connection_toast);
            }else{
                Globals.showAlert(ctx, "Error", "Please try again later");
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            // Compared case-insensitively, so "True" and "false" in any case both match.
            if (status.equalsIgnoreCase("false")) {
                // When the server sends base_url, Globals.SERVER_URL is replaced and refreshUrls
                // is called, so later requests go to that host.
                if(result.contains("base_url")){
                    Globals.SERVER_URL = json.getString("base_url");
                    Globals.refreshUrls();
                    Globals.showAlert(ctx, "Error", json.getString("msg"));
                }else{
                    Globals.showAlert(ctx, "Error", json.getString("msg"));
                }
            } else if (status.equalsIgnoreCase("true")) {
                // Keys are written one by one, so a missing key throws JSONException partway
                // through. The keys saved before it stay saved, and the catch below shows the
                // snackbar instead of navigating.
                Globals.savePreferences(ctx,"loginMail",username);
                Globals.savePreferences(ctx,"loginPassword",password);
                Globals.savePreferences(ctx,"loginCode",phone);
                Globals.savePreferences(ctx, "salon_id", json.getString("salon_id"));
                Globals.savePreferences(ctx, "staff_id", json.getString("staff_id"));
                Globals.savePreferences(ctx, "name", json.getString("name"));
                Globals.savePreferences(ctx, "designation", json.getString("designation"));
                Globals.savePreferences(ctx, "image", json.getString("image"));
                Globals.savePreferences(ctx, "description", json.getString("description"));
                Globals.savePreferences(ctx, "show_clients", json.getString("show_clients"));
                Globals.savePreferences(ctx, "product1_name", json.getString("product1_name"));
                Globals.savePreferences(ctx, "product1", json.getString("product1"));
                Globals.savePreferences(ctx, "product2_name", json.getString("product2_name"));
                Globals.savePreferences(ctx, "product2", json.getString("product2"));
                Globals.savePreferences(ctx, "product3_name", json.getString("product3_name"));
                Globals.savePreferences(ctx, "product3", json.getString("product3"));
                Globals.savePreferences(ctx, "product4_name", json.getString("product4_name"));
                Globals.savePreferences(ctx, "product4", json.getString("product4"));
                Globals.savePreferences(ctx, "email", json.getString("email"));
                Globals.savePreferences(ctx, "timing_id", json.getString("timing_id"));
                Globals.savePreferences(ctx, "days", json.getString("days"));
                Globals.savePreferences(ctx, "hours", json.getString("hours"));
                Globals.savePreferences(ctx, "stylistdata", json.getJSONArray("stylists_list").toString());
                Globals.savePreferences(ctx, "staff_edit", json.getString("update_staff_access"));
                Globals.savePreferences(ctx, "new_reports_url", json.getString("new_reports_url"));
                Globals.savePreferences(ctx, "server_url", json.getString("server_url"));

                LoginResponse response = ParseManager.parseLoginResponse(result);
                // isLogin is set before the response is stored with UserManager, and onCreate's
                // auto-login check reads it on the next visit.
                response.isLogin = true;
                UserManager.setLoginResponse(response, true);
                Intent i = new Intent(this, HomeActivity.class);
                startActivity(i);

                // Finishing removes the login screen, so Back from HomeActivity does not return
                // here.
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showSnackBar("Error! Please try again");
        }
    }

    public static boolean isKindleFire() {
        // Exact, case-sensitive match on the device manufacturer string.
        return Build.MANUFACTURER.equals("Amazon");
    }

    /**
     * checkDevice and checkManifest throw when the device or manifest lacks GCM support. The
     * receiver is registered only after both checks pass, and any failure is caught and logged. An
     * empty registration id starts a new registration; otherwise the method only logs.
     */
    private void gcm(Context context) {
        try {
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.fenvarix.salonapp.StaffLogin"));
            receiverRegistered = true;
            Globals.RegistrationId = GCMRegistrar.getRegistrationId(context);

            if (Globals.RegistrationId.equals("")) {
                GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
            } else if (GCMRegistrar.isRegisteredOnServer(context)) {
                Log.d(Globals.appName(),
                        "GCM Display Message : Already registered");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same manufacturer test as onCreate, so GCMRegistrar.onDestroy runs only where
        // gcm() was attempted.
        if (!isKindleFire()) {
            try {
                if (mRegisterTask != null) {
                    mRegisterTask.cancel(true);
                }
                GCMRegistrar.onDestroy(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (receiverRegistered) {
            unregisterReceiver(mHandleMessageReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Shows a progress dialog on the UI thread and runs ServerMethod.postLogin with the copied
     * username, password and phone off that thread. It then closes the dialog and hands the raw
     * result to setResultOfRegLog as a non-Facebook result.
     */
    class Login extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = ServerMethod.postLogin(ctx, Globals.STAFF_LOGIN,
                    username, password, phone);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            setResultOfRegLog(result, false);
        }
    }

    /**
     * Registered in gcm() for the "com.fenvarix.salonapp.StaffLogin" action; reads the "message"
     * extra from each broadcast it receives.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
        }
    };

    /**
     * Posts to the Facebook login or register endpoint with facebookId appended to the URL. Login
     * (isLogin 0) sends email, device type and push token; register also sends password and salon
     * code.
     */
    class postFb extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ctx);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res;
            if (isLogin == 0){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("email", username);
                map.put("device_type", "Android");
                map.put("push_token", Globals.RegistrationId);

                res = ServerMethod.postParams(Globals.STAFF_FB_LOGIN+facebookId,map);
            } else {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("email", username);
                map.put("password", password);
                map.put("salon_code", phone);
                map.put("device_type", "Android");
                map.put("push_token", Globals.RegistrationId);

                res = ServerMethod.postParams(Globals.STAFF_FB_REGISTER+facebookId,map);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                JSONObject json = new JSONObject(result);
                // Here status is read as a boolean, and only a true value is passed on to
                // setResultOfRegLog; a false value asks the user for complete registration
                // details.
                if(json.getBoolean("status"))
                    setResultOfRegLog(result, true);
                else{
                    isLogin = 1;
                    Globals.showAlert(ctx, "", "Please enter all valid details for facebook registration");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Globals.showAlert(ctx, "", "Error occured. Please try again later.");
            }
        }
    }
}
