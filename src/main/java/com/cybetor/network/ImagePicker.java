/*
 * Launches camera, gallery and video pickers from a BaseActivity or support Fragment and turns the
 * returned results into local file paths. The open methods start an external activity under one of
 * the REQUEST_ codes and, for captures, remember the target file in capturedPath, so the caller
 * must route its activity result to one of the onActivityResult methods on the same instance,
 * which read that path back or replace it. The media selector lists every resolving camera and
 * gallery app in a dialog whose click handler picks the request code by intent action and asks for
 * camera permission when it is missing. Static helpers resolve content URIs to file paths, rotate
 * bitmaps by EXIF orientation and start media scans, while compress writes a sibling copy of an
 * image.
 */
package com.cybetor.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetor.base.BaseActivity;
import com.cybetor.base.BaseRecycledAdapter;
import com.cybetor.utils.FileUtils;
import com.cybetor.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePicker {
    /**
     * Same action string as MediaStore.ACTION_IMAGE_CAPTURE; in openDialog any intent whose action
     * is neither ACTION_PICK nor "Remove" is treated as a capture and launched with
     * REQUEST_IMAGE_CAPTURE.
     */
    public static final String ACTION_IMAGE_CAPTURE = "android.media.action.IMAGE_CAPTURE";
    /**
     * Result handlers compare requestCode against these values in if-else chains, so they must
     * stay distinct from each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE; being
     * non-final statics, reassigning one changes matching for every instance.
     */
    public static int REQUEST_IMAGE_CAPTURE = 1;
    public static int REQUEST_IMAGE_GALLERY = 2;
    public static int REQUEST_VIDEO_GALLERY = 3;
    public static int REQUEST_CROP_IMAGE = 4;
    public static int REQUEST_VIDEO_CAPTURE = 5;
    /**
     * Set only by openMediaSelector(BaseActivity, File) and reused by onActivityResultWithCrop as
     * the crop source after a capture, so it refers to the file chosen by the last selector call.
     */
    private Uri outputFileUri;
    /**
     * Path shared between an open call and the later result handling: it is set when a camera or
     * the selector is opened, replaced by gallery results, and read by the capture branches as the
     * location of the new photo or video.
     */
    private String capturedPath = "";
    int cropWidth = 200;
    int cropHeight = 200;
    int aspectX = 1;
    int aspectY = 1;
    BaseActivity activity;

    /**
     * Throws for a null activity, since dialogs, permission requests, FileProvider URIs, crop
     * launches and the compress snackbar all go through this field.
     */
    public ImagePicker(BaseActivity activity) {
        this.activity = activity;
        if (activity == null) {
            throw new NullPointerException("activity context required!");
        }
    }

    private Uri uriFromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = activity.getApplicationContext().getPackageName() + ".provider";
            return FileProvider.getUriForFile(activity, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Builds one explicit intent per resolved camera app and per gallery app, records the photo
     * target in capturedPath and shows the chooser; a null imageFile gets a new temp file first,
     * and if that creation throws, no dialog appears and capturedPath keeps its old value.
     */
    public void openMediaSelector(BaseActivity activity, File imageFile) {
        try {
            if (imageFile == null) {
                imageFile = createImageFile();
            }
            outputFileUri = uriFromFile(imageFile);
            // The camera app writes the full-size photo to outputFileUri instead of returning only
            // a thumbnail in the result extras.
            final Intent captureIntent = new Intent(ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

            // activitiesInfo and cameraIntents are parallel lists: the adapter draws row i from
            // activitiesInfo while the click handler launches cameraIntents.get(i), so every
            // append must go to both, camera apps first and gallery apps after.
            List<ResolveInfo> activitiesInfo = new ArrayList<>();
            final List<Intent> cameraIntents = new ArrayList<>();
            PackageManager packageManager = activity.getPackageManager();
            // collect all camera intents
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final Intent intent = new Intent(captureIntent);
                // Pinning the component makes the chosen row launch that exact app instead of
                // raising the system chooser again.
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntents.add(intent);
                activitiesInfo.add(res);
            }
            // collect all gallery intents
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
            for (ResolveInfo res : listGallery) {
                // Gallery activities whose package name contains this string are left out of both
                // lists.
                if (!res.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                    final Intent intent = new Intent(galleryIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cameraIntents.add(intent);
                    activitiesInfo.add(res);
                }
            }

            // Set before the dialog so a capture result can find the photo file; choosing a
            // gallery app instead leaves it here until the gallery result overwrites it.
            capturedPath = imageFile.getAbsolutePath();

            openDialog(activity, cameraIntents, activitiesInfo);
        } catch (IOException ex) {
        }
    }

    /**
     * Also replaces the stored activity, so later crop launches, gallery path lookups and compress
     * snackbars use the activity passed here.
     */
    @Deprecated
    public void openMediaSelector(BaseActivity activity) {
        try {
            this.activity = activity;
            openMediaSelector(activity, createImageFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void openMediaSelector() {
        try {
            openMediaSelector(activity, createImageFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void openMediaSelector(List<String> optionList, BaseRecycledAdapter.OnItemClickListener<String> listener) {
        try {
            openMediaSelector(activity, createImageFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Produces a unique file named like JPEG_yyyyMMdd_HHmmss_<random number>.jpg in the shared
     * public Pictures directory; File.createTempFile inserts the random number and throws
     * IOException if the directory is still missing or not writable after mkdirs.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return imageFile;
    }

    /**
     * Picks from external video storage; the result arrives under REQUEST_VIDEO_GALLERY, and the
     * matching branch of onActivityResult resolves it to a path.
     */
    public void openVideoGallery(Activity activity) {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        activity.startActivityForResult(galleryIntent, REQUEST_VIDEO_GALLERY);
    }

    public void openVideoGallery(Fragment fragment) {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        fragment.startActivityForResult(galleryIntent, REQUEST_VIDEO_GALLERY);
    }

    /**
     * Unlike the selector, no type is set here, so the external images URI stays on the intent and
     * apps are matched against that collection; the result uses REQUEST_IMAGE_GALLERY.
     */
    public void openGallery(Fragment fragment) {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        fragment.startActivityForResult(galleryIntent, REQUEST_IMAGE_GALLERY);
    }

    public void openGallery(Activity activity) {
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        activity.startActivityForResult(galleryIntent, REQUEST_IMAGE_GALLERY);
    }

    /**
     * Builds the same gallery rows as openMediaSelector but without camera apps or a temp file, so
     * capturedPath is left unchanged.
     */
    public void openGalleryOnly(BaseActivity activity) {
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        List<ResolveInfo> activitiesInfo = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        // collect all gallery intents
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            if (!res.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                final Intent intent = new Intent(galleryIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                cameraIntents.add(intent);
                activitiesInfo.add(res);
            }
        }

        openDialog(activity, cameraIntents, activitiesInfo);
    }

    /**
     * Starts the camera directly with REQUEST_IMAGE_CAPTURE and no permission check; capturedPath
     * is recorded right after the launch call, before the result can be delivered on the main
     * thread, so the capture branches read this file.
     */
    public void openCamera(Fragment fragment, File imageFile) {
        Uri imageUri = uriFromFile(imageFile);
        Intent captureIntent = new Intent(ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);


        fragment.startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
        capturedPath = imageFile.getAbsolutePath();
    }

    public void openCamera(Activity activity, File imageFile) {
        Uri imageUri = uriFromFile(imageFile);
        Intent captureIntent = new Intent(ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        activity.startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
        capturedPath = imageFile.getAbsolutePath();
    }

    /**
     * The capture branches of the result handlers match only when requestCode equals
     * REQUEST_IMAGE_CAPTURE; any other code must be handled by the caller.
     */
    public void openCamera(Fragment fragment, File imageFile, int requestCode) {
        Uri imageUri = uriFromFile(imageFile);
        Intent captureIntent = new Intent(ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        fragment.startActivityForResult(captureIntent, requestCode);
        capturedPath = imageFile.getAbsolutePath();
    }

    /**
     * Caps recording at 120 seconds through EXTRA_DURATION_LIMIT; the caller's requestCode is
     * used, and onActivityResult returns capturedPath unchanged for it unless it collides with a
     * gallery or image-capture code.
     */
    public void openVideoCamera(Activity activity, File videoFile, int requestCode) {
        Uri videoUri = uriFromFile(videoFile);
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        activity.startActivityForResult(captureIntent, requestCode);
        capturedPath = videoFile.getAbsolutePath();
    }

    /**
     * The third argument is the duration limit in seconds, not a request code; the result always
     * comes back under REQUEST_VIDEO_CAPTURE.
     */
    public void openVideoCamera(Fragment fragment, File videoFile, int durationInSeconds) {
        Uri videoUri = uriFromFile(videoFile);
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationInSeconds);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        fragment.startActivityForResult(captureIntent, REQUEST_VIDEO_CAPTURE);
        capturedPath = videoFile.getAbsolutePath();
    }

    public void openVideoCamera(Activity activity, File videoFile) {
        Uri videoUri = uriFromFile(videoFile);
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        activity.startActivityForResult(captureIntent, REQUEST_VIDEO_CAPTURE);
        capturedPath = videoFile.getAbsolutePath();
    }

    /**
     * The click handler takes cameraIntents.get(which), so row order must match the list order
     * built by the caller; gallery picks return under REQUEST_IMAGE_GALLERY, capture intents under
     * REQUEST_IMAGE_CAPTURE, and Cancel only dismisses.
     */
    private static void openDialog(BaseActivity activity, List<Intent> cameraIntents, List<ResolveInfo> activitiesInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setAdapter(buildAdapter(activity, activitiesInfo),
                (dialog, which) -> {
                    Intent intent = cameraIntents.get(which);
                    if (intent.getAction().equals(Intent.ACTION_PICK)) {
                        activity.startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
                    } else if (intent.getAction().equals("Remove")) {
                        // "Remove" entries start nothing
                    } else if (activity.isCameraPermissionGranted()) {
                        activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    } else {
                        // Without camera permission the launch is deferred to the permission
                        // callback, which starts the same intent with REQUEST_IMAGE_CAPTURE.
                        activity.requestCameraPermissions(permissions ->
                                activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE));
                    }
                });

        builder.setNegativeButton("Cancel", null);

        builder.show();
    }

    /**
     * Each row shows the icon and label of the matching ResolveInfo, loaded through the package
     * manager; a new row layout is built on every getView call, and every item id is 0.
     */
    private static BaseAdapter buildAdapter(Context ctx, List<ResolveInfo> activitiesInfo) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return activitiesInfo.size();
            }

            @Override
            public Object getItem(int position) {
                return activitiesInfo.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                final LinearLayout view = new LinearLayout(ctx);
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.setGravity(Gravity.CENTER_VERTICAL);

                final TextView appText = new TextView(ctx);
                // A left padding of 50 pixels separates the label from the icon placed before it
                // at index 0.
                appText.setPadding(50, 0, 0, 0);
                final ImageView appIcon = new ImageView(ctx);

                view.addView(appIcon, 0);
                view.addView(appText, 1);

                ResolveInfo info = activitiesInfo.get(position);
                appIcon.setImageDrawable(info.loadIcon(ctx.getPackageManager()));
                appText.setText(info.loadLabel(ctx.getPackageManager()).toString());

                return view;
            }
        };
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Starts the cropper from the given activity and always returns true, so callers go on to
     * return an empty string, and the cropped path arrives later under CropImage's request code.
     */
    private boolean runCropImage(Activity activity, Uri uri) {
        CropImage.activity(uri)
                .start(activity);
        return true;
    }

    public static String getImagePath(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String imagePath = "";
        if (contentUri.getScheme().compareTo("content") == 0) {

            Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
                cursor.close();
            } else {
                return imagePath;
            }
        } else if (contentUri.getScheme().compareTo("file") == 0) {
            try {
                File file = new File(new URI(contentUri.toString()));
                imagePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * Tries the content query first for any scheme and treats the URI as a file URI only when the
     * query returns no cursor; the images DATA constant is the shared MediaColumns column, so it
     * also reads video rows.
     */
    public static String getVideoPath(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String imagePath = "";

        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);
            cursor.close();
        } else {
            try {
                File file = new File(new URI(contentUri.toString()));
                imagePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * Asks the media scanner to index one file; a null MIME type lets the scanner infer it from
     * the extension, and the listener is called when scanning finishes.
     */
    public static void scanMedia(Context activity, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, listener);
    }

    /**
     * Turns a result into a path only for RESULT_OK and returns an empty string otherwise; for
     * request codes it does not handle, the current capturedPath is returned unchanged.
     */
    public String onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Utils.log(this, "getClass().getCanonicalName() : " + getClass().getCanonicalName());
        Utils.log(this, "requestCode : " + requestCode);
        Utils.log(this, "resultCode : " + resultCode);
        Utils.log(this, "data : " + data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_GALLERY) {
                Uri imageUri = data.getData();
                capturedPath = getImagePath(context, imageUri);
                // The picked image is rewritten in place at its own path with the bitmap from
                // ImageUtils.scaleOrRotate.
                FileUtils.saveBitmapToFile(new File(capturedPath), ImageUtils.scaleOrRotate(capturedPath, 800));
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                File tmpImageFile = new File(capturedPath);
                tmpImageFile = FileUtils.saveBitmapToFile(tmpImageFile, ImageUtils.scaleOrRotate(capturedPath, 800));
                // Keeps only the name of the file that saveBitmapToFile returns and places it
                // under FileUtils.getCameraDirectory(), so the returned path can point to a
                // different directory from the temp file that was opened.
                capturedPath = FileUtils.getCameraDirectory() + "/" + tmpImageFile.getName();
            } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
                // capturedPath was already set when the camera was opened
            } else if (requestCode == REQUEST_VIDEO_GALLERY) {
                Uri videoUri = data.getData();
                // Video results go through getImagePath, which needs a content or file scheme,
                // unlike getVideoPath.
                capturedPath = getImagePath(context, videoUri);
            }

            Utils.log(this, "capturedPath : " + capturedPath);
            return capturedPath;
        }

        return "";
    }

    /**
     * Logs the result and every extra, then starts the cropper for camera and gallery results and
     * returns an empty string; a final path is returned only when the cropper's own result comes
     * back, taken from the crop result URI.
     */
    public String onActivityResultWithCrop(int requestCode, int resultCode, Intent data) {
        Utils.log(this, "getClass().getCanonicalName() : " + getClass().getCanonicalName());
        Utils.log(this, "requestCode : " + requestCode);
        Utils.log(this, "resultCode : " + resultCode);
        Utils.log(this, "data : " + data);

        if (data != null) {
            Utils.log(this, "data.toString() : " + data.toString());
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Each extra is logged with its key, value and runtime class under the tag "SKP".
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    Log.d("SKP", String.format("%s %s (%s)", key,
                            value.toString(), value.getClass().getName()));
                }
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (Utils.isValid(capturedPath)) {
                    FileUtils.saveBitmapToFile(new File(capturedPath), ImageUtils.scaleOrRotate(capturedPath, 800));
                    // The crop source is outputFileUri from the last openMediaSelector call, while
                    // the rescaled file sits at capturedPath; both name the same file when the
                    // capture was started from that selector.
                    boolean runCropImage = runCropImage(activity, outputFileUri);
                    if (!runCropImage) {
                        return capturedPath;
                    }
                } else {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                }
            } else if (requestCode == REQUEST_IMAGE_GALLERY) {
                Utils.log(this, "data.getData() : " + data.getData());
                String picturePath = getImagePath(activity, data.getData());
                Utils.log(this, "imagePath : " + picturePath);
                if (picturePath != null) {
                    File file = new File(picturePath);
                    Uri uri = uriFromFile(file);
                    // Gallery images are cropped from a URI built by uriFromFile, so on API 24 and
                    // later the picked path must be covered by the FileProvider configuration.
                    boolean runCropImage = runCropImage(activity, uri);
                    Utils.log(this, "runCropImage : " + runCropImage);
                    if (!runCropImage) {
                        return picturePath;
                    }
                }

            } else if (requestCode == REQUEST_CROP_IMAGE) {
                Utils.log(this, "(requestCode == REQUEST_CROP_IMAGE)" + (requestCode == REQUEST_CROP_IMAGE));
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The path component of the cropper's output URI is returned as the cropped
                    // file's path.
                    return resultUri.getPath();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
        }

        return "";
    }

    /**
     * Follows onActivityResult but leaves gallery picks unscaled and also handles
     * REQUEST_CROP_IMAGE results; a result other than RESULT_OK, or a case with nothing to return,
     * gives an empty string.
     */
    public String onActivityResultWithoutCrop(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (Utils.isValid(capturedPath)) {
                    FileUtils.saveBitmapToFile(new File(capturedPath), ImageUtils.scaleOrRotate(capturedPath, 800));
                    return capturedPath;
                } else {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                }
            } else if (requestCode == REQUEST_IMAGE_GALLERY) {
                String picturePath = getImagePath(activity, data.getData());
                if (picturePath != null) {

                    return picturePath;
                }
            } else if (requestCode == REQUEST_CROP_IMAGE) {
                // A crop result with extras saves the "data" bitmap over capturedPath when present
                // and returns that path; without extras the path of the result URI is returned, or
                // an empty string if there is none.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // get the cropped bitmap
                    Bitmap selectedBitmap = extras.getParcelable("data");
                    if (selectedBitmap != null) {
                        FileUtils.saveBitmapToFile(new File(capturedPath), selectedBitmap);
                    }
                    return capturedPath;
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String imagePath = uri.getPath();
                        return imagePath;
                    }
                }
            }
        }

        return "";
    }

    /**
     * Reads the EXIF orientation of the file at imagePath and rotates by 90, 180 or 270 degrees to
     * match; other orientation values leave the pixels unrotated, and an IOException returns the
     * input bitmap. Example: a 4000x3000 bitmap tagged ROTATE_90 comes back as 3000x4000.
     */
    public static Bitmap getRotatedImage(Bitmap bitmap, String imagePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Unlike getImagePath, returns null when the query gives no cursor and does not check the URI
     * scheme.
     */
    public static String getPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(index);
        cursor.close();

        return result;
    }

    /**
     * Writes a compressed copy beside the original, e.g. /x/pic.jpg to /x/compressed_pic.jpg, and
     * returns whatever ImageUtils.compressImage returns; on FileNotFoundException it returns an
     * empty string and shows a snackbar only when the message mentions a denied permission.
     */
    public String compress(String imagePath) {
        File actualImage = new File(imagePath);
        File compressedFile = new File(actualImage.getParent(), "compressed_" + actualImage.getName());

        try {
            return ImageUtils.compressImage(imagePath, compressedFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (e.getLocalizedMessage().contains("Permission denied")) {
                activity.showSnackBarDefaultAction("Unable to access the selected image. Permission denied!");
            }
            return "";
        }
    }
}
