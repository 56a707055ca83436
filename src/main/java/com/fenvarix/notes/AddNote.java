/*
 * Creates, updates or deletes a staff note that has a title, a description, an optional image and,
 * when adding, an optional client. The "status" extra picks the mode, and the fromStatus field
 * carries it to SubmitNote, which delete switches for a single request. An image comes from
 * selectImage, then onActivityResult, then doCrop, then the crop result, and getFileFromBitmap
 * writes it to mImagePath for SubmitNote to upload. A client is picked by getClients, which fills
 * MyClients.client_list and opens MyClients. The result returns under GET_CLIENT_DATA and sets
 * clientId, slcId and the button text.
 */
package com.fenvarix.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.fenvarix.ServerMethod;
import com.fenvarix.cache.ImageLoader;
import com.fenvarix.mysalon.MyClients;
import com.fenvarix.prescription.PrescObj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AddNote extends BaseActivity {
	/**
	 * These request codes tell apart the results arriving in onActivityResult, so each must differ
	 * from the others.
	 */
	int REQUEST_CAMERA = 11, SELECT_FILE = 22, CROP_IMAGE = 55,GET_CLIENT_DATA=345;
	/**
	 * The name is fixed, so each saved image overwrites the previous one at the same path.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "gal.jpg";
	Context ctx;
	EditText note_title, note_desc;
	ImageView mPreviewImage;
	/**
	 * Stays null until getFileFromBitmap opens its file, and is reset to null if the file cannot
	 * be opened. SubmitNote sends whatever value it holds.
	 */
	File mImagePath = null;
	Uri captureUri;
	ImageLoader displayImage;
	Button mSubmit,mDelete,mSelectClient;

	/**
	 * fromStatus is "update", "delete" or any other value, which means add. clientId and slcId
	 * come from the intent or from the client picker.
	 */
	String note, desc, fromStatus,clientId,slcId,noteId;
	boolean fromClient,showSelectClient;

	@Override
	protected int getLayoutResource() {
		return R.layout.add_note;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setActionBarTitleText("Add New Note");
		displayImage = new ImageLoader(ctx);
		mSubmit = (Button) findViewById(R.id.submit);
		mDelete = (Button) findViewById(R.id.delete);
		mSelectClient = (Button) findViewById(R.id.selectclient);
		note_title = (EditText) findViewById(R.id.note_title);
		note_desc = (EditText) findViewById(R.id.note_description);
		mPreviewImage = (ImageView) findViewById(R.id.pick_image);

		// Only a non-empty "note_image" URL is loaded, so null or "" keeps the layout's own image.
		if (getIntent().getStringExtra("note_image") == null) {

		} else if (getIntent().getStringExtra("note_image").length() <= 0) {

		} else {
			displayImage.DisplayImage(
					getIntent().getStringExtra("note_image"), mPreviewImage);
		}

		note_title.setText(getIntent().getStringExtra("note_title"));
		note_desc.setText(getIntent().getStringExtra("note_desc"));

		fromStatus = getIntent().getStringExtra("status");
		// If the extra is missing, this defaults to true. SubmitNote sends it only when adding.
		fromClient=getIntent().getBooleanExtra("fromAppt", true);
		showSelectClient=getIntent().getBooleanExtra("showSelectClient", true);
		clientId=getIntent().getStringExtra("client_id");
		slcId=getIntent().getStringExtra("slc_id");
		noteId=getIntent().getStringExtra("note_id");
		
		// Hiding the button also turns off the "Please select client" check in the submit handler.
		if(!showSelectClient)
		mSelectClient.setVisibility(View.GONE);
			
		
		// The "status" extra must be present, because equals is called on it. In update mode the
		// client is fixed: the button shows the client's name and gets no click listener.
		if (fromStatus.equals("update")) {
			mSelectClient.setClickable(false);
			mSelectClient.setText(getIntent().getStringExtra("client_name"));
			mSubmit.setText("Update");
		}else{ 
		mSelectClient.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new getClients().execute();
				
			}
		});
		}
		

		// This reads the submit text set just above, so it must run after that block; Delete shows
		// only in update mode.
		if (mSubmit.getText().toString().equalsIgnoreCase("update")) {
			mDelete.setVisibility(View.VISIBLE);
		} else {
			mDelete.setVisibility(View.GONE);
		}

		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddNote.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				builder.setTitle("Delete Note");
				builder.setMessage("Are you sure you want to delete this note?");

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();

							}
						});

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// This switches fromStatus until the request ends, so SubmitNote
								// takes its delete path.
								fromStatus = "delete";
								new SubmitNote().execute();
							}
						});

				// Any exception from showing the dialog is swallowed.
				try {
					AlertDialog alert = builder.create();
					alert.show();
				} catch (Exception e) {
				}

			}
		});

		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {

				// An update re-saves the current preview to file, so an image loaded from the
				// server URL is sent again. If the drawable is not a BitmapDrawable, the cast
				// throws, the exception is caught, and mImagePath keeps its previous value.
				if (fromStatus.equals("update")) {
					try {
						Bitmap mBitmap = ((BitmapDrawable) mPreviewImage
								.getDrawable()).getBitmap();
						getFileFromBitmap(mBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(showSelectClient){
					// A client counts as chosen once onActivityResult has replaced the default
					// "Select Client" text with a name; the comparison ignores case.
					if(mSelectClient.getText().toString().equalsIgnoreCase("Select Client")){
						Globals.showAlert(ctx, "", "Please select client");
						return;
					}
				}

				note = note_title.getText().toString();
				desc = note_desc.getText().toString();

				// A title or description made only of whitespace counts as empty, but the
				// untrimmed text is what gets sent.
				if (note.trim().length() == 0 || desc.trim().length() == 0) {
					Toast.makeText(getApplicationContext(),
							"Please enter all fields", Toast.LENGTH_SHORT)
							.show();
				} else {

					new SubmitNote().execute();

				}
			}
		});

		mPreviewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});

	}

	private void selectImage() {
		final CharSequence[] items = { "Selfie", "Our Gallery", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(AddNote.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("Pick Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Choices are matched by label, so renaming an item means changing both the array
				// and these comparisons.
				if (items[item].equals("Selfie")) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(Environment
							.getExternalStorageDirectory(), "temp.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					// The target URI is kept in a field so the crop step can use it instead of the
					// camera's result intent.
					captureUri = Uri.fromFile(f);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Our Gallery")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results are ignored. Any exception here, such as from a null data intent, is
		// only printed.
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == REQUEST_CAMERA) {
					doCrop(CROP_IMAGE, captureUri);
				} else if (requestCode == SELECT_FILE) {

					doCrop(CROP_IMAGE, data.getData());
				} else if (requestCode == CROP_IMAGE) {

					// A cropper that honours "return-data" puts the bitmap in the "data" extra.
					// Otherwise the full image is loaded from the returned URI.
					Bundle extras = data.getExtras();

					if (extras != null) {
						Bitmap bmp = (Bitmap) extras.getParcelable("data");
						mPreviewImage.setImageBitmap(bmp);
						if (bmp != null) {
							getFileFromBitmap(bmp);
						}
					} else {

						Uri selectedImage = data.getData();

						if (selectedImage != null) {

							Bitmap bitmap = null;
							try {
								bitmap = MediaStore.Images.Media.getBitmap(
										getContentResolver(), selectedImage);
								mPreviewImage.setImageBitmap(bitmap);

								if (bitmap != null) {
									getFileFromBitmap(bitmap);
								}
							} catch (IOException e) {
								Globals.Log("" + e.getStackTrace());
							}
						}
					}
				}else if(requestCode==GET_CLIENT_DATA){
					
					// MyClients returns the chosen client's ids and name as extras.
					clientId=data.getStringExtra("client_id");
					slcId=data.getStringExtra("slc_id");
					mSelectClient.setText(data.getStringExtra("client_name"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void doCrop(int code, Uri imageUri) {

		// The crop action is not part of the public platform API, so the resolver query below
		// checks whether any installed activity handles it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setDataAndType(imageUri, "image/*");

			// Asks for a 200x200 square crop, scaled, and returned inline as a bitmap.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			// Always true once size is above zero. The first matching activity is targeted
			// directly, so no chooser appears.
			if (size >= 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));
				startActivityForResult(i, code);
			}
		}
	}

	private void getFileFromBitmap(Bitmap bitmap) {

		// The file goes to external storage when it is mounted and to the app's files directory
		// otherwise, with the same name in both places.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mImagePath = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mImagePath = new File(AddNote.this.getFilesDir(),
					TEMP_PHOTO_FILE_NAME);
		}

		try {
			mImagePath.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
		// The whole JPEG is compressed in memory at quality 70 before being written.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytearroutstream);
		byte[] bitmapdata = bytearroutstream.toByteArray();

		FileOutputStream fileoutputstream = null;

		try {
			fileoutputstream = new FileOutputStream(mImagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Clearing the path means a later submit sends no file. A failure during write is only
			// printed, and mImagePath stays set.
			mImagePath = null;
			return;
		}
		try {
			fileoutputstream.write(bitmapdata);
			fileoutputstream.flush();
			fileoutputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getPath(Uri uri, Activity activity) {
		// Reads the DATA column of the first row that the content URI returns.
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null,
				null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		return path;
	}

	/**
	 * Sends one request for the current mode, with a progress dialog shown from onPreExecute until
	 * onPostExecute.
	 */
	class SubmitNote extends AsyncTask<Void, Integer, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			String result = "";

			// Update posts to the note-id URL without client data. Delete sends a GET to the
			// note-id URL. Add posts to the staff-id URL with fromClient, clientId and slcId. The
			// fields are read on the background thread after the UI thread set them.
			if (fromStatus.equals("update")) {
				result = ServerMethod.postNote(Globals.STAFF_UPDATE_NOTE
						+ noteId, note, desc, mImagePath,false,"","");
			} else if(fromStatus.equals("delete")){
				result = ServerMethod.getSourceCode(Globals.STAFF_DELETE_NOTE + noteId);
			}else {
				result = ServerMethod.postNote(Globals.STAFF_ADD_NOTE
						+ Globals.loadPreferences(ctx, "staff_id"), note, desc,
						mImagePath,fromClient,clientId,slcId);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.cancel();

			// Only a reply containing "Note" is parsed. Add and update replies hold status and
			// message inside a "Note" object, while delete reads them at the top level. For
			// example, {"Note":{"status":"true"}} on add finishes the screen with RESULT_OK.
			if (result.contains("Note")) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					
					
					if(!fromStatus.equals("delete")){
						obj=obj.getJSONObject("Note");
					}
					
					// getString turns a boolean true into "true", so the check passes whether
					// status is a string or a boolean.
					if (obj.getString("status").equalsIgnoreCase("true")) {
						setResult(RESULT_OK, new Intent());
						AddNote.this.finish();
					}else
					Globals.showAlert(ctx, Globals.appName(), obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
					Globals.showAlert(ctx, "Error", "Please try again Later");
				}
			} else {
				Globals.showAlert(ctx, "Error", "Please try again Later");
			}

			// After any delete attempt the mode goes back to "update", since delete is offered
			// only in that mode.
			if (fromStatus.equals("delete")) {
				fromStatus = "update";
			}
		};
	}

	
	/**
	 * Fetches the staff member's clients, refills the shared MyClients.client_list and opens
	 * MyClients so one can be picked.
	 */
	class getClients extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = Globals.createProgressDialog(ctx);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			return ServerMethod.getSourceCode(Globals.CLIENT_LIST
					+ Globals.loadPreferences(ctx, "staff_id"));

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.cancel();

			try {
				JSONObject obj = new JSONObject(result);

				// "msg" is the success flag. "message" is shown only when the success reply
				// carries an empty list.
				if (obj.getBoolean("msg")) {

					JSONArray ary = obj.getJSONArray("clients");

					if (ary.length() > 0) {
						// The shared list is cleared only when new clients have arrived, so an
						// empty reply leaves the previous contents in place.
						MyClients.client_list.clear();

						for (int i = 0; i < ary.length(); i++) {
							JSONObject obj1 = ary.getJSONObject(i);
							PrescObj pObj = new PrescObj();
							pObj.setClient_cl_id(obj1.getString("client_id"));
							pObj.setClient_slc_id(obj1.getString("slc_id"));
							pObj.setName(obj1.getString("name"));
							pObj.setEmail(obj1.getString("email"));
							pObj.setSend_click(false);

							pObj.setPhone(obj1.getString("phone"));
							pObj.setZip(obj1.getString("zipcode"));

							MyClients.client_list.add(pObj);

						}

						Intent i = new Intent(ctx, MyClients.class);
						i.putExtra("fromMyClients", false);
						// Started for a result, so the choice comes back to onActivityResult under
						// GET_CLIENT_DATA.
						startActivityForResult(i, GET_CLIENT_DATA);

					} else {
						Globals.showAlert(ctx, Globals.appName(),
								obj.getString("message"));
					}

				} else {
					Globals.showAlert(ctx, "Error",
							"Error occured. Please try again later");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Globals.showAlert(ctx, "Error",
						"Error occured. Please try again later");
			}
		};
	}

}
