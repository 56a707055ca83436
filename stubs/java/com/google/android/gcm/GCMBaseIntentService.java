// Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), which no
// registry serves. An IntentService that routes what it is started with to the subclass callbacks:
// a registration intent to onRegistered/onUnregistered/onError, anything else is a pushed message
// for onMessage (or onDeletedMessages when its message_type says so).
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
    public static final String EXTRA_TOTAL_DELETED = "total_deleted";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = getApplicationContext();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(EXTRA_ERROR);
            if (regId != null) {
                GCMRegistrar.prefs(context).edit().putString(GCMRegistrar.KEY_REG_ID, regId).apply();
                onRegistered(context, regId);
            } else if (unregistered != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.unregister(context);
                onUnregistered(context, old);
            } else if (error != null) {
                // Here every error goes through onRecoverableError and reaches onError only when
                // that returns true. The GCM library asks onRecoverableError only for
                // SERVICE_NOT_AVAILABLE, to decide whether to retry, and hands every other error
                // straight to onError.
                if (onRecoverableError(context, error)) onError(context, error);
            }
        } else if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
            onDeletedMessages(context, intent.getIntExtra(EXTRA_TOTAL_DELETED, 0));
        } else {
            onMessage(context, intent);
        }
    }
}
