/*
 * Stores the last fix it delivers for getLatitude and getLongitude. deliver stores the fix before
 * calling the listener, so both getters already return it inside the callback. The permission lint
 * is suppressed, so callers must hold location permission before they request; without it the
 * location calls throw SecurityException.
 */
package com.fenvarix.ui.fcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cybetor.models.reports.OnResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;

/**
 * Finds the device's current location once: from the fused provider of Play services when they
 * are there, else (or when it knows none) from the platform's location manager, its last known
 * fix first, then one fresh update. The fix goes to the listener set at that moment, if any.
 */
public class CurrentLocationManager {

    private final Activity activity;
    private Location location;
    /**
     * May be null, in which case fixes are still stored but no one is told.
     */
    private OnResponse<Location> onResponse;

    public CurrentLocationManager(Activity activity) {
        this.activity = activity;
    }

    public void setOnResponse(OnResponse<Location> onResponse) {
        this.onResponse = onResponse;
    }

    public void requestCurrentLocation(OnResponse<Location> onResponse) {
        // Replaces any earlier listener, so a request that is still in flight reports to this one.
        setOnResponse(onResponse);
        requestCurrentLocation();
    }

    @SuppressLint("MissingPermission")
    public void requestCurrentLocation() {
        // Any result other than SUCCESS, such as services that are missing, outdated or disabled,
        // goes straight to the platform path.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            // The success listener is tied to the activity and is removed when the activity stops.
            // A failed task calls no listener here, so nothing is delivered in that case.
            LocationServices.getFusedLocationProviderClient(activity).getLastLocation().addOnSuccessListener(activity, fix -> {
                if (fix != null) deliver(fix);
                else requestFromPlatform();
            });
        } else {
            requestFromPlatform();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestFromPlatform() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. The first one in list order with a
        // cached fix wins, whatever the age of that fix.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(last);
                return;
            }
        }
        // A one-element array gives the anonymous listeners a shared, mutable flag, since captured
        // locals must be effectively final.
        final boolean[] delivered = {false};
        // One update is requested for each enabled provider. When no provider is enabled, both
        // loops do nothing and no fix arrives.
        for (String provider : manager.getProviders(true)) {
            // Updates arrive on the main looper, so the listeners run one at a time and the flag
            // needs no locking.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    // Each listener removes only itself. Later fixes from other providers still
                    // arrive, but the flag drops them, so the first fix is the only one delivered.
                    manager.removeUpdates(this);
                    if (!delivered[0]) {
                        delivered[0] = true;
                        deliver(fix);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }

    private void deliver(Location fix) {
        location = fix;
        if (onResponse != null) onResponse.onResponse(fix);
    }

    /**
     * Returns 0 until a fix is delivered, and 0 is also a valid coordinate, so the value alone
     * does not show whether a fix exists.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
