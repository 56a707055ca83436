/*
 * Shows before-and-after photo pairs as list rows, backed by a static list of ImageInfo name pairs
 * that is saved in shared preferences as one delimited string. The adapter's refresh reorders that
 * list so row 0 is never a complete pair and is the slot being filled; it then writes the list
 * back. Tapping an empty side of row 0 opens the camera or gallery. onActivityResult labels the
 * picture Before or After, saves it through fileCache and records its name on the row and side
 * held in the static selectedCellPos and isBeforeImg. Tapping a filled row opens ImageMatch, and
 * an OK result there deletes that row and closes this screen. In upload mode, each filled row is
 * merged side by side into one JPEG and posted by a background task.
 */
package com.fenvarix.imagegallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetor.network.ImagePicker;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;
import com.fenvarix.ServerMethod;
import com.fenvarix.gallery.ImageGridFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several members are static: imageList, selectedCellPos, isBeforeImg, the camera path and the
 * camera URI. They outlive a single instance and are shared by every instance in the process, and
 * setInitials rebuilds imageList from preferences on each onCreate.
 */
public class ImageAlbum extends BaseActivity {

    /**
     * Request codes for startActivityForResult, which onActivityResult branches on. The runtime
     * permission request also passes 1, but that goes to a different callback.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    /**
     * Prefix and suffix handed to File.createTempFile in createImageFile, which puts a timestamp
     * and random digits between them.
     */
    private static final java.lang.String JPEG_FILE_PREFIX = "IMG_";
    private static final java.lang.String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Read only by getAlbumDir, on its path for releases before FROYO.
     */
    private static final String CAMERA_DIR = "/dcim/";
    /**
     * Set before the camera is launched and read back in onActivityResult. They are static, so the
     * values stay readable there even if this activity instance was recreated within the same
     * process.
     */
    private static String mCurrentPhotoPath;
    private static Uri mImageCaptureUri;
    private static final int REQUEST_BEFORE_AFTER_MATCH = 3;
    /**
     * Row and side of the last tap. The click listeners set them before opening a picker or the
     * match screen, and onActivityResult, removeCell, removeImage and removeCellImage all act on
     * the row they name. -1 means no row has been chosen yet.
     */
    public static int selectedCellPos = -1;
    public static boolean isBeforeImg = true;
    /**
     * Preference key under which the whole album is stored as one string.
     */
    private static final String IMAGE_SHARED_PREF = "IMAGE_SHARED_PREF";
    /**
     * Markers in that string: SIMAGE sits between a row's before and after names, and SDATA sits
     * between rows. String.split reads them as regexes, but they are plain letters and match
     * literally. Names from getRandomFileName hold only digits and an underscore, so they never
     * contain a marker.
     */
    private static final String spliterImage = "SIMAGE";
    private static final String spliterData = "SDATA";
    /**
     * Sentinel name getView gives a missing image in row 0; it selects the before or after icon
     * instead of a cached file.
     */
    private static final String defaultImg = "default";

    /**
     * Scratch values that the upload loop overwrites for each row.
     */
    File beforeFile, afterFile;
    Bitmap before_bitmap, after_bitmap;

    /**
     * Rows in display order. After any refresh, index 0 never holds a complete pair, so the user
     * always has a slot to fill. BeforeAfterTask clears this list after a successful upload.
     */
    public static ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
    private Context context;

    /**
     * The only album adapter. refresh calls back into it through this field, so it must be
     * assigned before the first refresh.
     */
    private ImageAlbumAdapter adapter;
    public static final String SHARED_PREF = "ImageAlbum";
    public static ListView listView;

    Context ctx;
    Toolbar toolbar;
    ImageView rightImage;
    File beforAfter = null;
    String path, before, after;


    /**
     * Stores and resolves image files by the names kept in imageList. It is created in onCreate
     * before the adapter draws any cell.
     */
    private FileCache fileCache = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setActionBarTitleText("Before & After");
        Log.d("VRV","beeeeeeeeeeeeeeeeeeeeeeeeeeee");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        rightImage = (ImageView) toolbar.findViewById(R.id.rightImage);
        // context must be set before setInitials, which reads preferences through it with an
        // Activity cast.
        context = this;
        fileCache = new FileCache(context);
        ctx = this;

        // Loads imageList before the adapter's first refresh, which reorders it, pads it and saves
        // it again.
        this.setInitials();

