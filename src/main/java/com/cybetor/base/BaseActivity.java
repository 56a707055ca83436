package com.cybetor.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.R;
import com.cybetor.network.RequestManager;
import com.cybetor.utils.DisplayMetricsUtils;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base activity with shared helpers for the action bar, dialogs, progress, snackbars, launching
 * activities, local broadcasts, runtime permissions and keyboard detection. Each dialog helper
 * returns early while the activity is finishing.
 */
public class BaseActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    Dialog currentDialog;
    protected Fragment currentFragment;
    protected ActionBar actionBar;
    RequestManager requestManager;
    OnPermissionGrantAction onPermissionGrantAction;
    private final static int PERMISSION_REQUEST_CODE = 1;
    private ViewGroup rootLayout;
    private boolean enableReloadMenu = false;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actionBar is null when the theme provides no action bar, so the title and subtitle
        // methods need a toolbar set through setSupportActionBar first.
        actionBar = getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // This refreshes the cached actionBar, since the one read in onCreate belongs to the
        // previous (or no) action bar.
        actionBar = getSupportActionBar();
    }

    protected void changeFragment(int id, Fragment fragment) {
        // currentFragment changes immediately, while the replace itself runs asynchronously after
        // commit(). Committing after the state has been saved throws IllegalStateException.
        currentFragment = fragment;
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.commit();
    }

    public void setTitle(int title) {
        actionBar.setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        // The subtitle is wrapped in small tags and parsed as HTML, so any markup characters in it
        // are interpreted rather than shown.
        actionBar.setSubtitle(Html.fromHtml("<small>"+subTitle+"</small>"));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        // setDisplayOptions replaces all display flags with title-only, which is why the back
        // arrow is re-enabled afterwards.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowTitleEnabled(true);
        setSubTitle(subtitle);
        showBackArrow();
    }

    protected void hideActionBar() {
        actionBar.hide();
    }

    /**
     * The receiver is registered with LocalBroadcastManager under the application context, so it
     * receives only in-process broadcasts for this single action.
     */
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter(action));
    }
    /**
     * This overrides Context.unregisterReceiver and only removes from the local broadcast manager.
     * Receivers registered through the system registerReceiver(receiver, IntentFilter) are not
     * removed by this method.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }
    @Override
    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public ListView bindListView(int resId) {
        return (ListView) findViewById(resId);
    }

    public View bind(int resId) {
        return findViewById(resId);
    }

    public TextView bindText(int resId) {
        return (TextView) findViewById(resId);
    }

    public EditText bindEdit(int resId) {
        return (EditText) findViewById(resId);
    }

    public Button bindButton(int resId) {
        return (Button) findViewById(resId);
    }

    public TextView bindText(View view, int resId) {
        return (TextView) view.findViewById(resId);
    }

    public LinearLayout bindLinear(int resId) {
        return (LinearLayout) findViewById(resId);
    }

    public RecyclerView bindRecyclerView(int resId) {
        return (RecyclerView) findViewById(resId);
    }

    public FrameLayout bindFrame(int resId) {
        return (FrameLayout) findViewById(resId);
    }

    public ImageView bindImage(int resId) {
        return (ImageView) findViewById(resId);
    }

    /**
     * getCallingActivity() is non-null only when this activity was started with
     * startActivityForResult.
     */
    public boolean isStartedForResult() {
        Utils.log(this, "getCallingActivity() : "+getCallingActivity());
        if (getCallingActivity() != null) {
            Utils.log(this, "getCallingActivity().getClassName() : "+getCallingActivity().getClassName());
            Utils.log(this, "getCallingActivity().getClass().getCanonicalName() : "+getCallingActivity().getClass().getCanonicalName());
        }
        return (getCallingActivity() != null);
    }

    public void showBackArrow() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Show an alertdialog to the user displaying message passed as String
     *  and provides the functionality to finish the current Activity on OK Click.
     * @param message: Message to be displayed to the user
     */
    public void showFinishAlert(String message) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Not cancelable, so Back or an outside tap cannot close the dialog, and OK, which
        // finishes the activity, is the only way out.
        builder.setCancelable(false);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Show an alertdialog to the user displaying options in an Array of String passed
     *  and provides the functionality to do define action on selecting an option
     *  and dismisses the dialog on clicking cancel
     * @param title: Title string for the dialog
     * @param options: Array of Strings to choose from
     * @param onClickListener: OnClickListener to define behaviour on selecting an option
     */
    public void showAlert(String title, String[] options, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (Utils.isValid(title))
            builder.setTitle(title);
        builder.setItems(options, onClickListener);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Show an alertdialog to the user displaying options in an Array of String passed
     *  and provides the functionality to do define action on selecting an option
     *  and dismisses the dialog on clicking cancel
     *  with popup entry animation being from bottom
     * @param title: Title string for the dialog
     * @param options: Array of Strings to choose from
     * @param onClickListener: OnClickListener to define behaviour on selecting an option
     */

    public void showAlertAtBottom(String title, String[] options, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (Utils.isValid(title))
            builder.setTitle(title);
        builder.setItems(options, onClickListener);
        builder.setCancelable(true);
        builder.setNegativeButton(getString(R.string.cancel), null);
        Dialog dialog = builder.create();
        // create() rather than show() is used so the window attributes are changed before the
        // dialog first appears. The dialog spans the screen width, sits at the bottom centre, and
        // enters with the bottom-up animation.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.StyleAnimationBottomUp;
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmlp.x = 0;
        wmlp.y = 0;
        wmlp.width = DisplayMetricsUtils.getScreenWidthPx();

        dialog.getWindow().setAttributes(wmlp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Show an alertdialog to the user displaying options in an Array of String passed
     *  and provides the functionality to do define action on selecting an option
     *  and dismisses the dialog on clicking cancel
     * @param title: Title string for the dialog
     * @param options: Array of Strings to choose from
     * @param selected: Index that is selected by default
     * @param onClickListener: OnClickListener to define behaviour on selecting an option
     */
    public void showAlert(String title, String[] options, int selected, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing())
            return;
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (Utils.isValid(title))
            builder.setTitle(title);
        builder.setSingleChoiceItems(options, selected, onClickListener);
        builder.setNeutralButton("Cancel", null);
        builder.setCancelable(true);
        builder.show();
    }

    public void showAlert(String title, List<String> options, boolean[] selected, DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (Utils.isValid(title))
            builder.setTitle(title);
        String[] optionsList = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            optionsList[i] = options.get(i);
        }
        // selected must be null or have exactly as many entries as options.
        builder.setMultiChoiceItems(optionsList, selected, multiChoiceClickListener);
        builder.setPositiveButton("Ok", null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying options in an Array of String passed
     *  and provides the functionality to do define action on selecting an option
     *  and dismisses the dialog on clicking cancel
     * @param title: Title string for the dialog
     * @param options: Array of Strings to choose from
     * @param selected: Index that is selected by default
     * @param onClickListener: OnClickListener to define behaviour on selecting an option
     * @param doneClickListener: OnClickListener to define behaviour on selecting Done
     */
    public void showAlert(String title, String[] options, int selected, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener doneClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (Utils.isValid(title))
            builder.setTitle(title);
        builder.setSingleChoiceItems(options, selected, onClickListener);
        builder.setPositiveButton("Done", doneClickListener);
        builder.setNeutralButton("Cancel", null);
        // Not cancelable, so Back does not close the dialog and only Done or Cancel dismiss it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying a message with yes and no options
     *  and provides the functionality to do define action on the yes option
     * @param message: Message to be displayed to the user
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on Yes
     */
    protected void showConfirmationAlert(String message, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), positiveClickListener);
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setCancelable(true);
        builder.show();
    }

    public void showConfirmationAlert(String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), positiveClickListener);
        builder.setNegativeButton(getString(R.string.no), negativeClickListener);
        // Not cancelable, so the dialog closes only through Yes or No, and exactly one of the two
        // listeners runs.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying a title with a message with yes and no options
     *  and provides the functionality to do define action on the yes option
     * @param title: title to be set at the start of the dialog
     * @param message: Message to be displayed to the user
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on Yes
     */
    protected void showConfirmationAlert(String title, String message, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), positiveClickListener);
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying a title with a message with custom text for the options
     *  and provides the functionality to do define action on positive option
     * @param title: text shown above the message
     * @param message: Message to be displayed to the user
     * @param positive: custom text for the positive option
     * @param negative: custom text for the negative option
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on OK
     */
    protected void showConfirmationAlert(String title, String message, String positive, String negative, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please Confirm");
        // The title argument is placed above the message, separated by a blank line, while the
        // dialog title is always "Please Confirm".
        builder.setMessage(title + "\n\n" + message);
        builder.setPositiveButton(positive, positiveClickListener);
        builder.setNegativeButton(negative, null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying options in an Array of String passed
     *  and provides the functionality to do define action on selecting an option
     * @param prompt: The title to be displayed above the options
     * @param options: Array of Strings to choose from
     * @param onClickListener: OnClickListener to define behaviour on selecting an option
     */
    public void showOptionAlert(String prompt, String[] options, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView textTitle = new TextView(this);
        // The text size is in sp, while the padding of 15 is in raw pixels, so the padding shrinks
        // on dense screens.
        textTitle.setTextSize(18);
        textTitle.setPadding(15,15,15,15);
        textTitle.setText(prompt);
        builder.setCustomTitle(textTitle);
        builder.setItems(options, onClickListener);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Show an alertdialog to the user displaying a message with ok option
     *  and provides the functionality to do define action on selecting options
     * @param message: Message to be displayed to the user
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on OK
     */
    public void showAlert(String message, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), positiveClickListener);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Show an alertdialog to the user displaying a message
     * @param resId: Message string as a resource to be displayed to the user
     * @return: returns the created dialog
     */
    public Dialog showAlert(int resId) {
        String message = getString(resId);
        return showAlert(message);
    }

    /**
     * Show an alertdialog to the user displaying a message
     * @param message: Message to be displayed to the user
     * @return: returns the created dialog
     */
    public Dialog showAlert(String message) {
        // Returns null while the activity is finishing, so callers of both showAlert(int) and
        // showAlert(String) must check for null.
        if (isFinishing())
            return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Show an alertdialog to the user displaying a message
     * @param resId: resId of message string to be displayed to the user
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on OK
     */
    public void showAlert(int resId, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(resId));
        builder.setPositiveButton(getString(R.string.ok), positiveClickListener);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Show an alertdialog to the user displaying a message with a positive option
     *  and provides the functionality to do define action on the option selected
     * @param message: Message to be displayed to the user
     * @param positive: custom text for the positive option
     * @param positiveClickListener: OnClickListener to define behaviour on clicking on OK
     */
    protected void showAlert(String message, String positive, DialogInterface.OnClickListener positiveClickListener) {
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(positive, positiveClickListener);
        builder.setCancelable(true);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

        // Only a dialog from this overload is tracked, so dismissAlert closes this one and no
        // other.
        currentDialog = dialog;
    }

    public void dismissAlert() {
        if (Utils.isValid(currentDialog) && currentDialog.isShowing())
            currentDialog.dismiss();
    }

    /**
     * Show a progress bar with optional message on top
     * @param message: Message string to be displayed on top of the progress bar
     */
    protected void showProgress(String message) {
        // One ProgressDialog instance is reused by both showProgress variants and by
        // dismissProgress.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void showProgress(int layout) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        if (progressDialog.isShowing())
            return;
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        // The custom layout is set after show(), because the dialog builds its own content the
        // first time it is shown, which would replace a layout set earlier. Once the dialog is
        // showing, the early return above leaves the current layout unchanged.
        progressDialog.setContentView(layout);
    }
    /**
     * Stops the Progressbar
     */
    public void dismissProgress() {
        // While the activity is finishing, a showing dialog is still dismissed so its window does
        // not outlive the activity.
        if (isFinishing() && progressDialog == null)
            return;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showToast(String toast) {
        if (isFinishing())
            return;
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int toast) {
        if (isFinishing())
            return;
        Toast.makeText(this, getString(toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // onFinish runs before the activity is finished, both on Back and on the toolbar home
        // button.
        onFinish();
        super.onBackPressed();
    }

    protected void onFinish() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onFinish();
            finish();
        } else if (id == R.id.action_reload) {
            reload();
        }
        // After home or reload is handled, the item is still passed to the superclass and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    protected void reload() {

    }

    private Intent createIntent(Class activity) {
        return new Intent(this, activity);
    }

    protected void startActivityForResult(Class activity, int requevtCode) {
        startActivityForResult(createIntent(activity), requevtCode);
    }

    protected void startActivityForResult(Class activity, Parcelable putParcelable, int requevtCode) {
        Intent intent = createIntent(activity);
        // The extra key is the simple class name of the Parcelable, so the receiver must read it
        // with the same key. Two classes with the same simple name share a key, and a null
        // Parcelable throws on getClass().
        intent.putExtra(putParcelable.getClass().getSimpleName(), putParcelable);
        startActivityForResult(intent, requevtCode);
    }

    /**
     * Start the Activity passed as a param
     * @param activity
     */
    public void startActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }

    public void startActivity(Class activity, String activityTitle) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("activityTitle", activityTitle);
        startActivity(intent);
    }

    public void startActivity(Class activity, String name, Parcelable parcelable) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(name, parcelable);
        startActivity(intent);
    }

    /**
     * Start the Activity passed as a param and send the ArrayList of Parcables
     * @param activity: The first param passed to the Activity before that
     * @param name: The name with which the arraylist is to be sent
     * @param arrayList: ArrayList of Parcables
     */
    public void startActivity(Class activity, String name, ArrayList<Parcelable> arrayList) {
        Intent intent = new Intent(this, activity);
        intent.putParcelableArrayListExtra(name, arrayList);
        startActivity(intent);
    }

    /**
     * Start the Activity passed as a param and sends the putParcelable with name class simple name as the key
     * @param activity: The first param passed to the Activity before that
     * @param putParcelable: Parcelable to be sent to the called Activity
     */
    public void startActivity(Class activity, Parcelable putParcelable) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(putParcelable.getClass().getSimpleName(), putParcelable);
        startActivity(intent);
    }

    /**
     * Start the activity passed as a param
     * @param activity
     * @param key
     * @param value
     */
    public void startActivity(Class activity, String key, String value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Start the activity passed as a param
     * @param activity
     * @param key
     * @param value
     */
    public void startActivity(Class activity, String key, boolean value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Start the activity which is to be called for result passed as a param
     * @param activity
     * @param key
     * @param value
     */
    public void startActivityForResult(int requestCode, Class activity, String key, String value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Start the activity passed as a param and clear the stack before that
     * @param activity
     */
    public void startActivityClearStack(Class activity) {
        Intent intent = new Intent(this, activity);
        // With CLEAR_TOP, only activities above an existing instance of the target in the task are
        // finished. When the target is not in the task, it is simply launched.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Callback receiving the permission names from a request that was reported as granted.
     */
    public interface OnPermissionGrantAction {
        void onPermissionGranted(String[] permissions);
    }

    /**
     * Hide the keyboard of the view passed as a param
     * @param view
     */
    public void hideKeyboard(View view) {
        if (Utils.isValid(view)) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Show the keyboard for the view passed as a param
     * @param view
     */
    public void showKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the browser with the url passed in the string
     * @param url: URL as String
     */
    public void openBrowser(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://"+url));
            startActivity(browserIntent);
        } catch (Exception ex) {

        }
    }

    /**
     * Opens a application with the view image intent
     * @param file: image file to be shown
     */
    public void viewImage(File file) {
        if (FileUtils.isImage(file.getAbsolutePath())) {
            try {
                Intent viewMediaIntent = new Intent();
                viewMediaIntent.setAction(Intent.ACTION_VIEW);
                viewMediaIntent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivity(viewMediaIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void viewFile(File file) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Uri uri;
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        String mimeType = myMime.getMimeTypeFromExtension(FileUtils.fileExt(file.getAbsolutePath()));
        Utils.log(this, "BuildConfig.APPLICATION_ID : com.cybetor");
        // The authority must match a FileProvider declared in the manifest, and a file outside the
        // provider's configured paths makes getUriForFile throw IllegalArgumentException. mimeType
        // is null for an unknown extension.
        uri = FileProvider.getUriForFile(this, "com.fenvarix.provider", file);

        newIntent.setDataAndType(uri, mimeType);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens the browser with a uri
     * @param uri: Uri for the file
     */
    public void openBrowser(Uri uri) {
        // Unlike the String overload, this variant has no catch, so ActivityNotFoundException
        // reaches the caller.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(browserIntent);
    }

    /**
     * Opens the share intent with the text followed by the Play Store link of the app
     * @param text: Text to be shared
     */
    public void share(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,text + "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Opens the playstore for the user to rate the application
     */
    public void rateUs() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    /**
     * Opens the email intent to send email
     * @param sendTo: Email ID of the receiver
     * @param subject: Subject of the mail
     * @param body: Body of the mail
     */
    public void sendEmail(String sendTo, String subject, String body) {
        // The mailto scheme with ACTION_SENDTO limits the chooser to apps that handle email
        // addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", sendTo, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    public void sendEmail(String emailId, String subject, String text, String title) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this)
                .setType("message/rfc822")
                .addEmailTo(emailId)
                .setSubject(subject)
                .setText(text)
                .setChooserTitle(title);
        builder.startChooser();
    }

    /**
     * Builds a call intent for the phone number; the intent is not started
     * @param number: Phone Number of the receiver
     */
    public void call(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number.trim()));
    }

    /**
     * Opens the dial intent to send phone call with the phone number already dialled
     * @param number: Phone Number of the receiver
     */
    public void dial(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Show a Snackbar with a message to the user
     * @param message: Message to be displayed in the Snackbar
     * @param actionTitle: title of the action that is provided in the Snackbar
     * @param onClickListener: define behaviour for the action of the Snackbar
     */
    public Snackbar showSnackBar(View view, final String message, final String actionTitle, View.OnClickListener onClickListener) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // An empty or null action title means no action button. A missing listener defaults to one
        // that just dismisses the snackbar.
        if (!TextUtils.isEmpty(actionTitle)) {
            if (onClickListener == null) {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                };
            }
            snackbar.setAction(actionTitle, onClickListener);
        }
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
        return snackbar;
    }

    public Snackbar showSnackBar(View view, int messageResource, int actionResource) {
        return showSnackBar(view, messageResource, actionResource, null);
    }

    public Snackbar showSnackBar(View view, int messageResource, int actionResource, View.OnClickListener onClickListener) {
        String message = getString(messageResource);
        String action = getString(actionResource);
        return showSnackBar(view, message, action, onClickListener);
    }

    public Snackbar showSnackBar(String message) {
        // Passing "" means this snackbar has no action button.
        return showSnackBar(message, "", null);
    }

    public Snackbar showSnackBar(String message, String action, View.OnClickListener onClickListener) {
        return showSnackBar(getContentView(), message, action, onClickListener);
    }

    public Snackbar showSnackBar(int resourceId) {
        String message = getString(resourceId);
        return showSnackBar(message);
    }

    public Snackbar showSnackBarDefaultAction(String message) {
        return showSnackBar(getContentView(), message, getString(R.string.ok), null);
    }

    public View getContentView() {
        // The snackbar methods without a view anchor to the android.R.id.content view.
        return findViewById(android.R.id.content);
    }

    /**
     * Finish the current activity and set the data to be passed to the activity that called this
     * @param putParcelable The Parcelable object to be sent to the caller activity
     */
    public void setResultAndFinish(Parcelable putParcelable) {
        // The same key convention applies here: the caller reads the result under the Parcelable's
        // simple class name.
        String key = putParcelable.getClass().getSimpleName();
        Intent intent = new Intent();
        intent.putExtra(key, putParcelable);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void setResultAndFinish(String key, ArrayList<? extends Parcelable> data) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(key, data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void enableFiveMinTimer() {
        // 300000 ms is 5 minutes, which is both the first delay and the repeat interval.
        enableTimer(300000L);
    }

    public void enableTimer(final long millis) {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // java.util.Timer runs this task on its own background thread, not the UI thread, so
        // onTimerTick and the RequestManager creation happen off the main thread. The first run
        // comes after one period and then repeats every period.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // requestManager is created lazily on the first tick and then reused by every
                    // later tick.
                    if (requestManager == null)
                        requestManager = new RequestManager(BaseActivity.this, false, false);
                    onTimerTick(requestManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, millis, millis);
    }

    protected void onTimerTick(RequestManager requestManager) {

    }

    protected void setEnableReloadMenu(boolean enableReloadMenu) {
        this.enableReloadMenu = enableReloadMenu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reload menu is read only when the options menu is built, so enabling it later needs
        // the menu to be rebuilt.
        if (enableReloadMenu)
            getMenuInflater().inflate(R.menu.reload, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean isCameraPermissionGranted() {
        return permissionGranted(Manifest.permission.CAMERA);
    }
    public boolean isWriteStoragePermissionGranted() {
        return permissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    public void requestStorageAndCameraPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }
    public void requestPermission(String... permission) {
        // This fixed storage-and-camera message is shown for every set of permissions passed here.
        requestPermissions("You need to enable storage and camera permissions to access this feature", permission);
    }
    public boolean isReadStoragePermissionGranted() {
        String storagePermission;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        return permissionGranted(storagePermission);
    }

    public boolean permissionGranted(String permission) {
        boolean granted;

        granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

        return granted;
    }
    public void requestPermissions(final String message, String... permission) {
        requestPermissions(message, PERMISSION_REQUEST_CODE, permission);
    }
    public void requestPermissions(final String message, final int requestCode, String... permission) {
        List<String> permissionsList = new ArrayList<>();

        // Only permissions not yet granted are requested. If all are already granted, nothing is
        // shown and neither onPermissionGranted nor onPermissionDenied is called.
        for (String permssions : permission) {
            if (!permissionGranted(permssions)) {
                permissionsList.add(permssions);
            }
        }
        if (permissionsList.size() > 0) {
            final String[] permissionsArray = new String[permissionsList.size()];
            for (int i = 0; i < permissionsArray.length; i++)
                permissionsArray[i] = permissionsList.get(i);
            // An empty or null message requests straight away. Otherwise the system request
            // happens only after the user taps Yes, and choosing No leads to no request and no
            // callback.
            if (TextUtils.isEmpty(message))
                ActivityCompat.requestPermissions(this, permissionsArray,
                        requestCode);
            else
                showConfirmationAlert(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissionsArray,
                                requestCode);
                    }
                });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests made with any other request code through requestPermissions(message,
        // requestCode, ...) are not routed to the granted/denied hooks here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Every entry of grantResults must be granted. For example, if storage is granted and
            // camera is denied, onPermissionDenied runs. An empty result array, as on a cancelled
            // request, counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED)
                    allGranted = false;
            }
            if (allGranted) {
                onPermissionGranted(permissions);
            } else {
                onPermissionDenied(permissions);
            }
        }
    }

    public void onPermissionDenied(String[] permissions){

    }

    /**
     * Set Listener to do some action in case permission is granted
     *
     * @param onPermissionGrantAction
     */
    public void setOnPermissionGrantAction(OnPermissionGrantAction onPermissionGrantAction) {
        this.onPermissionGrantAction = onPermissionGrantAction;
    }

    public void onPermissionGranted(String[] permissions) {
        // Without a listener set, a grant only reaches subclasses that override this method.
        if (onPermissionGrantAction != null) {
            onPermissionGrantAction.onPermissionGranted(permissions);
        }
    }

    /**
     * Tint a menu item with the color provided
     * @param color
     * @param menuItem
     */
    public void tintMenuItem(int color, MenuItem menuItem) {

        Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            // The null check covers menu items that have no icon.
            drawable.mutate();
            // The value is used directly as an ARGB color, so callers must pass a resolved color,
            // not a resource id. mutate() keeps the tint from changing other users of the same
            // icon drawable.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void requestCameraPermissions(OnPermissionGrantAction onPermissionGrantAction) {
        setOnPermissionGrantAction(onPermissionGrantAction);
        requestPermissions("", Manifest.permission.CAMERA);
    }

    public boolean isLocationPermissionGranted() {
        // Both coarse and fine location must be granted for this to return true.
        return permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestLocationPermission() {
        requestPermissions("You need to enable location permissions to access this feature", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public String getSubTitle() {
        // String.valueOf on a missing subtitle returns the four characters "null", never a null
        // reference.
        return String.valueOf(actionBar.getSubtitle());
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass of the content view once attached, so the keyboard
            // callbacks and the "KeyboardWillShow"/"KeyboardWillHide" broadcasts repeat, and
            // receivers may get the same state many times. Example: root view 1920 px high,
            // content 1100 px high with top 220 gives a difference of 820, which is above 220, so
            // the keyboard height is 820 - 220 = 600.
            int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int contentViewTop =
                    getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseActivity.this);
            // A difference no larger than the content's top offset is taken to be only the bars
            // above the content, not a keyboard.
            if(heightDiff <= contentViewTop){
                onHideKeyboard();

                Intent intent = new Intent("KeyboardWillHide");
                broadcastManager.sendBroadcast(intent);
            } else {
                int keyboardHeight = heightDiff - contentViewTop;
                onShowKeyboard(keyboardHeight);

                Intent intent = new Intent("KeyboardWillShow");
                intent.putExtra("KeyboardHeight", keyboardHeight);
                broadcastManager.sendBroadcast(intent);
            }
        }
    };
    private boolean keyboardListenersAttached = false;



    protected void onShowKeyboard(int keyboardHeight) {}
    protected void onHideKeyboard() {}

    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        // The listener reads rootLayout, so it must be set before the listener is added; before
        // this method runs, no keyboard callbacks fire.
        rootLayout = (ViewGroup) getContentView();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removal is guarded by the same flag, because rootLayout is null when
        // attachKeyboardListeners was never called.
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        if (timer != null)
            timer.cancel();
    }

    public TextView getActionbarTitle(Activity activity) {

        //Get the subtitle id
        int subTitleResId = getResources().getIdentifier("action_bar_subtitle", "id", getPackageName());
        Utils.log(this, "subTitleResId : "+subTitleResId);
        TextView textView = (TextView) activity.findViewById(subTitleResId);

        return textView;
    }

    protected void showOverFlowIcon() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws when the field is absent rather than returning null, so on
            // such devices the catch just logs and nothing changes. When the field exists, it is
            // forced to false on this configuration so the toolbar shows its overflow icon.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            Utils.log(this, "ex.getLocalizedMessage() : "+ex.getLocalizedMessage());
        }
    }
}
