/*
 * Persists app data as strings in one private SharedPreferences file named after the package, and
 * converts model objects to and from JSON with ParseManager. Each model is stored under its simple
 * class name, while other values use keys supplied by the caller. Static helpers reach the
 * instance made by initialize. A key that was never written reads back as an empty string, which
 * the model readers turn into null. Saved login credentials and resource strings are read through
 * the stored context.
 */
package com.cybetor.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybetor.R;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.Salon;
import com.cybetor.models.User;
import com.cybetor.models.dashboard.DashboardReport;
import com.cybetor.models.login.LoginRequest;
import com.cybetor.utils.Globals;

public class UserPreferences {
    public static String PREF_USER = "com.cybetor_user_pref";
    private static UserPreferences userPreferences;

    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * Overwrites the static PREF_USER so the file name follows the running package; for example,
     * package com.example gives com.example_user_pref.
     */
    private UserPreferences(Context context) {
        this.context = context;
        PREF_USER = context.getPackageName() + "_user_pref";
        sharedPreferences = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
    }

    /**
     * Only this accessor checks for a missing instance; the static helpers below use the field
     * directly.
     */
    public static UserPreferences getUserPreferences() {
        if (userPreferences == null)
            throw new NullPointerException("You must init UserPreferences calling initialize");
        return userPreferences;
    }

    /**
     * Unlike the other managers, this replaces any existing instance on every call.
     */
    public static void initialize(Context context) {
        userPreferences = new UserPreferences(context);
    }

    private static String read(String key) {
        return userPreferences.sharedPreferences.getString(key, "");
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, so a read right after sees
     * the new value while the disk copy may lag.
     */
    private static void put(String key, String value) {
        userPreferences.sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns null both when nothing was saved and when an empty string was stored under this key.
     */
    public static DashboardReport readDashboardReport() {
        String json = read(DashboardReport.class.getSimpleName());
        return json.isEmpty() ? null : ParseManager.parse(json, DashboardReport.class);
    }

    public static void saveDashboardReport(DashboardReport dashboardReport) {
        userPreferences.sharedPreferences.edit()
                .putString(DashboardReport.class.getSimpleName(), ParseManager.toJson(dashboardReport))
                .apply();
    }

    public static LoginResponse readLoginResponse() {
        String json = read(LoginResponse.class.getSimpleName());
        return json.isEmpty() ? null : ParseManager.parseLoginResponse(json);
    }

    public static void saveUser(User user) {
        put(User.class.getSimpleName(), ParseManager.toJson(user));
    }

    public static User readUser() {
        String json = read(User.class.getSimpleName());
        return json.isEmpty() ? null : ParseManager.parse(json, User.class);
    }

    public static void saveSalon(Salon salon) {
        put(Salon.class.getSimpleName(), ParseManager.toJson(salon));
    }

    public static Salon readSalon() {
        String json = read(Salon.class.getSimpleName());
        return json.isEmpty() ? null : ParseManager.parse(json, Salon.class);
    }

    public static void saveData(String key, String value) {
        put(key, value);
    }

    public static String readData(String key) {
        return read(key);
    }

    public static String savedEmail() {
        return Globals.loadPreferences(userPreferences.context, "loginMail");
    }

    public static String savedPassword() {
        return Globals.loadPreferences(userPreferences.context, "loginPassword");
    }

    public static String savedCode() {
        return Globals.loadPreferences(userPreferences.context, "loginCode");
    }

    /**
     * Builds the login request from the credentials saved through Globals, a fixed "Android" value
     * and the current Globals registration id.
     */
    public static LoginRequest loginRequest() {
        LoginRequest loginRequest = new LoginRequest(userPreferences.context, savedEmail(),
                savedPassword(), savedCode(), "Android", Globals.RegistrationId);
        return loginRequest;
    }

    public static String findString(int resId) {
        return userPreferences.context.getString(resId);
    }

    public static String appName() {
        return findString(R.string.app_name);
    }
}
