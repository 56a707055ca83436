package com.fenvarix.getdeviceimage;

import android.app.Activity;

/**
 * The photo helper of the appointment request screen; the screen takes its photos itself, so
 * this only keeps the screen it serves.
 */
public class CapturePhoto {

    private final Activity activity;

    public CapturePhoto(Activity activity) {
        this.activity = activity;
    }
}
