// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: a plain kit that logs
// the exceptions it is given instead of sending them to a crash-report service.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}