        // Camera permission is asked for up front. addImage checks again and, if it is still
        // denied, asks instead of opening the camera.
        int permissionStorage= ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA);
        if (permissionStorage == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(ImageAlbum.this, new String[]{Manifest.permission.CAMERA},1);

        }

        listView = (ListView) findViewById(R.id.imageAlbum_lv);
        adapter = new ImageAlbumAdapter(context);
        listView.setAdapter(adapter);
        // The first refresh adds the empty top row and writes the normalized list back to
        // preferences.
        adapter.refresh();

        //Create the dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Left column shows your before image, and the right column shows the after image.\nDelete:\nYou must long press a row to delete a before and after image.\nCompare:\nTouch a row to compare your images\nShare:\nTouch a row and click the top share button to email your before and after image.");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //User has clicked OK
            }
        });
        alertDialog.show();

        // Upload mode is turned on only when the launching intent carries true as a boolean extra
        // keyed by ImageGridFragment's canonical class name.
        if (getIntent().getBooleanExtra(ImageGridFragment.class.getCanonicalName(), false)) {
            setUpUploadImages();
        }

    }

    /**
     * Turns the toolbar's right text view into a cloud upload button, aligned to the right edge,
     * centered vertically, with a right margin of the _15sdp dimension.
     */
    private void setUpUploadImages() {
        setRightTitleText("Upload");

        TextView textView = getTextView();

        Utils.log(this, "View.VISIBLE : " + View.VISIBLE);
        Utils.log(this, "View.INVISIBLE : " + View.INVISIBLE);
        Utils.log(this, "View.GONE : " + View.GONE);
        Utils.log(this, "textView.getVisibility() : " + textView.getVisibility());

        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundResource(R.drawable.cloud_white);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen._15sdp), 0);
        textView.setLayoutParams(layoutParams);


        // On tap, every row from index 1 on is merged and posted. Row 0 is skipped because refresh
        // keeps it as the unfinished slot.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("VRV","size    "+ imageList.size());

                ArrayList<String> entered=new ArrayList<String>();

                // entered records the indexes already handled. Since i only increases, each index
                // is seen once.
                for(int i=0; i<imageList.size(); i++){
                    Log.d("VRV","item    "+ i);
                    if(i==0){
                        // Do nothing
                    } else if(entered.contains(""+i)){
                        //Do nothing
                    }else {

                        entered.add(""+i);

                        Log.d("VRV","iiiiiiiiiiiiiiiiiiiiiiiiiiii   "+i);

                        ImageInfo info = imageList.get(i);
                        FileCache fc = new FileCache(ImageAlbum.this);

                        beforeFile = fc.getFile(info.getBefore_name());
                        afterFile = fc.getFile(info.getAfter_name());

                        Log.d("VRV", "in album Before : " + info.getBefore_name());
                        Log.d("VRV", "in album After : " + info.getAfter_name());


                        // getBitmap falls back to the bundled no-image picture, so a missing file
                        // still gives a merged image as long as that resource decodes.
                        before_bitmap = getBitmap(beforeFile);
                        after_bitmap = getBitmap(afterFile);

                        // savebitmap reads BeforeAfterMerge.merge_image rather than taking a
                        // bitmap, so the merged picture must be stored there before the call.
                        BeforeAfterMerge.merge_image = combineImages(before_bitmap, after_bitmap);

                        beforAfter = null;
                        // Files are named by list index, so row 2 writes beforeafter2.jpg. A null
                        // return skips this row without stopping the loop.
                        beforAfter = savebitmap("beforeafter" + i);
                        if (beforAfter == null) {
                            continue;
                        }

                        Log.d("VRV", "beforeafter name    " + beforAfter.getName() + "     " + beforAfter.getAbsolutePath());

                        // One task per row. Each task posts its own file and shows its own
                        // progress dialog.
                        new BeforeAfterTask(beforAfter).execute();

                    }

                }



            }
        });

    }

    /**
     * Rebuilds imageList from the stored string and always replaces the static list. Example:
     * b1SIMAGEa1SDATAb2SIMAGE splits into b1SIMAGEa1 and b2SIMAGE, which give rows (b1, a1) and
     * (b2, empty), because split drops the trailing empty piece after the marker.
     */
    public void setInitials() {
        String st = loadPreferences(context, IMAGE_SHARED_PREF);
        Log.e("on load sharedpref", "" + st);
        if (st != null && st.length() > 0) {
            imageList = new ArrayList<ImageInfo>();

            String[] firspart = st.split(spliterData);
            if (firspart != null && firspart.length > 0) {

                for (String name : firspart) {
                    String[] image_name = name.split(spliterImage);

                    if (image_name != null && image_name.length > 0) {
                        for (int int_img_name = 0; int_img_name < image_name.length; int_img_name++) {
                            Log.e("Image name is", "^^^^^^^^^^^^^" + image_name[int_img_name]);
                        }
                        // A piece with no after name splits to one element, so its after name
                        // becomes an empty string. A piece that is only the marker splits to an
                        // empty array and is skipped by the length check.
                        imageList.add(new ImageInfo(image_name[0], image_name.length > 1 ? image_name[1] : ""));
                    }
                    Log.e("image ingo size is", "-^^^^^^^^^^^^^-" + imageList.size());
                }
            }
        } else {
            imageList = new ArrayList<ImageInfo>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * commit writes synchronously and returns whether it succeeded; that result is ignored here.
     */
    public static void savePreferences(Context mContext, String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the stored string, or an empty string when the key is absent or reading it throws.
     * mContext must be an Activity, because the cast sits outside the try.
     */
    public static String loadPreferences(Context mContext, String key) {
        String val = "";
        SharedPreferences sharedPreferences = ((Activity) mContext).getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        try {
            val = sharedPreferences.getString(key, "");
        } catch (Exception e) {
        }
        return val;
    }


    /**
     * Adapter over the static imageList. Each row shows a before and an after image, with delete
     * buttons, and its listeners lead into the album's add, remove and match flows.
     */
    public class ImageAlbumAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private ImageLoader beforeImgLoader;
        private ImageLoader afterImgLoader;
        private Context context;


        public ImageAlbumAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);

        }

        /**
         * Makes sure the top row is never a complete pair, then saves the list. It works on the
         * reversed list, where the top row is the last element. Trace: [A complete] reverses to
         * [A]; nothing is pruned because the size is 1; A is complete, so an empty row E is
         * appended; reversing back gives [E, A]. When the row below the top has no after image and
         * the top row is fully empty, that empty top row is dropped, and the half-filled row
         * becomes row 0.
         */
        public void refresh() {

            Log.e("trfresh called--", "---");
            Collections.reverse(imageList);

            int lastPos = imageList.size();
            Log.e("trfresh list size--", "---" + lastPos);
            if (lastPos > 0) {
                int pos = lastPos - 2;
                // A single row needs no pruning.
                if (pos == -1) {
                    // handle single element case
                } else {
                    ImageInfo data = imageList.get(pos);
                    if (data.getAfter_name() != null && data.getAfter_name().length() > 0) {
                        // do nothing
                    } else {
                        ImageInfo top = imageList.get(lastPos - 1);
                        if ((top.getBefore_name() == null || top.getBefore_name().length() == 0) && (top.getAfter_name() == null || top.getAfter_name().length() == 0)) {
                            imageList.remove(lastPos - 1);
                        }
                    }
                }

                // If the top row, now last, is complete, a new empty row is appended so a free
                // slot always exists.
                int posNext = imageList.size();
                if (posNext > 0) {
                    ImageInfo d = imageList.get(posNext - 1);
                    if (d.getBefore_name() != null && d.getBefore_name().length() > 0 && d.getAfter_name() != null && d.getAfter_name().length() > 0) {
                        ImageInfo obj = new ImageInfo("", "");
                        imageList.add(obj);
                    }
                }
            } else {
                // An empty list gets one empty row.
                ImageInfo obj = new ImageInfo("", "");
                imageList.add(obj);
            }

            Collections.reverse(imageList);

            ArrayList<ImageInfo> arrImgList = new ArrayList<ImageInfo>();
            // Clearing first means that when no row holds any name, the stored string ends up
            // empty instead of keeping the previous pairs.
            savePreferences(context, IMAGE_SHARED_PREF, "");
            // Fully empty rows, such as the free top slot, are never saved.
            for (ImageInfo obj : imageList) {
                if ((obj.getBefore_name() != null && obj.getBefore_name().length() > 0) || (obj.getAfter_name() != null && obj.getAfter_name().length() > 0)) {
                    arrImgList.add(obj);
                }
            }

            // Save preference
            if (arrImgList.size() > 0) {
                adapter.saveStandardUserDefaults(arrImgList);
            }

            Log.e("arr SIZE", "---" + arrImgList.size());
            Log.e("imgaelist SIZE", "---" + imageList.size());

            notifyDataSetChanged();
            adapter.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // The count includes the empty top row.
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ImageInfo; callers read imageList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            beforeImgLoader = new ImageLoader(context);
            afterImgLoader = new ImageLoader(context);

            View cell = mInflater.inflate(R.layout.image_album_cell, null);
            ViewHolder holder = new ViewHolder();

            holder.imageAlbumCellLayout = (LinearLayout) cell.findViewById(R.id.imageAlbumCellLayout);

            holder.before_ib = (ImageButton) cell.findViewById(R.id.before_ib);
            holder.after_ib = (ImageButton) cell.findViewById(R.id.after_ib);

            holder.before_iv = (ImageView) cell.findViewById(R.id.before_iv);
            holder.after_iv = (ImageView) cell.findViewById(R.id.after_iv);

            holder.imageAlbumCellLayout.setTag(position);

            holder.before_iv.setOnLongClickListener(onLongClickListener);
            holder.after_iv.setOnLongClickListener(onLongClickListener);

            holder.before_iv.setOnClickListener(onClickListener);
            holder.after_iv.setOnClickListener(onClickListener);

            ImageInfo info = imageList.get(position);
            String before = info.getBefore_name();
            String after = info.getAfter_name();

            Log.e("before image", "-()()()()()(-" + before);
            Log.e("after image", "-()(()()()())(-" + after);

            // Delete buttons start hidden and are shown only in the cases below.
            holder.before_ib.setVisibility(View.GONE);
            holder.after_ib.setVisibility(View.GONE);


            // Row 0 shows a delete button for each image it has. A missing side becomes
            // defaultImg, so its icon is drawn instead.
            if (position == 0) {


                if (before != null && before.length() != 0) {
                    holder.before_ib.setVisibility(View.VISIBLE);
                    holder.before_ib.setOnClickListener(onClickListener);
                } else {
                    before = defaultImg;
                }
                if (after != null && after.length() != 0) {
                    holder.after_ib.setVisibility(View.VISIBLE);
                    holder.after_ib.setOnClickListener(onClickListener);
                } else {
                    after = defaultImg;
                }
            }

            // For other rows, the after delete button appears only while row 0 is completely empty
            // and this row has an after image.
            if (position != 0) {
                // Data of the first cell
                ImageInfo pervData = imageList.get(0);
                Log.e("pervData.getBefore_", "" + pervData.getBefore_name());
                Log.e("pervData.after", "" + pervData.getAfter_name());

                if (((pervData.getBefore_name() == null || pervData.getBefore_name().length() == 0) && (pervData.getAfter_name() == null || pervData.getAfter_name().length() == 0))) {

                    if (after != null && after.length() > 0) {
                        holder.after_ib.setVisibility(View.VISIBLE);
                        holder.after_ib.setOnClickListener(onClickListener);
                    }
                }
            }
            // Any name other than defaultImg is looked up in fileCache and decoded at reduced
            // size. A NullPointerException while loading the before image is caught and printed,
            // and the view stays as inflated.
            if (before.equalsIgnoreCase(defaultImg)) {
                holder.before_iv.setImageResource(R.drawable.before_icon);
            } else {
                try {
                    File f = fileCache.getFile(before);
                    Bitmap bitmap = decodeFile(fileCache.getFile(before));
                    holder.before_iv.setImageBitmap(bitmap);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (after.equalsIgnoreCase(defaultImg)) {
                holder.after_iv.setImageResource(R.drawable.after_icon);
            } else {
                Log.e("in else ath is-", "" + path);
                File f = fileCache.getFile(after);
                Bitmap bitmap = decodeFile(fileCache.getFile(after));
                holder.after_iv.setImageBitmap(bitmap);
            }

            return cell;
        }

        /**
         * Joins rows as before name, SIMAGE, after name, with SDATA between rows. The first row
         * always ends with SDATA: one row (b1, a1) gives b1SIMAGEa1SDATA, and two rows give
         * b1SIMAGEa1SDATAb2SIMAGEa2. setInitials relies on split dropping the trailing empty
         * piece.
         */
        public void saveStandardUserDefaults(ArrayList<ImageInfo> arrImgList) {

            int index = 0;
            String val = "";
            for (ImageInfo obj : arrImgList) {

                if (index == 0) {
                    val = obj.getBefore_name() + spliterImage + obj.getAfter_name() + spliterData;
                } else if (index == arrImgList.size() - 1) {
                    val = val + obj.getBefore_name() + spliterImage + obj.getAfter_name();
                } else {
                    val = val + obj.getBefore_name() + spliterImage + obj.getAfter_name() + spliterData;
                }
                index++;
            }


            Log.e("pref val is--", "" + val);
            savePreferences(context, IMAGE_SHARED_PREF, val);
        }

        /**
         * A long press on an image asks to delete its whole row through removeCell. The return
         * value is isMatchImg, so the press counts as handled only for a row other than 0 that
         * holds an image.
         */
        private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {

                View rowView = (View) arg0.getParent().getParent();
                selectedCellPos = (Integer) rowView.getTag();

                if (selectedCellPos > imageList.size()) {
                    return false;
                }

                removeCell();

                return isMatchImg();
            }
        };

        /**
         * A tap on an image view opens the match screen for a filled row other than 0, or offers
         * camera or gallery for an empty side. A tap on a delete button removes that side's image.
         * isBeforeImg is set first because both the picker result and removeImage read it.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View rowView2 = (View) v.getParent().getParent();
                selectedCellPos = (Integer) rowView2.getTag();

                if (selectedCellPos > imageList.size()) {
                    return;
                }

                switch (v.getId()) {

                    case R.id.before_iv:
                        isBeforeImg = true;
                        Log.e("in before swt", "" + isBeforeImg);
                        if (isMatchImg()) {
                            //Go to Match Activity
                            showMatchImage();
                        } else {
                            // isMatchImg is false here, which covers row 0 and any row with no
                            // image. Only a missing side opens the picker; tapping an existing
                            // image in row 0 does nothing.
                            ImageInfo info = imageList.get(selectedCellPos);
                            String name = info.getBefore_name();

                            if (name == null || name.length() == 0) {
                                addImage();
                            }
                        }

                        break;

                    case R.id.after_iv:
                        isBeforeImg = false;
                        Log.e("in after swt", "" + isBeforeImg);
                        if (isMatchImg()) {
                            //Go to Match Activity
                            showMatchImage();
                        } else {

                            ImageInfo info2 = imageList.get(selectedCellPos);
                            String name2 = info2.getAfter_name();

                            if (name2 == null || name2.length() == 0) {
                                addImage();
                            }
                        }
                        break;

                    case R.id.before_ib:
                        isBeforeImg = true;
                        removeImage();
                        break;

                    case R.id.after_ib:
                        isBeforeImg = false;
                        removeImage();
                        break;
                }
            }
        };
    }

    /**
     * Holds one cell's views for a single getView call; it is not stored on the cell.
     */
    static class ViewHolder {
        private LinearLayout imageAlbumCellLayout;
        private ImageButton before_ib;
        private ImageButton after_ib;
        private ImageView before_iv;
        private ImageView after_iv;

    }

    /**
     * True when the selected row is not row 0 and holds at least one image name. It decides
     * between opening ImageMatch and adding an image, and it gates row deletion.
     */
    private boolean isMatchImg() {

        if (selectedCellPos == 0) {
            return false;
        }

        ImageInfo info = imageList.get(selectedCellPos);
        if ((info.getBefore_name() != null && info.getBefore_name().length() > 0) || (info.getAfter_name() != null && info.getAfter_name().length() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Only rows other than 0 that hold an image can be deleted. The row is read from
     * selectedCellPos when Yes is tapped, not when the dialog opens. Both of its files are
     * deleted, the row is removed, and refresh renumbers and saves the list.
     */
    private void removeCell() {

        if (selectedCellPos == 0 || isMatchImg() == false) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Delete");
        dialog.setMessage("Are you sure you want to remove this image?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ImageInfo info = imageList.get(selectedCellPos);

                fileCache.deleteFile(info.getBefore_name());
                fileCache.deleteFile(info.getAfter_name());

                imageList.remove(selectedCellPos);

                adapter.refresh();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Back or a touch outside the dialog dismisses it without deleting.
        dialog.setCancelable(true);
        AlertDialog dialog2 = dialog.create();
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show();

    }

    /**
     * Passes both names to ImageMatch under the extra keys berfore and after, so the receiving
     * screen must read exactly these keys. An OK result comes back to onActivityResult, which
     * removes this row and closes the album.
     */
    private void showMatchImage() {

        ImageInfo info = imageList.get(selectedCellPos);

        Log.d("VRV", "selected pos      " + selectedCellPos);


        Intent intent = new Intent(this, ImageMatch.class);
        intent.putExtra("berfore", info.getBefore_name());
        intent.putExtra("after", info.getAfter_name());
        startActivityForResult(intent, REQUEST_BEFORE_AFTER_MATCH);
    }

    /**
     * Deletes the file on the side isBeforeImg selects and blanks that name, but keeps the row.
     * refresh may then drop or add the top row. Example: rows [E, X(b, a)] with X's after image
     * removed become [X(b, empty)], because the now-empty top row is dropped.
     */
    private void removeImage() {
        ImageInfo info = imageList.get(selectedCellPos);

        if (isBeforeImg) {
            fileCache.deleteFile(info.getBefore_name());
            info.setBefore_name("");
        } else {
            fileCache.deleteFile(info.getAfter_name());
            info.setAfter_name("");
        }

        adapter.refresh();
    }

    /**
     * Runs after ImageMatch returns OK. It deletes the row's files, removes the row, refreshes and
     * finishes the activity. The before file is kept when the row is 0, and any exception is
     * printed rather than thrown.
     */
    private void removeCellImage() {
        try {
            if (selectedCellPos != 0)
                fileCache.deleteFile(imageList.get(selectedCellPos).getBefore_name());
            fileCache.deleteFile(imageList.get(selectedCellPos).getAfter_name());


            imageList.remove(selectedCellPos);
            adapter.refresh();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera or gallery. Inside this method, adapter means the dialog's list adapter, which
     * hides the album adapter field.
     */
    private void addImage() {
        final String[] items = {"Take from camera", "Select from gallery"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {

                    int permissionStorage= ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                    // While permission is still denied, the camera is not opened; the user must
                    // pick the option again after granting it.
                    if (permissionStorage == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(ImageAlbum.this, new String[]{Manifest.permission.CAMERA},1);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        File file = null;
                        try {
                            // The photo goes into a new file whose path and URI are kept in the
                            // static fields for onActivityResult. If the file cannot be created,
                            // the path is cleared and nothing is launched.
                            file = setUpPhotoFile();
                            mCurrentPhotoPath = file.getAbsolutePath();
                            Log.e("item 0", "^^^^^^^---" + mCurrentPhotoPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mCurrentPhotoPath = null;
                            return;
                        }

                        mImageCaptureUri = Uri.fromFile(file);

                        Log.e("upper imgeURI", "" + mImageCaptureUri);
                        // output is the value of MediaStore.EXTRA_OUTPUT, the key naming the file
                        // the camera app writes the full image to.
                        intent.putExtra("output", mImageCaptureUri);

                        try {
                            intent.putExtra("return-data", true);


                            startActivityForResult(intent, PICK_FROM_CAMERA);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 1) {
                    // Gallery pick through a chooser. The returned URI is resolved to a file path
                    // in onActivityResult.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);
                }
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query fails, the column is absent or the cursor is empty. managedQuery leaves
     * closing the cursor to the activity.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri,
                proj,     // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null);      // Order-by clause (ascending by name)
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }

        return cursor.getString(column_index);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so cancelling a picker, or leaving ImageMatch
        // without OK, changes nothing.
        if (resultCode != RESULT_OK)
            return;

        String imageName = null;

        switch (requestCode) {
            case PICK_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    Log.e("imageuri is", "---" + mImageCaptureUri);
                    if (mImageCaptureUri != null && mCurrentPhotoPath != null) {
                        Log.e("camera path iss--", "--" + mImageCaptureUri.toString());
                        Log.e("mcurrentpath--", "--" + mCurrentPhotoPath);
                        Bitmap b1 = new ImageAlbum().decodeFile(new File(mCurrentPhotoPath));
                        if (b1 == null) {
                            break;
                        }
                        // The decoded photo is rotated by the angle Globals.getFileOrientation
                        // gives for its path. It is then labelled Before or After, saved under a
                        // timestamp name and recorded on the selected row.
                        int w = b1.getWidth();
                        int h = b1.getHeight();

                        Matrix mat = new Matrix();
                        mat.postRotate(Globals.getFileOrientation(mCurrentPhotoPath));
                        Bitmap bMapRotate = Bitmap.createBitmap(b1, 0, 0, w, h, mat, true);

                        imageName = getRandomFileName();
                        Log.e("camera name is,", "----" + imageName);
                        ImageInfo info = imageList.get(selectedCellPos);

                        if (isBeforeImg) {
                            Bitmap on_img = writeTextBitmap(bMapRotate, "Before");
                            fileCache.saveImageFile(on_img, imageName);
                            info.setBefore_name(imageName);
                        } else {
                            Bitmap on_img = writeTextBitmap(bMapRotate, "After");
                            fileCache.saveImageFile(on_img, imageName);
                            info.setAfter_name(imageName);
                        }

                        Log.e("camera pos", "----" + selectedCellPos);
                        Log.e("camera before iamge", "----" + isBeforeImg);
                        adapter.refresh();
                        adapter.notifyDataSetChanged();


                    }

                }

                break;

            case PICK_FROM_FILE:

                // The URI is resolved through MediaStore first and through ImagePicker second. If
                // neither gives a path, or the file does not decode, the result is dropped.
                mImageCaptureUri = data.getData();
                path = getRealPathFromURI(mImageCaptureUri); // from Gallery
                if (path == null) {
                    path =ImagePicker.getImagePath(getApplicationContext(), mImageCaptureUri);
                }

                if (path == null) {
                    return;
                }

                Log.e("real path iss--", "--" + path);

                Bitmap b = new ImageAlbum().decodeFile(new File(path));
                if (b == null) {
                    return;
                }

                imageName = getRandomFileName();
                ImageInfo info = imageList.get(selectedCellPos);

                Log.e("selectedCellPos", "----" + selectedCellPos);
                Log.e("isbefore iamge", "----" + isBeforeImg);

                // Unlike the camera branch, this picture is not rotated before labelling.
                if (isBeforeImg) {
                    info.setBefore_name(imageName);
                    Log.e("image name is,", "----" + imageName);
                    Bitmap on_img = writeTextBitmap(b, "Before");
                    fileCache.saveImageFile(on_img, imageName);
                } else {

                    Bitmap on_img = writeTextBitmap(b, "After");
                    fileCache.saveImageFile(on_img, imageName);

                    info.setAfter_name(imageName);
                }

                adapter.refresh();
                adapter.notifyDataSetChanged();

                break;

            case REQUEST_BEFORE_AFTER_MATCH:
                removeCellImage();
                break;
        }

    }

    /**
     * Decodes at reduced size in two passes. The first reads only the dimensions; the second
     * decodes with a power-of-two inSampleSize. Halving stops as soon as either side would fall
     * below 200. Example: 1600x1200 halves to 800x600, then 400x300, then stops because 300/2 is
     * 150, so scale is 4 and the result is about 400x300. Any IOException, including a missing
     * file, returns null.
     */
    private Bitmap decodeFile(File f) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            //The new size we want to scale to
            final int REQUIRED_SIZE = 200;


            o.inMutable = true;
            FileInputStream in1 = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in1, null, o);
            } finally {
                in1.close();
            }

            //Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A mutable result lets writeTextBitmap draw its label straight onto the decoded
            // bitmap.
            o2.inMutable = true;
            FileInputStream in2 = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(in2, null, o2);
            } finally {
                in2.close();
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Draws the label in bold white with a yellow glow at (10, 30) directly onto src and returns
     * that same bitmap, so src must be mutable. The text size is 30, or 10 when the label at size
     * 30 is at least as wide as the bitmap minus 4 pixels.
     */
    private Bitmap writeTextBitmap(Bitmap src, String watermark) {
        String tfName = "Helvetica";
        Typeface typeface;
        typeface = Typeface.create(tfName, Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT); //align the text to left
        paint.setTextSize(30);

        Rect textRect = new Rect();
        paint.getTextBounds(watermark, 0, watermark.length(), textRect);

        Canvas canvas = new Canvas(src);

        //If the text is bigger than the canvas , reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))
            paint.setTextSize(10);

        paint.setShadowLayer(12f, 0f, 0f, Color.YELLOW);


        int startXPos = canvas.getWidth() / 4;
        int startYPos = canvas.getHeight() / 2;
        int xPos = 10;
        float height = paint.descent() + paint.ascent();
        int yPos = 30;

        canvas.drawText(watermark, xPos, yPos, paint);
        return src;
    }

    /**
     * Creates the camera's target file and records its path in the static field.
     */
    private File setUpPhotoFile() throws IOException {

        File f = createImageFile();
        mCurrentPhotoPath = f.getAbsolutePath();

        return f;
    }


    /**
     * Returns the album folder in public storage, or null when external storage is not mounted or
     * the folder cannot be made. A false result from mkdirs is treated as a failure only if the
     * folder still does not exist, since mkdirs also returns false for a folder that already
     * exists.
     */
    private File getAlbumDir() {
        File storageDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dirName = getAlbumName();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
            else
                storageDir = new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + dirName);

            if (storageDir != null) {
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "********************failed to create directory");
                        return null;
                    }
                }
            }
        }

        return storageDir;
    }

    private String getAlbumName() {
        // The logged value is the resource id number, not its string; the folder name returned is
        // fixed.
        Log.e("direcrty name--", "----" + R.string.direcotry_name);
        return "SampleAlbumOwner";
    }

    /**
     * createTempFile adds random digits between the prefix and .jpg, so two photos taken in the
     * same second get different names. If getAlbumDir returns null, the file goes to the default
     * temporary-file directory.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        File image = File.createTempFile(imageFileName, /* prefix */
                JPEG_FILE_SUFFIX,              /* suffix */
                getAlbumDir()                        /* directory */
        );

        return image;
    }


    /**
     * Looks up the file path behind an image URI and logs it as a file URI. Every path through
     * this method returns null.
     */
    public Drawable getDrawableImage(Context context, Uri selectedImage) {
        try {

            Activity activity = (Activity) context;
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = (context).getContentResolver().query(selectedImage,
                    projection, null, null, null);
            activity.startManagingCursor(cursor);

            if (cursor == null) {
                return null;
            }

            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();


            String filePath = cursor.getString(column_index);
            filePath = "file://" + filePath;

            Log.e("drablle result", "----" + filePath);

            Log.e("cursor result", "----" + cursor.getString(column_index));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Timestamp names have one-second resolution and contain only digits and an underscore.
     */
    private String getRandomFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Falls back to the no_image_available resource when the file cannot be decoded; it returns
     * null only if that also fails.
     */
    public Bitmap getBitmap(File file) {
        Bitmap bitmap = decodeFile(file);
        if (bitmap != null) {
            return bitmap;
        }

        // Fall back to the placeholder image
        Bitmap placeholder;
        try {
            placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image_available);
        } catch (Exception e) {
            e.printStackTrace();
            placeholder = null;
        }
        return placeholder;
    }

    /**
     * Uploads one merged before-and-after file. The progress dialog is shown on the UI thread
     * first, the POST runs in the background, and the JSON reply is handled back on the UI thread.
     */
    class BeforeAfterTask extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;
        File file;

        BeforeAfterTask(File file) {
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = Globals.createProgressDialog(ctx);
            pd.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            // The upload address is STAFF_BEFORE_AFTER followed by the stored "staff_id". The file
            // sent is the merged pair this task was made for.
            String beforeAfterRes =
                    ServerMethod.postBeforeAfter(Globals.STAFF_BEFORE_AFTER + Globals.loadPreferences(ctx, "staff_id"), file);
            Log.v("sampledev", "before after res:::" + beforeAfterRes);
            return beforeAfterRes;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is cancelled before parsing, so it closes even when the reply is not
            // valid JSON.
            pd.cancel();
            try {

                JSONObject j = new JSONObject(result);
                // getString turns a JSON boolean true into the string true, so either form of
                // status passes.
                if (j.getString("status").equalsIgnoreCase("true")) {

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    Globals.showAlertAndGoBack(ctx, "Before & After", j.getString("msg"));
                    // Only the in-memory list is cleared; the saved preference string is not
                    // changed here.
                    ImageAlbum.imageList.clear();


                } else {
                    Globals.showAlertAndGoBack(ctx, "Error", j.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Lays c and s side by side on a new ARGB_8888 bitmap, with c at x 0 and s at x equal to c's
     * width; the height is c's height. The width is c's plus s's when c is wider, otherwise twice
     * s's width. Example: c 400 wide with s 300 gives 700; c 300 wide with s 400 gives 800.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {


        int width = 0;
        int height = 0;
        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }


        Bitmap cs = null;


        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


        Canvas comboImage = new Canvas(cs);


        comboImage.drawBitmap(c, 0f, 0f, null);
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);

        return cs;
    }

    /**
     * Saves as JPEG at quality 100 to the root of external storage as <name>.jpg, replacing any
     * file of that name. Returns null when the write fails.
     */
    private File savebitmap(String bitmapName) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The whole JPEG is built in memory before the file is opened, so a failed write leaves no
        // half-compressed stream.
        BeforeAfterMerge.merge_image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = null;
        FileOutputStream fo = null;
        try {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + bitmapName + ".jpg");
            file.createNewFile();
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ignored) {
                }
            }
        }

        return file;


    }

    /**
     * Supplies image_album as this screen's layout resource to BaseActivity.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.image_album;
    }
}
