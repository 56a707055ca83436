/*
 * Shows and edits a staff member's profile: name, designation, description, profile photo, working
 * days and hours, and four product slots, all read from and written to key-value preferences
 * through Globals. An edit button switches the screen between read-only and edit mode through
 * init; pressing it again in edit mode uploads the fields, product files and photo file with
 * SubmitData and stores the server's reply in the preferences. Refresh repeats the login and
 * copies its profile fields into the same keys through handleLoginResponse. A new photo goes from
 * the camera or gallery to a crop activity and then through getFileFromBitmap into mFileTemp. A
 * background download started in onCreate writes the current photo into that same file, and the
 * photoCropped flag, checked under the activity's lock, keeps the download from replacing a
 * cropped photo. Product slots open AddProduct with request codes 1 to 4 and are shown again from
 * the static prodnameN and mProdNPath fields when it returns.
 */
package com.fenvarix.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.models.LoginResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for most views; the refresh and edit buttons from the
 * action bar get their own listeners later in onCreate.
 */
@Deprecated
public class MyProfile extends BaseActivity implements View.OnClickListener {

    /**
     * Name of the local file that mFileTemp points to. It holds the photo SubmitData uploads,
     * written either by the download in UrlToFile or from a cropped bitmap.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "staffprofile.jpg";
    public static int profilepic_height = 400, profilepic_width = 400;
    /**
     * Request codes for onActivityResult. They must stay distinct from 1 to 4, which addProduct
     * uses as the request codes of the four product slots.
     */
    public static final int CROP_IMAGE = 55;
    public static final int REQUEST_CAMERA = 11;
    public static final int SELECT_FILE = 22;
    Context ct;
    ImageView _profileImage, _addService, _addHours, _refresh, _editInfo;
    EditText _staffName, _staffDesignation, _staffDescription;
    /**
     * These views are held in static fields, so each new instance's onCreate replaces the views
     * that an earlier instance stored here.
     */
    public static TextView _staffServices, _staffDays, _staffHours;
    /**
     * Static product names: onCreate fills them from preferences, SubmitData sends them, and
     * onActivityResult shows them when a product slot returns.
     */
    public static String prodname1, prodname2, prodname3, prodname4;
    TextView mProd1, mProd2, mProd3, mProd4;
    ImageView _prodImage1, _prodImage2, _prodImage3, _prodImage4, del_prod1, del_prod2, del_prod3, del_prod4;
    /**
     * Static product image files that SubmitData sends and onActivityResult shows. This class only
     * reads them, and they start as null.
     */
    static File mProd1Path, mProd2Path, mProd3Path, mProd4Path;
    RelativeLayout mItemLayout;
    LinearLayout mProductsLayout;
    ImageLoader imageLoader;

    /**
     * days and hours hold newline-separated lists that the add_hours click splits into arrays.
     * prod_urlN are product image URLs, and an empty one means the slot has no product.
     */
    String days, hours, prod_url1, prod_url2, prod_url3, prod_url4;

