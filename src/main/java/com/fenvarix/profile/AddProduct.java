/*
 * Collects a name and a cropped photo for one of four product slots and stores them in the
 * matching static MyProfile fields. Tapping the preview opens a dialog offering the camera or the
 * gallery. Either result goes to doCrop, which starts a crop activity. The cropped bitmap then
 * goes to getFileFromBitmap, which writes it as a JPEG and sets the slot's path. The add button
 * accepts only when that path exists and the name is non-empty. It then stores the name and
 * finishes, returning the slot number.
 */
package com.fenvarix.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@Deprecated
public class AddProduct extends BaseActivity {

	/**
	 * Request codes that tell the three kinds of result apart in onActivityResult.
	 */
	int REQUEST_CAMERA = 11;
	int SELECT_FILE = 22;
	int CROP_IMAGE = 55;

	Uri captureUri;

	EditText mProdName;
	ImageView mPreviewImage;
	Button mAddImage;
	
	/**
	 * Slot 1 to 4, chosen by the caller's "whichprod" extra, that selects which MyProfile path and
	 * name fields are written.
	 */
	int productId = 1;
	String product_name;

	/**
	 * One file name per slot, so each product's image lives in its own file.
	 */
	public static final String TEMP_PHOTO_FILE_NAME_1 = "prod1.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_2 = "prod2.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_3 = "prod3.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_4 = "prod4.jpg";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarTitleText("Add Product");

		mPreviewImage = (ImageView) findViewById(R.id.upload_prodimage);
		mAddImage = (Button) findViewById(R.id.product_image);
		mProdName = (EditText) findViewById(R.id.product_name);

		// Get Product Id e.g 1, 2, 3, 4
		productId = getIntent().getIntExtra("whichprod", 1);

