/*
 * Profile screen for the current user: onResume reads the user from UserManager and inflateData
 * fills the name, designation, days, hours, HTML bio, photo and a two-column product grid. Section
 * headers turn INVISIBLE, keeping their space, when their section is empty. Tapping the photo
 * opens ViewImageActivity with the image url, and tapping a product opens ViewProductActivity. The
 * edit action opens EditProfileActivity with the shown user and appears only when canEditProfile
 * is set. reload logs in again with the stored credentials and refills the screen; updateInPref
 * blanks a product's stored url and name preferences.
 */
package com.fenvarix.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.base.CommonRecyclerView;
import com.cybetor.models.LoginResponse;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.components.CircleImageView;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.ui.managers.UserPreferences;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.profile.MyProfile;

import org.json.JSONException;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        showBackArrow();
        setTitle(R.string.profile);
        bindViews();
    }

    TextView mHoursHeader;
    TextView mBioHeader;
    TextView mProductHeader;
    TextView mDays;
    TextView mHours;
    TextView mBio;
    TextView mName;
    TextView mDesignation;
    CircleImageView mProfileIcon;
    CommonRecyclerView mProducts;


    private void bindViews() {
        mHoursHeader = bindText(R.id.text_hours_header);
        mBioHeader = bindText(R.id.text_bio_header);
        mProductHeader = bindText(R.id.text_products_header);
        mDays = bindText(R.id.text_days);
        mHours = bindText(R.id.text_hours);
        mBio = bindText(R.id.bio);
        mName = bindText(R.id.text_name);
        mDesignation = bindText(R.id.text_designation);
        mProfileIcon = (CircleImageView) findViewById(R.id.circle_image_profile);
        mProducts = (CommonRecyclerView) findViewById(R.id.recycler_view_products);
    }


    /**
     * Set by inflateData so that the edit action and the photo click use the user last shown.
     */
    User user;

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserManager.getCurrentUser();
        inflateData(user);
    }

    private void inflateData(User user) {
        this.user = user;
        mDays.setText(user.days);
        mHours.setText(user.hours);
        mBio.setText(Html.fromHtml(user.bioDescription));
        mName.setText(user.name);
        mDesignation.setText(user.designation);
        // headers are only shown when their section has content
        if (TextUtils.isEmpty(user.hours)) {
            mHoursHeader.setVisibility(View.INVISIBLE);
        } else {
            mHoursHeader.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.bioDescription)) {
            mBioHeader.setVisibility(View.INVISIBLE);
        } else {
            mBioHeader.setVisibility(View.VISIBLE);
        }
        if (!Utils.isValid(user.products)) {
            mProductHeader.setVisibility(View.INVISIBLE);
        } else {
            mProductHeader.setVisibility(View.VISIBLE);
        }
        ImageUtils.load(getApplicationContext(), user.image, mProfileIcon);
        // Both listeners are set again on every inflateData, replacing the ones from the previous
        // fill.
        mProducts.setOnItemClickListener(new BaseRecycledAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(Product product) {
                startActivity(ViewProductActivity.class, product);
            }
        });
        mProducts.setGridAdapter(new ProductsAdapter(), user.products, 2);
        mProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewImageActivity.navigateWithUrl(ProfileActivity.this, user.image);
            }
        });
    }

    MenuItem mEditUpload;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        mEditUpload = menu.findItem(R.id.action_edit_upload);
        User user = UserManager.getCurrentUser();
        // Visibility is read once, when the menu is created, from the user current at that moment.
        mEditUpload.setVisible(user.canEditProfile);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_edit_upload) {
            startActivity(EditProfileActivity.class, this.user);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void reload() {
        RequestManager manager = new RequestManager(this);
        manager.login(UserPreferences.loginRequest(), new OnResponse<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                UserManager.setLoginResponse(response, false);
                try {
                    User user = UserManager.getCurrentUser();
                    inflateData(user);
                    MyProfile.handleLoginResponse(getApplicationContext(), response.toJsonObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes an empty string under the product's urlKey and nameKey; ViewProductActivity calls
     * this after a successful delete.
     */
    public static void updateInPref(Context context, Product product) {
        Globals.savePreferences(context, product.urlKey, "");
        Globals.savePreferences(context, product.nameKey, "");
    }
}
