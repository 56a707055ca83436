/*
 * Holds process-wide mutable static state: a server base URL, a salon id and an events id, from
 * which many endpoint URL strings are concatenated once at class load and again whenever
 * refreshUrls or refreshEvents runs. Code that changes SERVER_URL, SALON_ID or EVENTS_ID must call
 * one of those afterwards, or the derived strings keep the old values. Beside this state sit
 * static helpers for dialogs, connectivity checks, string preferences, Base64 encoding, date
 * reformatting and photo orientation. The two graph-type methods turn display labels into keys
 * taken from the current salon's integration constants, fetched through UserManager.
 */
package com.cybetor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager.BadTokenException;

import com.cybetor.R;
import com.cybetor.interfaces.IntegrationTypeConstants;
import com.cybetor.models.requests.ServiceType;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Globals {


    /**
     * Fields of a nested interface are implicitly public static final, so these are compile-time
     * constants that can serve as switch case labels.
     */
    public interface RequestCodes {
        int _200 = 200;
        int _300 = 300;
    }

    /**
     * Delegates on every call rather than caching, so the result follows whatever UserPreferences
     * returns at that moment.
     */
    public static String appName(){
        return UserPreferences.appName();
    }
    /**
     * Base prefix for nearly every URL below; it ends with a slash, so each suffix is appended
     * without one. Assigning a new value at runtime leaves the derived fields unchanged until
     * refreshUrls runs.
     */
    public static String SERVER_URL = "https://api.example/";
    /**
     * Kept as a String because it is only concatenated into paths; for example, STAFF_PRESCRIPTION
     * becomes SERVER_URL + "wsprovider/prescription/492/".
     */
    public static String SALON_ID = "492";
    public static int TRAINING_ID = 1007;
    public static String STYLIST_SUPPORT = "http://api.example/help/stylisthelp.html";

    /**
     * Static initializers run in textual order, so each field below is a one-time snapshot of
     * SERVER_URL and SALON_ID as set above, not a live expression.
     */
    public static String STAFF_LOGIN = SERVER_URL + "wsprovider/staff_client_login";
    public static String STAFF_PRESCRIPTION = SERVER_URL
            + "wsprovider/prescription/" + SALON_ID + "/";
    public static String STAFF_PRODUCTS_LIST = SERVER_URL
            + "wsprovider/staff_products/";
    public static String STAFF_EDIT = SERVER_URL
            + "wsprovider/staff_edit/";
    public static String STAFF_APPT_LIST = SERVER_URL
            + "wsprovider/appointments/";
    public static String STAFF_GALLERY = SERVER_URL
            + "wsprovider/gallery/"+SALON_ID+"/";
    public static String APPT_HISTORY = SERVER_URL
            + "wsprovider/get_client_history_appts/";
    public static String STAFF_REPORTS = SERVER_URL
            + "wsserviceandretailreports/serviceandretailreports/";
    public static String STAFF_BIZ_REPORTS = SERVER_URL
            + "wsReports/salonBizReports/";
    public static String URL_PREBOOK_DATA_BY_RANGE = SERVER_URL
            + "wsserviceandretailreports/wsPrebookDataByRange/";
    public static String URL_RPCT_SERVICE_TICKET_PST = SERVER_URL
            + "wsserviceandretailreports/wsAvgRpctServiceTicketPerStylist/";
    public static String STAFF_NOTE_LIST = SERVER_URL + "wsprovider/list_staff_note/"+SALON_ID+"/";
    public static String STAFF_ADD_NOTE = SERVER_URL + "wsprovider/add_staff_note/"+SALON_ID+"/";
    public static String STAFF_UPDATE_NOTE = SERVER_URL + "wsprovider/update_staff_note/";
    public static String STAFF_DELETE_NOTE = SERVER_URL + "wsprovider/staff_note_delete/";
    public static String STAFF_REFER_FRIEND = SERVER_URL + "wsprovider/refer_friend/"+SALON_ID+"/";
    public static String STAFF_BEFORE_AFTER= SERVER_URL
            + "wsprovider/insert_staff_work_images/" + SALON_ID + "/";
    public static String STAFF_APPT_ADD = SERVER_URL
            + "salonlist/staff2_appointments_add/" + SALON_ID + "/";
    public static String STAFF_APPT_MODULEID = SERVER_URL + "salonlist/appt_module_id_by_salon/"
            + SALON_ID + "/";
    public static String STAFF_SUPPORT_PAGE = SERVER_URL + "salonlist/getsupport/"+ SALON_ID + "/";
    public static String STAFF_SETTINGS = SERVER_URL
            + "wsprovider/setting/" + SALON_ID + "/";
    public static String SALON_DOCUMENTS = SERVER_URL + "wsprovider/salon_documents/"
            + SALON_ID + "/";
    public static String SALON_MODULES = SERVER_URL + "wssaloninfo/get_salon_modules/"
            + SALON_ID + "/";
    public static String SALON_NOTIFICATIONS = SERVER_URL + "wsprovider/wsstaff2_notifications/" ;
    public static String SEND_NOTIF_READ_STATUS = SERVER_URL + "wsprovider/wsupdate_notificaions_to_read/";
    public static String  STAFF_IMAGES_DELETE = SERVER_URL + "wsprovider/staff_images_delete/"
            + SALON_ID + "/";
    public static String  SALON_TRAINING_VIDEOS = SERVER_URL + "wsprovider/staff_videos/";
    /**
     * EVENTS_ID is declared further down, so at this point it still holds the int default 0 and
     * this field starts out ending in "staff_events_list/0/"; refreshEvents rebuilds it once
     * EVENTS_ID is set.
     */
    public static String  MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/"+Globals.EVENTS_ID+"/" ;
    public static String  FORGOT_PWD = SERVER_URL + "wsprovider/forgotpassword/";
    public static String  STAFF_FB_REGISTER = SERVER_URL + "wsprovider/fbregister_custom/";
    public static String  STAFF_FB_LOGIN = SERVER_URL + "wsprovider/fblogin/";
    public static String  STAFF_GOOGLE_REGISTER = SERVER_URL + "wsprovider/googleregister_custom/";
    public static String  STAFF_GOOGLE_LOGIN = SERVER_URL + "wsprovider/googlelogin/";
    public static String  CLIENT_PRESCRIPTIONS = SERVER_URL + "wsappointments/prescriptions_of_client/" + SALON_ID + "/";
    public static String  CLIENT_LIST = SERVER_URL + "wssaloninfo/clients_based_on_staff/" + SALON_ID + "/";
    public static String  SEND_MESSAGE = SERVER_URL + "wssaloninfo/send_staff_message_to_client/" + SALON_ID + "/";
    public static String  DELETE_PRODUCT = SERVER_URL + "wsprovider/staff_product_delete/";
    public static String  STAFF_HOURS_EDIT = SERVER_URL + "wsprovider/staff_timing_edit/";
    public static String  STAFF_HOURS_ADD = SERVER_URL + "wsprovider/staff_timimng_add/";
    public static String  STAFF_HOURS_DELETE = SERVER_URL + "wsprovider/staff_timimg_delete/";
    public static String  STAFF_SERVICES_ADD = SERVER_URL + "wsprovider/staff_services_add/";
    /**
     * Unlike many endpoints here, this one and the next lack a trailing slash, so anything
     * appended to them needs its own separator.
     */
    public static String  STAFF_SERVICES_EDIT = SERVER_URL + "wsprovider/staff_services_edit";
    public static String  STAFF_SERVICES_DELETE = SERVER_URL + "wsprovider/staff_service_delete";
    public static String  STAFF_SERVICES = SERVER_URL + "wsprovider/staff_services/";
    public static String  SHARE_MY_PROFILE = SERVER_URL + "wsprovider/wsshare_profile_url";
    public static String  SHARE_MY_APP = SERVER_URL + "wsprovider/wsshare_app";
    /**
     * Both store links end in an empty id query value, which has to be completed by appending an
     * id.
     */
    public static String  PLAY_STORE_SHARE = "http://play.google.com/store/apps/details?id=";
    public static String  AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?id=" ;
    /**
     * Shared screen marker that starts at 0; refreshUrls also resets it to 0.
     */
    public static int   which_screen = 0;
    /**
     * Both ids default to 0 until assigned; EVENTS_ID reaches MYSALON_EVENTS only through
     * refreshEvents or refreshUrls.
     */
    public static int   APPT_ID;
    public static int   EVENTS_ID;
    public static String  RegistrationId= "";
    public static String PUSH_TOKEN  = SERVER_URL + "wsplus/add_push_token/"+SALON_ID+"/";
    public static String  FACEBOOK_ID = "";
    /**
     * The only final field declared directly in Globals, so no runtime reassignment, including
     * refreshUrls, can change it.
     */
    public static final String GOOGLE_ANALYTICS_ID="UA-XXXXXXXX-X";


    // Gift card payment settings (Bluefin)
    public static String BLUEFIN_ACCOUNT_ID="000000000001";
    public static String BLUEFIN_API_KEY="abcdef123456";
    public static String URL_BLUEFIN = "https://secure.payconex.net/api/qsapi/3.8.1/";
    /**
     * Built from SERVER_URL, so it moves along with a server change once refreshUrls runs.
     */
    public static String URL_AUTH_NET =SERVER_URL+"auth/index.php";
    public static String URL_CPAY = SERVER_URL+"wsgiftcard/ws_cpay/"+SALON_ID+"/";
    public static String URL_CHECK_GIFTCARD = SERVER_URL + "wsgiftcard/check/"+SALON_ID+"/";
    public static String URL_GIFTCARD_DETAILS = SERVER_URL + "wsgiftcard/giftcard_details/"+SALON_ID+"/";
    public static String URL_GIFTCARD_DROPDOWN = SERVER_URL + "wsgiftcard/settings/"+SALON_ID+"/";
    public static String URL_ADD_GIFTCARD = SERVER_URL + "wsgiftcard/add_giftcard/"+SALON_ID+"/";
    public static String URL_GIFTCARD_IMAGES = SERVER_URL + "uploads/giftcards/";
    public static String SOCIAL_MEDIA = SERVER_URL + "wssaloninfo/social_media/"+SALON_ID+"/";
    /**
     * These five are built from SOCIAL_MEDIA, so SOCIAL_MEDIA must be assigned first; textual
     * initializer order guarantees that here, and refreshUrls keeps the same order.
     */
    public static String SALON_URL = SOCIAL_MEDIA+"website";
    public static String SALON_FB_URL = SOCIAL_MEDIA+"fb";
    public static String SALON_GOOGLEPLUS_URL = SOCIAL_MEDIA+"google_plus";
    public static String SALON_TWITTER_URL =SOCIAL_MEDIA+"twitter";
    public static String SALON_INSTAGRAM_URL = SOCIAL_MEDIA+"instagram";

    /**
     * The OK button has a null listener, so a press only dismisses the dialog. Unlike the next two
     * helpers, this one catches nothing, so a BadTokenException from show() reaches the caller.
     */
    public static void showAlert(Context context, String _title, String _msg) {
        Builder adb = new Builder(context,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        adb.setTitle(_title);
        adb.setMessage(_msg);
        adb.setNeutralButton("OK", null);
        adb.create().show();
    }

    /**
     * The dialog is shown before setContentView because, on Android, a ProgressDialog installs its
     * own layout when it is first shown. Setting the custom layout afterwards replaces that
     * default layout instead of being overwritten by it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            progressDialog.show();
        } catch (BadTokenException e) {
            e.printStackTrace();
        }
        // A transparent window background lets the custom layout draw its own shape without the
        // default dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progressdialog);
        return progressDialog;
    }
    /**
     * The dialog cannot be cancelled, so the OK button is the only way out, and pressing it
     * finishes the calling screen.
     */
    public static void showAlertAndGoBack(final Context context, String _title, String _msg) {
        Builder adb = new Builder(context,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        adb.setTitle(_title);
        adb.setCancelable(false);
        adb.setMessage(_msg);
        adb.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
        // Any failure while showing is swallowed, so the caller gets no signal and the activity
        // stays open.
        try {
            adb.create().show();
        } catch (Exception e) {
        }

    }
    public static boolean haveInternet(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connManager= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=connManager.getActiveNetworkInfo();
        // A null result means there is no default network; the result is true only when a network
        // exists and is connected.
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isRoaming()) {
            return true;
        }
        return true;
    }


    /**
     * Writes to a private preferences file named after the package, the same file loadPreferences
     * reads.
     */
    public static void savePreferences(Context activity, String _key, String _val) {
        Utils.log(null, "SP Name : " + activity.getPackageName());
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                activity.getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(_key, _val);
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which this code discards.
        editor.commit();
    }

    /**
     * Returns "" both when the key is absent and when reading it fails.
     */
    public static String loadPreferences(Context activity, String _key) {
        Utils.log(null, "SP Name : " + activity.getPackageName());
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                activity.getPackageName(), Activity.MODE_PRIVATE);
        String text = "";
        try {
            // getString throws ClassCastException if the key holds a non-String value; the catch
            // turns that into "".
            text = sharedPreferences.getString(_key, "");

        } catch (Exception e) {
        }
        return text;
    }
    /**
     * Base64.DEFAULT wraps lines and adds a trailing newline, so "abc" becomes "YWJj\n"; callers
     * that need a single-line token must trim the result.
     */
    public static String base64Encode(String token)
    {
        byte[] data;
        try {
            data = token.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Reparses a date string from one pattern into another.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){


        Date parsed = null;
        String outputDate = "";

        // Both formatters use the device's default locale, so month and day names are parsed and
        // printed in the device language, and parsing is lenient by default.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try{
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        }catch (ParseException e){

            // On a parse failure only a tag is logged and the empty outputDate is returned, so
            // callers see "" rather than an exception.
            Log.d("jdoe", "ParseException - dateFormat");
        }

        return outputDate;

    }

    /**
     * Reassigns the derived fields listed in its body from the current SERVER_URL, SALON_ID and
     * EVENTS_ID. It also resets which_screen to 0 and restores the gift-card fields to their
     * literal values, discarding any runtime changes to them.
     */
    public static void refreshUrls(){
        STAFF_LOGIN = SERVER_URL + "wsprovider/staff_client_login";
        STAFF_PRESCRIPTION = SERVER_URL
                + "wsprovider/prescription/" + SALON_ID + "/";
        STAFF_PRODUCTS_LIST = SERVER_URL
                + "wsprovider/staff_products/";
        STAFF_EDIT = SERVER_URL
                + "wsprovider/staff_edit/";
        STAFF_APPT_LIST = SERVER_URL
                + "wsprovider/appointments/";
        STAFF_GALLERY = SERVER_URL
                + "wsprovider/gallery/"+SALON_ID+"/";
        STAFF_REPORTS = SERVER_URL
                + "wsserviceandretailreports/serviceandretailreports/";

        STAFF_NOTE_LIST = SERVER_URL + "wsprovider/list_staff_note/"+SALON_ID+"/";
        STAFF_ADD_NOTE = SERVER_URL + "wsprovider/add_staff_note/"+SALON_ID+"/";
        STAFF_UPDATE_NOTE = SERVER_URL + "wsprovider/update_staff_note/";
        STAFF_DELETE_NOTE = SERVER_URL + "wsprovider/staff_note_delete/";
        STAFF_REFER_FRIEND = SERVER_URL + "wsprovider/refer_friend/"+SALON_ID+"/";
        STAFF_BEFORE_AFTER = SERVER_URL
                + "wsprovider/insert_staff_work_images/" + SALON_ID + "/";
        STAFF_APPT_ADD = SERVER_URL
                + "salonlist/staff2_appointments_add/" + SALON_ID + "/";

        STAFF_APPT_MODULEID = SERVER_URL + "salonlist/appt_module_id_by_salon/"
                + SALON_ID + "/";
        STAFF_SUPPORT_PAGE = SERVER_URL + "salonlist/getsupport/"+ SALON_ID + "/";
        STAFF_SETTINGS = SERVER_URL
                + "wsprovider/setting/" + SALON_ID + "/";

        SALON_DOCUMENTS = SERVER_URL + "wsprovider/salon_documents/"
                + SALON_ID + "/";
        SALON_MODULES = SERVER_URL + "wssaloninfo/get_salon_modules/"
                + SALON_ID + "/";

        SALON_NOTIFICATIONS = SERVER_URL + "wsprovider/wsstaff2_notifications/" ;
        STAFF_IMAGES_DELETE = SERVER_URL + "wsprovider/staff_images_delete/"
                + SALON_ID + "/";

        // The value assigned here is the same as the class-load value of this field.
        SALON_TRAINING_VIDEOS = SERVER_URL + "wsprovider/staff_videos/";

        // Uses EVENTS_ID as it stands now, so the id has to be set before this call.
        MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/"+EVENTS_ID+"/" ;

        FORGOT_PWD = SERVER_URL + "wsprovider/forgotpassword/";

        STAFF_FB_REGISTER = SERVER_URL + "wsprovider/fbregister_custom/";
        STAFF_FB_LOGIN = SERVER_URL + "wsprovider/fblogin/";

        STAFF_GOOGLE_REGISTER = SERVER_URL + "wsprovider/googleregister_custom/";
        STAFF_GOOGLE_LOGIN = SERVER_URL + "wsprovider/googlelogin/";

        CLIENT_PRESCRIPTIONS = SERVER_URL + "wsappointments/prescriptions_of_client/" + SALON_ID + "/";
        CLIENT_LIST = SERVER_URL + "wssaloninfo/clients_based_on_staff/" + SALON_ID + "/";
        SEND_MESSAGE = SERVER_URL + "wssaloninfo/send_staff_message_to_client/" + SALON_ID + "/";
        DELETE_PRODUCT = SERVER_URL + "wsprovider/staff_product_delete/";
        STAFF_HOURS_EDIT = SERVER_URL + "wsprovider/staff_timing_edit/";

        PLAY_STORE_SHARE = "http://play.google.com/store/apps/details?id=";
        AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?id=" ;
        which_screen = 0;




        PUSH_TOKEN  = SERVER_URL + "wsplus/add_push_token/"+SALON_ID+"/";


//----------------Giftcard urls--------------------
        BLUEFIN_ACCOUNT_ID="000000000001";
        BLUEFIN_API_KEY="abcdef123456";
        URL_BLUEFIN = "https://secure.payconex.net/api/qsapi/3.8.1/";
        URL_AUTH_NET =SERVER_URL+"auth/index.php";
        URL_CPAY = SERVER_URL+"wsgiftcard/ws_cpay/"+SALON_ID+"/";
        URL_CHECK_GIFTCARD = SERVER_URL + "wsgiftcard/check/"+SALON_ID+"/";
        URL_GIFTCARD_DETAILS = SERVER_URL + "wsgiftcard/giftcard_details/"+SALON_ID+"/";
        URL_GIFTCARD_DROPDOWN = SERVER_URL + "wsgiftcard/settings/"+SALON_ID+"/";
        URL_ADD_GIFTCARD = SERVER_URL + "wsgiftcard/add_giftcard/"+SALON_ID+"/";
        URL_GIFTCARD_IMAGES = SERVER_URL + "uploads/giftcards/";

        // Must come before the five fields below, which read SOCIAL_MEDIA and would otherwise pick
        // up the previous base.
        SOCIAL_MEDIA = SERVER_URL + "wssaloninfo/social_media/"+SALON_ID+"/";
        SALON_URL = SOCIAL_MEDIA+"website";
        SALON_FB_URL = SOCIAL_MEDIA+"fb";
        SALON_GOOGLEPLUS_URL = SOCIAL_MEDIA+"google_plus";
        SALON_TWITTER_URL =SOCIAL_MEDIA+"twitter";
        SALON_INSTAGRAM_URL = SOCIAL_MEDIA+"instagram";

    }

    /**
     * Rebuilds only the events URL, for use after EVENTS_ID changes without a change of server or
     * salon.
     */
    public static void refreshEvents(){
        MYSALON_EVENTS = SERVER_URL + "wsprovider/staff_events_list/"+EVENTS_ID+"/" ;
    }

    public static void Log(String msg){
    }
    // Returns -1 when the media store has no single row for the uri
    public static int getGalleryOrientation(Context context, Uri photoUri) {

        // Asks the media store for its orientation column, which holds the rotation in degrees.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
                null, null, null);

        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() != 1) {
                return -1;
            }

            // A new cursor is positioned before the first row, so this move is needed before
            // getInt can read anything.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Converts the EXIF orientation tag into clockwise degrees: 0, 90, 180 or 270.
     */
    public static int getFileOrientation(String path) {

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);

            // A missing tag falls back to 1, ORIENTATION_NORMAL, which maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            // Mirrored, transposed or undefined codes match no case and reach the final return 0,
            // as does any exception, such as an unreadable path.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
            }

        } catch (Exception e) {

        }
        return 0;
    }

    public static String bitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on it; the result is wrapped
        // Base64 text ending in a newline, like base64Encode's.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte [] bytes=baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * Returns the current instant in UTC, second precision, with no zone suffix.
     */
    public static String getUTCTime(){
        // No Locale is given, so digits follow the device default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        System.out.println("UTC time: "+ simpleDateFormat.format(new Date()));
        return ""+simpleDateFormat.format(new Date());

    }
    /**
     * Maps an owner-side display label to the key given by the current salon's integration
     * constants; a label that matches no branch is returned unchanged.
     */
    public static String getOwnerGraphType(String string)
    {
        // getMySalon() and its constants must be non-null, because they are dereferenced before
        // any label is compared, even when no label matches.
        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();
        // A null label throws here, since equals is called on it.
        if (string.equals("Total Revenue"))
        {
            string = integrationTypeConstants.getOiggtTotalRevenue();
        }
        else if (string.equals("Service"))
        {
            string = integrationTypeConstants.getOiggtService();
        }
        else if (string.equals(ServiceType.RETAIL))
        {
            string = integrationTypeConstants.getOiggtRetail();
        }
        else if (string.equals("Gift Cards"))
        {
            string = integrationTypeConstants.getOiggtGiftCards();
        }
        else if (string.equals("New Guest"))
        {
            string = integrationTypeConstants.getOiggtNewcustomer();
        }
        else if (string.equals("Repeat Guest"))
        {
            string = integrationTypeConstants.getOiggtExistingcustomer();
        }
        else if (string.equals("Rpct"))
        {
            string = integrationTypeConstants.getOiggtRpct();
        }
        else if (string.equals(ServiceType.RPST))
        {
            string = integrationTypeConstants.getOiggtRpst();
        }
        else if (string.equals("Booked"))
        {
            string = integrationTypeConstants.getOiggtPercentbooked();
        }
        else if (string.equals("Rebook"))
        {
            string = integrationTypeConstants.getOiggtRebook();
        }
        else if (string.equals("Color"))
        {
            string = integrationTypeConstants.getOiggtColor();
        }
        // If a matched getter returns null, the result is null, not the original label.
        return string;

    }

    /**
     * The staff-side counterpart, using the staff set of getters; its label set differs from the
     * owner one and includes prebook and the average-ticket labels.
     */
    public static String getStaffGraphType(String string)
    {
        IntegrationTypeConstants integrationTypeConstants = UserManager.getMySalon().getIntegrationTypeConstants();
        if (string.equals("Rpct"))
        {
            string = integrationTypeConstants.getSiggtRpct();
        }
        else if (string.equals(ServiceType.RPST))
        {
            string = integrationTypeConstants.getSiggtRpst();
        }
        else if (string.equals(ServiceType.PREBOOK))
        {
            string = integrationTypeConstants.getSiggtPreBook();
        }
        else if (string.equals(ServiceType.RETAIL))
        {
            string = integrationTypeConstants.getSiggtRetail();
        }
        else if (string.equals("Booked"))
        {
            // The same "Booked" label maps to a different getter here than in getOwnerGraphType,
            // so the two methods are not interchangeable.
            string = integrationTypeConstants.getSiggtBooked();
        }
        else if (string.equals("Rebook"))
        {
            string = integrationTypeConstants.getSiggtReBook();
        }
        else if (string.equals("Color"))
        {
            string = integrationTypeConstants.getSiggtColor();
        }
        else if (string.equals(ServiceType.STAFF_AVG_SERVIC_TKT))
        {
            string = integrationTypeConstants.getSiggtAvgServiceTicket();
        }
        else if (string.equals("Avg. Retail"))
        {
            string = integrationTypeConstants.getSiggtAvgRetailTicket();
        }
        return string;

    }
}