		// The preview stays tinted until a cropped photo arrives, when onActivityResult clears the
		// filter.
		mPreviewImage.setColorFilter(getResources().getColor(
				R.color.inverse_color));
		mPreviewImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				selectImage();

			}
		});

		mAddImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The image is checked before the name: with no image, the user sees "Please
				// select image" even if the name is blank.
				product_name = mProdName.getText().toString().trim();

				switch (productId) {
				case 1:

					if (MyProfile.mProd1Path != null) {
						if (product_name.length() != 0) {
							MyProfile.prodname1 = product_name;
							setResultAndFinish();
						} else {
							showEnterName();
						}
					} else {
						showSelectImage();
					}

					break;

				case 2:

					if (MyProfile.mProd2Path != null) {
						if (product_name.length() != 0) {
							MyProfile.prodname2 = product_name;
							setResultAndFinish();
						} else {
							showEnterName();
						}
					} else {
						showSelectImage();
					}

					break;

				case 3:

					if (MyProfile.mProd3Path != null) {
						if (product_name.length() != 0) {
							MyProfile.prodname3 = product_name;
							setResultAndFinish();
						} else {
							showEnterName();
						}
					} else {
						showSelectImage();
					}

					break;

				case 4:

					if (MyProfile.mProd4Path != null) {
						if (product_name.length() != 0) {
							MyProfile.prodname4 = product_name;
							setResultAndFinish();
						} else {
							showEnterName();
						}
					} else {
						showSelectImage();
					}

					break;

				default:
					break;
				}

			}
		});

	}

	private void showEnterName() {

		Toast.makeText(getApplicationContext(),
				"Please enter product name.", Toast.LENGTH_SHORT).show();

	}

	private void showSelectImage() {

		Toast.makeText(getApplicationContext(), "Please select image",
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Only the slot number goes back to the caller under "result"; the name and image path are
	 * already in MyProfile's static fields.
	 */
	private void setResultAndFinish() {

		Intent i = new Intent();
		i.putExtra("result", productId);
		setResult(RESULT_OK, i);
		finish();

	}

	/**
	 * Show alert dialog to select image from Camera or choose from Gallery
	 */
	
	private void selectImage() {
		final CharSequence[] items = { "Camera", "Our Gallery", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
		builder.setTitle("Pick Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				if (items[item].equals("Camera")) {
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// The camera writes its full image to temp.jpg in the external storage root,
					// so each capture overwrites the previous one.
					File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					// Kept in a field because the camera result is handled by reading this URI,
					// not the returned data intent.
					captureUri = Uri.fromFile(f);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Our Gallery")) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}

			}
		});
		builder.show();

	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			Globals.Log("Request Code: " + requestCode);

			// Camera and gallery results both go on to the crop step; only the crop result yields
			// a bitmap.
			if (requestCode == REQUEST_CAMERA) { // From Camera
													
				doCrop(CROP_IMAGE, captureUri);
				
			} else if (requestCode == SELECT_FILE) { // From Gallery
															
				// The gallery pick returns the chosen image's URI in the result intent's data.
				Uri imageUrl = data.getData();
				doCrop(CROP_IMAGE, imageUrl);
				
			} else if (requestCode == CROP_IMAGE) { // After Crop Image

				// The bitmap comes back under "data" in the extras because doCrop sets return-data
				// to true.
				Bundle result = data.getExtras();
				if (result != null) {
					Bitmap photo = result.getParcelable("data");
					mPreviewImage.setColorFilter(null);
					mPreviewImage.setImageBitmap(photo);
					if (photo != null) {

						getFileFromBitmap(photo);

					} else {
						Toast.makeText(
								getApplicationContext(),"Unable to get captured image, please try to capture with default camera app",
								Toast.LENGTH_LONG).show();
					}
				}

			}

		}

	}

	/**
	 * Crop the captured or selected image with the first available crop app
	 * 
	 * @param requestCode
	 * @param uri
	 */
	
	private void doCrop(int requestCode, Uri uri) {
		// Looks up activities that handle the crop action; if there are none, the user gets a
		// toast and the flow stops here.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager()
				.queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setDataAndType(uri, "image/*");

			// Asks for a 200 by 200 square, scaled, with the bitmap returned in the result rather
			// than saved.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			if (size >= 1) {
				Intent i = new Intent(intent);
				// Sets the first matching activity as an explicit component, so the crop starts
				// without a chooser.
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(
						res.activityInfo.packageName, res.activityInfo.name));

				startActivityForResult(i, requestCode);
			}
		}
	}
	
	private void getFileFromBitmap(Bitmap photo) {

		boolean mExternalStorageWriteable = false;

		// External storage is used only when it is mounted for writing; read-only or any other
		// state leads to the internal fallback below.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageWriteable = true;

			if (productId == 1)
				MyProfile.mProd1Path = new File(
						Environment.getExternalStorageDirectory(),
						TEMP_PHOTO_FILE_NAME_1);
			else if (productId == 2)
				MyProfile.mProd2Path = new File(
						Environment.getExternalStorageDirectory(),
						TEMP_PHOTO_FILE_NAME_2);
			else if (productId == 3)
				MyProfile.mProd3Path = new File(
						Environment.getExternalStorageDirectory(),
						TEMP_PHOTO_FILE_NAME_3);
			else if (productId == 4)
				MyProfile.mProd4Path = new File(
						Environment.getExternalStorageDirectory(),
						TEMP_PHOTO_FILE_NAME_4);

		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageWriteable = false;
		}

		// Falls back to the app's internal files directory, keeping the same per-slot file name.
		if (!mExternalStorageWriteable) {
			if (productId == 1)
				MyProfile.mProd1Path = new File(getFilesDir(),
						TEMP_PHOTO_FILE_NAME_1);
			else if (productId == 2)
				MyProfile.mProd2Path = new File(getFilesDir(),
						TEMP_PHOTO_FILE_NAME_2);
			else if (productId == 3)
				MyProfile.mProd3Path = new File(getFilesDir(),
						TEMP_PHOTO_FILE_NAME_3);
			else if (productId == 4)
				MyProfile.mProd4Path = new File(getFilesDir(),
						TEMP_PHOTO_FILE_NAME_4);
		}

		// A failure here is only logged; opening the FileOutputStream below creates the file
		// anyway if it can.
		try {
			if (productId == 1)
				MyProfile.mProd1Path.createNewFile();
			else if (productId == 2)
				MyProfile.mProd2Path.createNewFile();
			else if (productId == 3)
				MyProfile.mProd3Path.createNewFile();
			else if (productId == 4)
				MyProfile.mProd4Path.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Compresses at quality 100 into memory, then writes the whole byte array in one call.
		photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bitmapdata = bos.toByteArray();

		FileOutputStream fos = null;
		try {

			// A productId outside 1 to 4 opens no stream and sets no path, so the method returns
			// at the null check.
			if (productId == 1)
				fos = new FileOutputStream(MyProfile.mProd1Path);
			else if (productId == 2)
				fos = new FileOutputStream(MyProfile.mProd2Path);
			else if (productId == 3)
				fos = new FileOutputStream(MyProfile.mProd3Path);
			else if (productId == 4)
				fos = new FileOutputStream(MyProfile.mProd4Path);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The stream stays null when the file could not be opened
		if (fos == null)
			return;

		try {

			fos.write(bitmapdata);
			fos.flush();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when the write fails.
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Turns a content URI into a file path by reading the MediaStore DATA column of the first row;
	 * managedQuery ties the cursor to the given activity's lifecycle.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	protected int getLayoutResource() {

		return R.layout.add_product;
	}

}
