/*
 * Receives GCM push callbacks and turns each pushed message into a system notification.
 * onRegistered saves the registration id to Globals and to the default preferences. onMessage
 * passes the intent to generateNotification. That method picks the screen the notification opens
 * from the "type" extra and the login state held by UserManager. It shows the text in a dialog
 * over the application's current activity when there is one, then posts a notification carrying
 * the message. showAlert is a separate static helper that shows a dialog on a given activity.
 */
package com.fenvarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cybetor.models.LoginResponse;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.android.gcm.GCMBaseIntentService;
import com.fenvarix.ui.screens.HomeActivity;
import com.fenvarix.ui.screens.owner.chat.ChatsActivity;

public class GCMIntentService extends GCMBaseIntentService {

  private static final String TAG = "PushService";
  public static final String DISPLAY_MESSAGE_ACTION =
      "com.fenvarix.example.StaffLogin";

  public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

  String token = "";
  /**
   * Intent's extra that contains the message to be displayed.
   */
  public static final String EXTRA_MESSAGE = "message";
  SharedPreferences preferences;
  SharedPreferences.Editor editor;

  /**
   * Constructor.
   */
  public GCMIntentService() {
    super(SENDER_ID);
    try {
      // Loading AsyncTask here runs its static initialization when the service is constructed. A
      // missing class is silently ignored.
      Class.forName("android.os.AsyncTask");
    } catch (ClassNotFoundException e) {
    }
  }

  AsyncTask<Void, Void, Void> mRegisterTask;

  /**
   * Method called on device registered
   */
  @Override
  protected void onRegistered(final Context context, String registrationId) {
    Globals.Log("Device registered: regId = " + registrationId);
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
    Globals.RegistrationId = registrationId;
    token = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    editor = preferences.edit();

    // The registration id is written under the key "push_token" in the default shared preferences.
    editor.putString("push_token", Globals.RegistrationId);
    editor.apply();
    editor.commit();
  }

  /**
   * Method called on device unregistred
   */
  @Override
  protected void onUnregistered(Context context, String registrationId) {
    Log.i(TAG, "Device unregistered");
  }

  /**
   * Method called on Receiving a new message
   */
  @Override
  protected void onMessage(final Context context, Intent intent) {
    // Every exception raised while handling a push is logged and not rethrown.
    try {

      generateNotification(context, intent);
    } catch (Exception exception) {
      Log.e(TAG, "Failed to handle push message", exception);
    }
  }

  /**
   * Method called on receiving a deleted message
   */
  @Override
  protected void onDeletedMessages(Context context, int total) {
  }

  /**
   * Method called on Error
   */
  @Override
  public void onError(Context context, String errorId) {
  }

  @Override
  protected boolean onRecoverableError(Context context, String errorId) {
    return super.onRecoverableError(context, errorId);
  }

  public static boolean showAlert(final Activity activity, final String message) {
    // A finishing activity gets no dialog and the caller sees false. Otherwise true is returned at
    // once, before the posted dialog appears.
    if (activity.isFinishing()) {
      return false;
    }

    activity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.show();
        // Unlike the push dialog in generateNotification, this one can be dismissed with back or
        // with a touch outside it.
        dialog.setCanceledOnTouchOutside(true);
      }
    });

    return true;
  }

  private static boolean isLogin() {
    LoginResponse loginResponse = UserManager.getLoginResponse();
    // True only when a stored login response exists and its isLogin flag is set.
    if (loginResponse != null && loginResponse.isLogin) {
      return true;
    } else {
      return false;
    }
  }

  public void generateNotification(Context context, Intent intent) {

    String message = intent.getExtras().getString("message");
    final String type = intent.getExtras().getString("type");
    Log.d("Push Type", "type is " + type);
    // StaffLogin is the default target. Only type "14" can change it.
    Intent resultIntent = new Intent(context, StaffLogin.class);

    // Type "14", compared without regard to case, sends a logged-in user to the chat list. With no
    // login, the default target stays.
    if (type != null && type.equalsIgnoreCase("14")) {

      if (isLogin()) {
        resultIntent = new Intent(context, ChatsActivity.class);
        LoginResponse loginResponse = UserManager.getLoginResponse();

        if (loginResponse != null) {
          // For chat version "2.0", the push is dropped when the user is already chatting, with no
          // dialog and no notification. Otherwise HomeActivity opens with isFcmChatPush set.
          if (loginResponse.chatVersion.equalsIgnoreCase("2.0")) {

            if (UserManager.isUserChatting()) {
              return;
            } else {
              resultIntent = new Intent(context, HomeActivity.class);
              resultIntent.putExtra("isFcmChatPush", true);
            }
          }
        }
      }
    }

    WacApplication application = (WacApplication) context.getApplicationContext();
    Utils.log("application.activity : " + application.activity);
    Utils.log("message : " + message);

    final String message1 = message;
    // The dialog must be built on the main looper. It cannot be cancelled and needs OK to close.
    // With no activity yet (the push started the process) only the notification is shown.
    if (application.activity != null)
    new Handler(getMainLooper()).post(new Runnable() {
      @Override public void run() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(application.activity);
        builder2.setMessage(message1);
        builder2.setPositiveButton("OK", null);
        builder2.setCancelable(false);
        AlertDialog dialog = builder2.show();
      }
    });

    int icon = R.drawable.icon;
    // Lollipop and later use the logo as the small icon. The large icon is always the icon
    // drawable.
    if (Utils.isLollipop()) {
      icon = R.drawable.logo;
    }
    String title = Globals.appName();

    Bitmap largeBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
    //Building Notification

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(icon)
        .setLargeIcon(largeBmp)
        .setContentTitle(title)
        .setContentText(message)
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true);

    // The pushed text rides along, so the opened screen can read it from the "message" extra.
    resultIntent.putExtra("message", message);
    // Each notification uses its own request code, so FLAG_UPDATE_CURRENT does not replace the
    // extras of the pending intent held by earlier ones.
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // The cast keeps only the low 32 bits of the clock, so ids may be negative. Two pushes in the
    // same millisecond share an id, and the second notification replaces the first.
    int notificationId = (int) System.currentTimeMillis();
    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    builder.setContentIntent(resultPendingIntent);
    //Setting Notification

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The same id posts the notification, so each push appears as its own entry, and auto-cancel
    // removes it once tapped.
    notificationManager.notify(notificationId, builder.build());
  }
}
