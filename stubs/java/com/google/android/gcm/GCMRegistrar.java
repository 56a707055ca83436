// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry
// serves. A plain stand-in: there is no push service to register with, so register() only logs;
// the registration id is the one a registration intent last handed to GCMBaseIntentService ("" until then).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {
    private static final String TAG = "GCMRegistrar";
    static final String PREFS = "gcm_stand_in";
    static final String KEY_REG_ID = "regId";
    static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Log.i(TAG, "register requested; no push service in this build");
    }

    public static void unregister(Context context) {
        prefs(context).edit().remove(KEY_REG_ID).apply();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void onDestroy(Context context) {
    }
}
