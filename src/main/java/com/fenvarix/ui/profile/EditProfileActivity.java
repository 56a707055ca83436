package com.fenvarix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cybetor.base.BaseActivity;
import com.cybetor.models.User;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.FileUtils;
import com.fenvarix.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the current user's name, designation, bio and photo. The "User" extra carries the edited
 * values to wsprovider/staff_edit; only a "true" reply copies them into the cached user, so
 * ProfileActivity shows them on resume.
 */
public class EditProfileActivity extends BaseActivity {

    User user;
    EditText mName, mDesignation, mBio;
    ImageView mPhoto;
    ImagePicker imagePicker;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setTitle(R.string.edit_profile);
        showBackArrow();
        user = getIntent().getParcelableExtra(User.class.getSimpleName());
        imagePicker = new ImagePicker(this);
        mName = bindEdit(R.id.edit_name);
        mDesignation = bindEdit(R.id.edit_designation);
        mBio = bindEdit(R.id.edit_bio);
        mPhoto = bindImage(R.id.circle_image_profile);
        mName.setText(user.name);
        mDesignation.setText(user.designation);
        mBio.setText(Html.fromHtml(user.bioDescription == null ? "" : user.bioDescription).toString().trim());
        ImageUtils.load(this, user.image, mPhoto);
        mPhoto.setOnClickListener(this::onPhotoClick);
        bindButton(R.id.button_save).setOnClickListener(this::onSaveClick);
    }

    public void onPhotoClick(View view) {
        showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialog, i) -> {
            // Indexes follow R.array.image_options: 0 is gallery, 1 is camera.
            if (i == 0) {
                imagePicker.openGallery(this);
            } else {
                imagePicker.openCamera(this, new File(FileUtils.getCameraDirectory(), "profile_" + System.currentTimeMillis() + ".jpg"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (!TextUtils.isEmpty(path)) {
            imagePath = path;
            ImageUtils.loadFileImage(this, path, mPhoto);
        }
    }

    public void onSaveClick(View view) {
        String name = mName.getText().toString().trim();
        if (name.isEmpty()) {
            mName.setError(getString(R.string.enter_name));
            return;
        }
        user.setName(name);
        user.setDesignation(mDesignation.getText().toString().trim());
        user.setBioDescription(mBio.getText().toString().trim());
        new RequestManager(this).editProfile(user, imagePath, new OnResponse<String>() {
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
            User current = UserManager.getCurrentUser();
            current.setName(json.optString("name", user.name));
            current.setDesignation(json.optString("designation", user.designation));
            current.setBioDescription(json.optString("description", user.bioDescription));
            current.setImage(json.optString("image", current.image));
            UserManager.setCurrentUser(current);
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            showAlert(getString(R.string.error_try_again));
        }
    }
}
