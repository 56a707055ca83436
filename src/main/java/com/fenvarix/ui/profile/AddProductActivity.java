package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.profile.Product;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.ui.customviews.AddProductView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the empty product slot passed as the "Product" extra with a name and a picture, uploads it
 * to wsprovider/staff_edit and, on a "true" reply, adds it to the cached user and returns
 * RESULT_OK (MyProductsActivity rebuilds its grid from the cached user).
 */
public class AddProductActivity extends BaseActivity {

    Product product;
    AddProductView mImage;
    EditText mName;
    ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        setTitle(R.string.add_product);
        showBackArrow();
        product = getIntent().getParcelableExtra(Product.class.getSimpleName());
        imagePicker = new ImagePicker(this);
        mImage = (AddProductView) findViewById(R.id.apv_product);
        mName = bindEdit(R.id.edit_product_name);
        mImage.setOnClickListener(this::onImageClick);
        bindButton(R.id.button_save).setOnClickListener(this::onSaveClick);
    }

    public void onImageClick(View view) {
        showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialog, i) -> {
            // Indexes follow R.array.image_options: 0 is gallery, 1 is camera.
            if (i == 0) {
                imagePicker.openGallery(this);
            } else {
                imagePicker.openCamera(this, new File(FileUtils.getCameraDirectory(), "product_" + System.currentTimeMillis() + ".jpg"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(path)) {
            // Until the upload, the slot's url is the local picture, which Product.toFile sends.
            product.url = path;
            mImage.setDisplayOnly();
            ImageUtils.loadFileImage(this, path, mImage.mIcon);
        }
    }

    public void onSaveClick(View view) {
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(product.url)) {
            showSnackBar(R.string.please_select_image);
            return;
        }
        if (name.isEmpty()) {
            showSnackBar(R.string.enter_product_name);
            return;
        }
        product.name = name;
        new RequestManager(this).editProfile(UserManager.getCurrentUser(), product, new OnResponse<String>() {
            @Override
            public void onResponse(String response) {
                handleReply(response);
            }
        });
    }

    private void handleReply(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (!"true".equalsIgnoreCase(json.optString("status"))) {
                showAlert(json.optString("msg", getString(R.string.error_try_again)));
                return;
            }
            product.url = json.getString(product.urlKey);
            product.name = json.optString(product.nameKey, product.name);
            User user = UserManager.getCurrentUser();
            user.products.add(product);
            UserManager.setCurrentUser(user);
            // The legacy screens read the slots from preferences.
            Globals.savePreferences(this, product.urlKey, product.url);
            Globals.savePreferences(this, product.nameKey, product.name);
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            showAlert(getString(R.string.error_try_again));
        }
    }
}