    /**
     * True while the screen is in edit mode. It is passed to init and decides whether tapping the
     * profile photo picks a new one or views the current one.
     */
    boolean isEdit = false;
    SegmentedGroup segmentedGroup;
    RelativeLayout productsLayout;
    LinearLayout hoursLayout, bioLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.staff_old_updated;
    }

    /**
     * Profile photo file chosen in onCreate. UrlToFile writes it on a background thread,
     * getFileFromBitmap writes it on the UI thread, and SubmitData uploads it.
     */
    private File mFileTemp;
    /**
     * Set once a cropped photo has been written. UrlToFile reads it under the same lock, so a
     * download that finishes later does not replace the cropped image.
     */
    private boolean photoCropped;
    /**
     * File URI that the camera was told to write to. It is kept because the REQUEST_CAMERA branch
     * crops this URI instead of reading the result Intent.
     */
    Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inner tasks and listeners use this reference as their Context.
        ct = this;
        setActionBarTitleText("My Profile");
        setRightSideElement(3);

        mItemLayout = (RelativeLayout) findViewById(R.id.layoutitem);
        mProductsLayout = (LinearLayout) findViewById(R.id.layout_products);
        productsLayout = (RelativeLayout) findViewById(R.id.products_layout);
        hoursLayout = (LinearLayout) findViewById(R.id.hours_layout);
        bioLayout = (LinearLayout) findViewById(R.id.bio_layout);


        _staffName = (EditText) findViewById(R.id.staff_name);
        _staffDesignation = (EditText) findViewById(R.id.staff_designation);
        _staffDescription = (EditText) findViewById(R.id.staff_description);
        _staffServices = (TextView) findViewById(R.id.staff_services);
        imageLoader = new ImageLoader(ct);
        _staffDays = (TextView) findViewById(R.id.staff_days);
        _staffHours = (TextView) findViewById(R.id.staff_hours);
        _profileImage = (CircleImageView) findViewById(R.id.profile_pic);
        _addService = (ImageView) findViewById(R.id.add_service);
        _addHours = (ImageView) findViewById(R.id.add_hours);
        _refresh = getImageView2();
        _editInfo = getImageView();
        _editInfo.setImageResource(R.drawable.edit_btn);
        // When the staff_edit preference is "No" (in any case), the edit button is made invisible,
        // which hides it but still keeps its space in the layout.
        if(Globals.loadPreferences(ct, "staff_edit").equalsIgnoreCase("No")){
            _editInfo.setVisibility(View.INVISIBLE);
        }


        // onClick dispatches these views by id; the profile photo behaves differently depending on
        // isEdit.
        _profileImage.setOnClickListener(this);
        _addService.setOnClickListener(this);
        _addHours.setOnClickListener(this);
        // Both of these registrations are replaced further down in onCreate by their own anonymous
        // listeners, so onClick never receives refresh or edit taps.
        _refresh.setOnClickListener(this);
        _editInfo.setOnClickListener(this);


        // product images and name
        del_prod1 = (ImageView) findViewById(R.id.prod_delete1);
        del_prod2 = (ImageView) findViewById(R.id.prod_delete2);
        del_prod3 = (ImageView) findViewById(R.id.prod_delete3);
        del_prod4 = (ImageView) findViewById(R.id.prod_delete4);
        mProd1 = (TextView) findViewById(R.id.prod1_name);
        mProd2 = (TextView) findViewById(R.id.prod2_name);
        mProd3 = (TextView) findViewById(R.id.prod3_name);
        mProd4 = (TextView) findViewById(R.id.prod4_name);

        // Names and URLs come from the preferences that handleLoginResponse, SubmitData and
        // DeleteProduct write. The isEmpty checks below rely on loadPreferences returning a string
        // for a missing key.
        prodname1 = Globals.loadPreferences(ct, "product1_name");
        prodname2 = Globals.loadPreferences(ct, "product2_name");
        prodname3 = Globals.loadPreferences(ct, "product3_name");
        prodname4 = Globals.loadPreferences(ct, "product4_name");

        mProd1.setText(prodname1);
        mProd2.setText(prodname2);
        mProd3.setText(prodname3);
        mProd4.setText(prodname4);


        _prodImage1 = (ImageView) findViewById(R.id.prod_image1);
        _prodImage2 = (ImageView) findViewById(R.id.prod_image2);
        _prodImage3 = (ImageView) findViewById(R.id.prod_image3);
        _prodImage4 = (ImageView) findViewById(R.id.prod_image4);

        _prodImage1.setOnClickListener(this);
        _prodImage2.setOnClickListener(this);
        _prodImage3.setOnClickListener(this);
        _prodImage4.setOnClickListener(this);

        prod_url1 = Globals.loadPreferences(ct, "product1");
        prod_url2 = Globals.loadPreferences(ct, "product2");
        prod_url3 = Globals.loadPreferences(ct, "product3");
        prod_url4 = Globals.loadPreferences(ct, "product4");

        // An empty URL shows the placeholder tinted with inverse_color. Only a filled first slot
        // makes mProductsLayout visible; filled slots 2 to 4 on their own do not.
        if (prod_url1.isEmpty()) {
            _prodImage1.clearColorFilter();
            _prodImage1.setColorFilter(getResources().getColor(R.color.inverse_color));
        } else {
            mProductsLayout.setVisibility(View.VISIBLE);
            _prodImage1.clearColorFilter();
            ImageUtils.load(this, prod_url1, _prodImage1, R.drawable.loading_icon);
        }
        if (prod_url2.isEmpty()) {
            _prodImage2.clearColorFilter();
            _prodImage2.setColorFilter(getResources().getColor(R.color.inverse_color));
        } else {
            _prodImage2.clearColorFilter();
            ImageUtils.load(this, prod_url2, _prodImage2, R.drawable.loading_icon);
        }
        if (prod_url3.isEmpty()) {
            _prodImage3.setColorFilter(getResources().getColor(R.color.inverse_color));
        } else {
            _prodImage3.clearColorFilter();
            ImageUtils.load(this, prod_url3, _prodImage3, R.drawable.loading_icon);
        }
        if (prod_url4.isEmpty()) {
            _prodImage4.setColorFilter(getResources().getColor(R.color.inverse_color));
        } else {
            _prodImage4.clearColorFilter();
            ImageUtils.load(this, prod_url4, _prodImage4, R.drawable.loading_icon);
        }


        _staffName.setText(Globals.loadPreferences(ct, "name"));
        _staffDesignation.setText(Globals.loadPreferences(ct, "designation"));
        // The description is stored as HTML and shown through Html.fromHtml, so SubmitData later
        // sends the field's rendered text rather than the stored markup.
        _staffDescription.setText(Html.fromHtml(Globals.loadPreferences(ct, "description")));
        ImageUtils.load(this, Globals.loadPreferences(ct, "image"), _profileImage, R.drawable.logo);


        updateHoursDays();

        // The temp photo goes on external storage when it is mounted and in the app's private
        // files directory otherwise. Either way, the upload and the crop share this one file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Downloads the current profile image into mFileTemp off the UI thread, so an unchanged
        // photo can still be uploaded. UrlToFile skips the write if a crop has already finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlToFile(Globals.loadPreferences(ct, "image"));
            }
        }).start();


        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmentedcontrol);
        segmentedGroup.setTintColor(getResources().getColor(R.color.inverse_color), getResources().getColor(R.color.main_color));

        // Every section is hidden first, and then only the one matching the checked segment is
        // shown. An id outside the three cases leaves all sections hidden.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                productsLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.GONE);
                bioLayout.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.seg_hours:
                        hoursLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.seg_bio:
                        bioLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.seg_product:
                        productsLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Refresh starts the login request and drops back to read-only mode at once. init runs
        // here and again in refresh's callback after the new data is stored.
        _refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refresh();
                isEdit = false;
                _editInfo.setImageResource(R.drawable.edit_btn);
                init(isEdit);
            }
        });

        // From read-only, this enters edit mode, shows all products and swaps the icon to cloud.
        // From edit mode, it clears isEdit before starting SubmitData, so that task's
        // onPostExecute locks the fields again.
        _editInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isEdit) {
                    isEdit = false;
                    _editInfo.setImageResource(R.drawable.edit_btn);
                    SubmitData sd = new SubmitData();
                    sd.execute();
                } else {
                    mProductsLayout.setVisibility(View.VISIBLE);
                    isEdit = true;
                    init(isEdit);
                    _editInfo.setImageResource(R.drawable.cloud);
                }
            }
        });

        // The screen always starts read-only.
        init(isEdit);

    }

    /**
     * Resends the stored login request. On a response, it saves the login through UserManager,
     * passing the negation of the current user's isSwitched() as the second argument, and then
     * copies the profile fields into preferences. A JSONException from toJsonObject or
     * handleLoginResponse is printed and skips init.
     */
    private void refresh() {
        RequestManager manager = new RequestManager(this);
        manager.login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                // A refreshed login is still the signed-in user's: auto-login and pushes read isLogin.
                loginResponse.isLogin = true;
                UserManager.setLoginResponse(loginResponse, !UserManager.getCurrentUser().isSwitched());
                try {
                    handleLoginResponse(ct, loginResponse.toJsonObject());
                    init(isEdit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies each field of the login JSON into the preference key of the same name. getString
     * throws JSONException at the first missing key, and the keys saved before it stay written, so
     * a partial response leaves old and new values mixed.
     */
    public static void handleLoginResponse(Context ct, JSONObject jsonObject) throws JSONException {
        Globals.savePreferences(ct, "staff_id", jsonObject.getString("staff_id"));
        Globals.savePreferences(ct, "name", jsonObject.getString("name"));
        Globals.savePreferences(ct, "designation", jsonObject.getString("designation"));
        Globals.savePreferences(ct, "image", jsonObject.getString("image"));
        Globals.savePreferences(ct, "description", jsonObject.getString("description"));

        Globals.savePreferences(ct, "product1_name", jsonObject.getString("product1_name"));
        Globals.savePreferences(ct, "product1", jsonObject.getString("product1"));
        Globals.savePreferences(ct, "product2_name", jsonObject.getString("product2_name"));
        Globals.savePreferences(ct, "product2", jsonObject.getString("product2"));
        Globals.savePreferences(ct, "product3_name", jsonObject.getString("product3_name"));
        Globals.savePreferences(ct, "product3", jsonObject.getString("product3"));
        Globals.savePreferences(ct, "product4_name", jsonObject.getString("product4_name"));
        Globals.savePreferences(ct, "product4", jsonObject.getString("product4"));
        Globals.savePreferences(ct, "email", jsonObject.getString("email"));
        Globals.savePreferences(ct, "timing_id", jsonObject.getString("timing_id"));
        Globals.savePreferences(ct, "days", jsonObject.getString("days"));
        Globals.savePreferences(ct, "hours", jsonObject.getString("hours"));
    }

    /*
     * this Class for editing and posting the data to server
     */
    class SubmitData extends AsyncTask<Void, Integer, String> {

        /**
         * The three field values are read in onPreExecute on the UI thread, because doInBackground
         * runs on a worker thread and must not touch the views.
         */
        String staffNameStr, desgStr, descStr;

        ProgressDialog pd;

        protected void onPreExecute() {
            super.onPreExecute();
            staffNameStr = _staffName.getText().toString().trim();
            desgStr = _staffDesignation.getText().toString().trim();
            descStr = _staffDescription.getText().toString().trim();

            pd = Globals.createProgressDialog(ct);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg) {

            // Posts to STAFF_EDIT with the stored staff_id appended. Each product name travels
            // with whatever its static mProdNPath holds, and mFileTemp carries the profile photo.
            String result = ServerMethod.postProfileData(Globals.STAFF_EDIT + Globals.loadPreferences(ct, "staff_id"),
                    staffNameStr, Globals.loadPreferences(ct, "email"), desgStr, descStr,
                    prodname1, mProd1Path, prodname2, mProd2Path, prodname3, mProd3Path, prodname4,
                    mProd4Path, mFileTemp);

            Log.v("devuser", "Staff Edit Response::::" + result);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // This runs before the result is checked. The edit button has already cleared isEdit,
            // so the fields lock again even when the save fails.
            init(isEdit);
            // An empty body, a body without the text "status", or unparsable JSON all show the
            // same retry alert. Status "false" shows the server's msg, and "true" stores the
            // returned fields. For example, {"status":"false","msg":"X"} shows the alert "X" and
            // stores nothing.
            if (result.length() != 0) {
                if (result.contains("status")) {

                    JSONObject json = null;

                    try {
                        json = new JSONObject(result);

                        String status = json.getString("status");

                        if (status.equalsIgnoreCase("false")) {
                            String msg = json.getString("msg");
                            Globals.showAlert(ct, "Error", msg);

                        } else if (status.equalsIgnoreCase("true")) {
                            // Unlike handleLoginResponse, this saves no timing_id, days or hours.
                            // A missing key throws at that point, keeps the keys saved before it,
                            // and shows the retry alert.
                            Globals.savePreferences(ct, "staff_id", json.getString("staff_id"));
                            Globals.savePreferences(ct, "name", json.getString("name"));
                            Globals.savePreferences(ct, "designation", json.getString("designation"));
                            Globals.savePreferences(ct, "image", json.getString("image"));
                            Globals.savePreferences(ct, "description", json.getString("description"));

                            Globals.savePreferences(ct, "product1_name", json.getString("product1_name"));
                            Globals.savePreferences(ct, "product1", json.getString("product1"));
                            Globals.savePreferences(ct, "product2_name", json.getString("product2_name"));
                            Globals.savePreferences(ct, "product2", json.getString("product2"));
                            Globals.savePreferences(ct, "product3_name", json.getString("product3_name"));
                            Globals.savePreferences(ct, "product3", json.getString("product3"));
                            Globals.savePreferences(ct, "product4_name", json.getString("product4_name"));
                            Globals.savePreferences(ct, "product4", json.getString("product4"));

                            Globals.savePreferences(ct, "email", json.getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Globals.showAlert(ct, "Error", "Please try again later");
                    }

                } else {
                    Globals.showAlert(ct, "Error", "Please try again later");
                }
            } else {
                Globals.showAlert(ct, "Error", "Please try again later");
            }

        }
    }

    // Product Deleting
    class DeleteProduct extends AsyncTask<Void, String, String> {

        /**
         * prod_url is the slot's image URL, sent as the product query parameter, and prodpos picks
         * which slot's preferences (1 to 4) are cleared on success.
         */
        String prod_url;
        int prodpos;

        ProgressDialog pd;

        public DeleteProduct(String prod_url, int prodpos) {
            this.prod_url = prod_url;
            this.prodpos = prodpos;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd = Globals.createProgressDialog(ct);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg) {

            // The request URL is STAFF_EDIT's sibling endpoint DELETE_PRODUCT plus the staff_id,
            // with the image URL appended as the product parameter. onPostExecute parses the
            // returned string as JSON.
            String res = ServerMethod.getSourceCode(Globals.DELETE_PRODUCT + Globals.loadPreferences(ct, "staff_id")
                    + "?product=" + prod_url);

            Log.v("devuser", "prod url:" + Globals.DELETE_PRODUCT + Globals.loadPreferences(ct, "staff_id")
                    + "?product=" + prod_url);

            Log.v("devuser", "prod response:" + res);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // Only a status of exactly "true" (case-sensitive, unlike SubmitData) clears that
            // slot's name and URL preferences; any other status shows a toast. The slot's views
            // were already cleared in onClick, and the prod_urlN and prodnameN fields are not
            // changed here. A parse error is only printed.
            try {
                JSONObject json = new JSONObject(result);
                String res = json.getString("status");
                if (res.equals("true")) {
                    if (prodpos == 1) {
                        Globals.savePreferences(ct, "product1_name", "");
                        Globals.savePreferences(ct, "product1", "");
                    } else if (prodpos == 2) {
                        Globals.savePreferences(ct, "product2_name", "");
                        Globals.savePreferences(ct, "product2", "");
                    } else if (prodpos == 3) {
                        Globals.savePreferences(ct, "product3_name", "");
                        Globals.savePreferences(ct, "product3", "");
                    } else if (prodpos == 4) {
                        Globals.savePreferences(ct, "product4_name", "");
                        Globals.savePreferences(ct, "product4", "");
                    }
                } else {
                    Toast.makeText(ct, "Product not deleted", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads days and hours from preferences into the fields and views. It runs in onCreate and in
     * every onResume, so changes saved while another screen was on top appear on return. The item
     * layout is only ever made visible here, never hidden again.
     */
    void updateHoursDays() {
        days = Globals.loadPreferences(ct, "days");
        hours = Globals.loadPreferences(ct, "hours");

        if (!TextUtils.isEmpty(days)) {
            mItemLayout.setVisibility(View.VISIBLE);
        }

        _staffDays.setText(days);
        _staffHours.setText(hours);
    }

    /**
     * Switches the three text fields and the four product images between editable and read-only.
     * In edit mode, a slot whose URL contains "vendorhost" (in any case) keeps its image and gets
     * a delete button, and any other slot shows the tinted add_product placeholder. Leaving edit
     * mode hides the delete buttons but leaves the placeholders in place.
     */
    void init(boolean editable) {
        _staffName.setFocusableInTouchMode(editable);
        _staffDesignation.setFocusableInTouchMode(editable);
        _staffDescription.setFocusableInTouchMode(editable);

        _staffName.setCursorVisible(editable);
        _staffDesignation.setCursorVisible(editable);
        _staffDescription.setCursorVisible(editable);

        _staffName.setFocusable(editable);
        _staffDesignation.setFocusable(editable);
        _staffDescription.setFocusable(editable);

        _staffName.setClickable(editable);
        _staffDesignation.setClickable(editable);
        _staffDescription.setClickable(editable);

        // setOnClickListener in onCreate made these images clickable. init runs after it, so in
        // read-only mode taps on product images are ignored.
        _prodImage1.setClickable(editable);
        _prodImage2.setClickable(editable);
        _prodImage3.setClickable(editable);
        _prodImage4.setClickable(editable);

        if (editable) {

            _staffName.setBackgroundResource(R.color.profile_edit_clor);
            _staffDesignation.setBackgroundResource(R.color.profile_edit_clor);
            _staffDescription.setBackgroundResource(R.color.profile_edit_clor);

            _addService.setVisibility(View.VISIBLE);
            _addHours.setVisibility(View.VISIBLE);
            if (prod_url1.toLowerCase().contains("vendorhost")) {
                del_prod1.setVisibility(View.VISIBLE);
                _prodImage1.clearColorFilter();
            } else {
                _prodImage1.setImageResource(R.drawable.add_product);
                _prodImage1.setColorFilter(getResources().getColor(R.color.inverse_color));
            }
            if (prod_url2.toLowerCase().contains("vendorhost")) {
                del_prod2.setVisibility(View.VISIBLE);
                _prodImage2.clearColorFilter();
            } else {
                _prodImage2.setImageResource(R.drawable.add_product);
                _prodImage2.setColorFilter(getResources().getColor(R.color.inverse_color));
            }
            if (prod_url3.toLowerCase().contains("vendorhost")) {
                del_prod3.setVisibility(View.VISIBLE);
                _prodImage3.clearColorFilter();
            } else {
                _prodImage3.setImageResource(R.drawable.add_product);
                _prodImage3.setColorFilter(getResources().getColor(R.color.inverse_color));
            }
            if (prod_url4.toLowerCase().contains("vendorhost")) {
                del_prod4.setVisibility(View.VISIBLE);
                _prodImage4.clearColorFilter();
            } else {
                _prodImage4.setImageResource(R.drawable.add_product);
                _prodImage4.setColorFilter(getResources().getColor(R.color.inverse_color));
            }
        } else {


            _addService.setVisibility(View.GONE);
            _addHours.setVisibility(View.GONE);
            _staffName.setBackgroundResource(android.R.color.transparent);
            _staffDesignation.setBackgroundResource(android.R.color.transparent);
            _staffDescription.setBackgroundResource(android.R.color.transparent);


            del_prod1.setVisibility(View.GONE);
            del_prod2.setVisibility(View.GONE);
            del_prod3.setVisibility(View.GONE);
            del_prod4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Rereads days and hours, for example after returning from StaffHours.
        super.onResume();
        updateHoursDays();
    }

    /*
     * onClick Methods
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.add_hours:
                Intent hoursIntent = new Intent(ct, StaffHours.class);
                // Days and hours are split on newlines into parallel arrays. For example,
                // "Mon\nTue" becomes ["Mon","Tue"], and an empty preference becomes a one-element
                // array holding an empty string.
                hoursIntent.putExtra("days", days.split("\n"));
                hoursIntent.putExtra("hours", hours.split("\n"));
                hoursIntent.putExtra("isAddorOther", "Add");
                startActivity(hoursIntent);
                break;


            case R.id.prod_image1:
                addProduct(1);
                break;
            case R.id.prod_image2:
                addProduct(2);
                break;
            case R.id.prod_image3:
                addProduct(3);
                break;
            case R.id.prod_image4:
                addProduct(4);
                break;

            case R.id.prod_delete1:
                // The slot is cleared on screen before the server answers. DeleteProduct then
                // clears its preferences only if the delete succeeds.
                _prodImage1.setImageResource(R.drawable.add_product);
                mProd1.setText("");
                del_prod1.setVisibility(View.GONE);
                DeleteProduct dp = new DeleteProduct(prod_url1, 1);
                dp.execute();

                break;
            case R.id.prod_delete2:
                _prodImage2.setImageResource(R.drawable.add_product);
                mProd2.setText("");
                del_prod2.setVisibility(View.GONE);
                DeleteProduct dp2 = new DeleteProduct(prod_url2, 2);
                dp2.execute();
                break;
            case R.id.prod_delete3:
                _prodImage3.setImageResource(R.drawable.add_product);
                mProd3.setText("");
                del_prod3.setVisibility(View.GONE);
                DeleteProduct dp3 = new DeleteProduct(prod_url3, 3);
                dp3.execute();
                break;
            case R.id.prod_delete4:
                _prodImage4.setImageResource(R.drawable.add_product);
                mProd4.setText("");
                del_prod4.setVisibility(View.GONE);
                DeleteProduct dp4 = new DeleteProduct(prod_url4, 4);
                dp4.execute();
                break;

            // In edit mode a tap picks a new photo; otherwise it views mFileTemp, the downloaded
            // or cropped copy.
            case R.id.profile_pic:
                if (isEdit) {
                    selectImage();
                } else {
                    viewImage(mFileTemp);
                }
                break;

        }

    }

    /**
     * The slot number 1 to 4 is used as both the whichprod extra and the request code, which is
     * why onActivityResult treats request codes 1 to 4 as product results.
     */
    void addProduct(int whichprod) {
        Intent addProd = new Intent(ct, AddProduct.class);
        addProd.putExtra("whichprod", whichprod);
        startActivityForResult(addProd, whichprod);


    }

    /**
     * Branches are chosen by comparing item labels, so a renamed label needs its branch changed
     * too. Both the camera and the gallery choice return through onActivityResult to doCrop.
     */
    private void selectImage() {

        final CharSequence[] items = {"Camera", "Our Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(MyProfile.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Pick Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {

                    Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");

                    // The camera writes its image to temp.jpg on external storage, and captureUri
                    // remembers that file for the crop step.
                    File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    captureUri = Uri.fromFile(file);
                    startActivityForResult(cameraintent, REQUEST_CAMERA);

                } else if (items[item].equals("Our Gallery")) {

                    Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryintent, SELECT_FILE);

                } else if (items[item].equals("Cancel")) {

                    dialog.dismiss();

                }
            }
        });
        builder.show();
    }

    /**
     * Requests a 200x200 square crop returned as a Bitmap in the result extras. If no activity
     * matches, a toast is shown and the photo stays unchanged. Otherwise the first matching
     * activity is launched explicitly with the given request code, so no chooser appears.
     */
    private void doCrop(int requestCode, Uri cropuri) {

        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();

        if (size == 0) {

            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

            return;
        } else {

            intent.setDataAndType(cropuri, "image/*");

            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            if (size >= 1) {

                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, requestCode);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any cancelled or failed result returns here, including product slots, and
        // super.onActivityResult is then not called.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {

            case SELECT_FILE:
                Uri resUri = data.getData();
                doCrop(CROP_IMAGE, resUri);
                break;
            case REQUEST_CAMERA:
                doCrop(CROP_IMAGE, captureUri);
                break;

            // The cropped bitmap is shown even when it is null, but only a non-null bitmap is
            // written to mFileTemp for upload.
            case CROP_IMAGE:
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    _profileImage.setImageBitmap(photo);
                    if (photo != null) {
                        getFileFromBitmap(photo);
                    }
                }
                break;

            // The "result" extra, which defaults to 1 when absent, picks the slot to refresh,
            // independently of the request code that came back. For example, request 3 with result
            // 2 updates slot 2. Uri.fromFile throws on a null file, so the matching mProdNPath
            // must be set before AddProduct returns.
            case 1:
            case 2:
            case 3:
            case 4:
                if (resultCode == RESULT_OK) {
                    int res = data.getIntExtra("result", 1);
                    if (res == 1) {
                        _prodImage1.clearColorFilter();
                        _prodImage1.setImageURI(Uri.fromFile(mProd1Path));
                        mProd1.setText(prodname1);
                    }
                    if (res == 2) {
                        _prodImage2.clearColorFilter();
                        _prodImage2.setImageURI(Uri.fromFile(mProd2Path));
                        mProd2.setText(prodname2);
                    }
                    if (res == 3) {
                        _prodImage3.clearColorFilter();
                        _prodImage3.setImageURI(Uri.fromFile(mProd3Path));
                        mProd3.setText(prodname3);
                    }
                    if (res == 4) {
                        _prodImage4.clearColorFilter();
                        _prodImage4.setImageURI(Uri.fromFile(mProd4Path));
                        mProd4.setText(prodname4);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and overwrites mFileTemp. photoCropped is set
     * first, under the lock UrlToFile uses, so a download that finishes later skips its write. If
     * the file cannot be opened, the method returns with the flag already set.
     */
    private void getFileFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bitmapdata = bytes.toByteArray();

        synchronized (this) { photoCropped = true; }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mFileTemp);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        try {
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies until the end of the stream in 1024-byte chunks, writing only the bytes each read
     * returned. Neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * try-with-resources closes both streams. The URL is parsed before the file is opened, so a
     * malformed or empty URL leaves the file untouched, while a failure while writing can leave it
     * partly written. All errors are only logged.
     */
    public void UrlToFile(String urlStr) {
        try (InputStream in = new URL(urlStr).openStream();
             ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            copyStream(in, buf);
            // The whole image is buffered in memory first, so the file is opened only after a
            // complete download. The lock and the flag check make a cropped photo win whichever
            // thread gets there first, and returning here still closes both streams.
            synchronized (this) {
                if (photoCropped) return;
                try (OutputStream out = new FileOutputStream(mFileTemp)) {
                    buf.writeTo(out);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: rotate-90, 180 and 270 give 90, 180 and 270.
     * Normal, missing, mirrored or other values give 0, and so does any exception, such as an
     * unreadable file.
     */
    public static int getFileOrientation(String filename) {

        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(filename);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;

            }
        } catch (Exception e) {
        }

        return rotate;
    }
}
