/*
 * Lets the user pick or capture one image or video, enter a description and upload both to the
 * social media module. Tapping the add view or the thumbnail opens an image/video chooser. The
 * picker's result arrives in onActivityResult, which sets imageOrVideo and the thumbnail. The
 * module id is read from the stored salon and, if it is empty, fetched in onViewCreated and
 * cached. The done menu action checks the description, the file and the module id before sending
 * an SMURequest, and a successful response clears the form.
 */
package com.fenvarix.ui.screens.smu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cybetor.base.BaseFragment;
import com.cybetor.models.BaseResponse;
import com.cybetor.models.ModulesResponse;
import com.cybetor.models.reports.OnResponse;
import com.cybetor.network.ImagePicker;
import com.cybetor.network.ImageUtils;
import com.cybetor.network.RequestManager;
import com.cybetor.ui.managers.UserManager;
import com.cybetor.utils.Config;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;
import com.fenvarix.R;
import com.fenvarix.ui.screens.HomeActivity;

import java.io.File;
import java.io.IOException;

public class SocialMediaUploadFragment extends BaseFragment {

    /**
     * Maximum video length in seconds. It is passed to the video camera and, with a one-second
     * margin, used to check picked videos.
     */
    private static final int DURATION_LIMIT = 15;
    ImageView mAddImage, mThumbnail;
    EditText mDescription;
    /**
     * The chosen media file. Null means nothing valid is selected, which blocks uploading.
     */
    File imageOrVideo;
    ImagePicker imagePicker;
    String socialModuleId = "";

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_social_media_upload;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.social_media_upload);

        mDescription = (EditText) view.findViewById(R.id.edit_description);

        mAddImage = bindImage(R.id.add_image);
        mAddImage.setOnClickListener(this);

        mThumbnail = bindImage(R.id.image_thumbnail);
        mThumbnail.setOnClickListener(this);

        setHasOptionsMenu(true);
        imagePicker = new ImagePicker(activity);

        // fetch Social module id
        socialModuleId = UserManager.getSocialMedialModuleId();
        // The module id is fetched from the server only when the cached value is empty. Until the
        // response arrives, socialModuleId stays empty and uploadFile refuses with an alert.
        if (TextUtils.isEmpty(socialModuleId)) {
            new RequestManager(activity).getSalonModules(UserManager.getMySalon().salonId, new OnResponse<ModulesResponse>() {
                @Override
                public void onResponse(ModulesResponse modulesResponse) {
                    Utils.log(this, "modulesResponse.toString() : " + modulesResponse.toString());
                    // Storing the modules on the salon first lets getSocialMedialModuleId find the
                    // id, and saveMySalon persists it so later openings skip this request.
                    UserManager.getMySalon().setModules(modulesResponse.modules);
                    socialModuleId = UserManager.getSocialMedialModuleId();
                    UserManager.saveMySalon();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_upload, menu);
        ((HomeActivity) activity).hideMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            uploadFile();
        }
        // Returning false leaves the item unconsumed, so other handlers may still see it.
        return false;
    }

    /**
     * The checks run in order: description, then file, then module id. Only the first one that
     * fails is reported.
     */
    private void uploadFile() {
        activity.hideKeyboard(mDescription);
        String description = mDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            showAlert("Please Enter Description");
        } else if (imageOrVideo == null) {
            showAlert("Please Add Image or Video");
        } else {
            String salonId = UserManager.getMySalon().salonId;
            String staffId = UserManager.getCurrentUser().staffId;

            Utils.log(this, "socialModuleId : " + socialModuleId);
            if (TextUtils.isEmpty(socialModuleId)) {
                showAlert("Social Module Not Found.");
                return;
            }

            // The request is built from the current salon and staff ids and sent with the selected
            // file to the SMU endpoint.
            new RequestManager(activity).uploadSocialMediaFile(new SMURequest(salonId, staffId, socialModuleId, description).toRequest(Config.urlSMU(), imageOrVideo), new OnResponse<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    // After a successful upload the thumbnail, description and chosen file are
                    // cleared.
                    imageOrVideo = null;
                    mThumbnail.setImageBitmap(null);
                    mDescription.setText("");
                    activity.showSnackBar(R.string.uploaded_successfully);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker turns the result into a file path. An empty path leaves the current selection
        // and thumbnail unchanged.
        String path = imagePicker.onActivityResult(getContext(), requestCode, resultCode, data);

        if (!TextUtils.isEmpty(path)) {
            imageOrVideo = new File(path);
            if (FileUtils.isImage(path)) {
                ImageUtils.loadFileImage(getContext(), path, mThumbnail);
            } else if (FileUtils.isVideo(path)) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(getContext(), Uri.fromFile(imageOrVideo));
                // The duration comes back as text in milliseconds and is parsed below.
                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                long duration = Utils.parseLong(durationStr);
                // The limit is 15 * 1000 + 1000 = 16000 ms. A 15.8 s clip gets a thumbnail, while
                // a 16.5 s clip is rejected: imageOrVideo is reset and the old thumbnail stays.
                if (duration <= (DURATION_LIMIT * 1000) + 1000) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    mThumbnail.setImageBitmap(thumb);
                } else {
                    imageOrVideo = null;
                    activity.showSnackBar(getString(R.string.allowed_video_size_is_s, DURATION_LIMIT));
                }
            }
        }
    }

    public void onImageClick() {
        activity.hideKeyboard(mDescription);
        // All three permissions are needed because the following options may read the gallery or
        // write a camera file.
        if (activity.isReadStoragePermissionGranted() && activity.isWriteStoragePermissionGranted() && activity.isCameraPermissionGranted()) {
            // Option 0 opens the gallery and option 1 the camera, matching the order of the
            // image_options array.
            activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.image_options), (dialog1, option) -> {
                switch (option) {
                    case 0:
                        onImageGalleryClick();
                        break;

                    case 1:
                        onImageCameraClick();
                        break;
                }
            });

        } else {
            activity.requestStorageAndCameraPermission();
            // Once permission is granted this method runs again, so the options dialog then opens.
            activity.setOnPermissionGrantAction(permission -> onImageClick());
        }
    }

    public void onImageGalleryClick() {
        imagePicker.openGallery(this);
    }

    public void onImageCameraClick() {
        // Each capture gets a timestamped file name in the camera directory, so earlier captures
        // are not overwritten.
        File cameraFile = new File(FileUtils.getCameraDirectory(), "smu_" + System.currentTimeMillis() + ".jpg");
        imagePicker.openCamera(this, cameraFile);
    }

    public void onVideoClick() {
        activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.video_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        imagePicker.openVideoGallery(SocialMediaUploadFragment.this);
                        break;
                    case 1:
                        File videoFile = new File(FileUtils.getCameraDirectory() + "/smu_" + System.currentTimeMillis() + ".mp4");
                        // The limit is handed to the camera picker, and the returned clip is still
                        // checked in onActivityResult.
                        imagePicker.openVideoCamera(SocialMediaUploadFragment.this, videoFile, DURATION_LIMIT);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both the add button and the thumbnail land here. Option 0 leads to the image flow and
        // option 1 to the video flow.
        activity.showAlert(getString(R.string.choose_options), getResources().getStringArray(R.array.social_media_options), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        onImageClick();
                        break;
                    case 1:
                        onVideoClick();
                        break;
                }
            }
        });
    }
}
