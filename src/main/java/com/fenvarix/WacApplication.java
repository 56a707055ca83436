/*
 * Sets up the process once: installs MultiDex, starts Crashlytics, initializes the shared managers
 * and chains a crash handler that reports to Crashlytics. It also follows activities through
 * lifecycle callbacks. activityCount rises on each create and falls on each destroy, floored at
 * zero, and activity holds the most recent activity created, started or resumed.
 */
package com.fenvarix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.cybetor.ui.managers.ParseManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.Utils;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class WacApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    int activityCount = 0;

    Activity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        /* Initialize Crashlytics */
        try {
            // Catching NoClassDefFoundError as well as Exception lets startup continue when the
            // Crashlytics classes are absent.
            Fabric.with(this, new Crashlytics());
        } catch (Exception e) {
            e.printStackTrace();
        }catch (NoClassDefFoundError ex){
            ex.printStackTrace();
        }

        Context context = getApplicationContext();

        // The managers get the application context before any activity is created.
        UserManager.initialize(context);
        UserPreferences.initialize(context);
        ParseManager.initialize();
        DisplayMetricsUtils.initialize(context);

        registerActivityLifecycleCallbacks(this);

        // The previous handler is captured before it is replaced, so the default crash handling
        // still runs after logging. Only when no previous handler exists does the process exit
        // with status 0.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            } else {
                System.exit(0);
            }
        });

        Utils.log(this, "getPackageName() : " + getPackageName());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        MultiDex.install(this);
    }

    private void log(int count) {
        Log.d("App", "count is " + count);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        activityCount++;
        log(activityCount);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
        log(activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        log(activityCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activityCount);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        // Clamp for extra destroy callbacks: a count of 0 followed by a destroy gives -1, which is
        // reset to 0.
        if (activityCount < 0)
            activityCount = 0;
        log(activityCount);
    }
}
