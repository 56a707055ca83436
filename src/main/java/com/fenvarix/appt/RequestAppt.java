/*
 * Collects an appointment request (contact details, requested service, preferred date and time,
 * and optionally a photo and a short video) and posts it as a multipart form to a staff
 * appointment endpoint. onCreate wires the buttons: the date button opens a picker dialog whose
 * chosen Calendar is shown as button text, and the photo and video views start camera or gallery
 * activities whose results come back through onActivityResult. Those results set mImagePath and
 * mVideoPath. The send button validates the fields and starts DownloadFilesTask, which reads the
 * button text, uploads everything off the UI thread and maps the server's numeric reply to a
 * message.
 */
package com.fenvarix.appt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybetor.models.appointments.legacy.ApptObj;
import com.cybetor.utils.Globals;
import com.fenvarix.R;
import com.fenvarix.pickerwidget.DateTimePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RequestAppt extends Activity{
	/**
	 * Alias of this activity, used by the listeners and by DownloadFilesTask when reading and
	 * writing preferences.
	 */
	Context ctx;
	EditText name,email,phone,req,info,providers;
	String named,emaild,phoned,reqd,infod,provid;
	Button dateTime,clear,send;
	/**
	 * Date button text split on spaces in onPreExecute, giving [date, "h:m", "AM"/"PM"] for
	 * doInBackground.
	 */
	String[] date_time;
	public static String appt_moduleid="",pushId="push";
	/**
	 * Static state shared across instances; when null, onCreate treats the screen as a new
	 * request, and onDestroy resets it to null.
	 */
	public static ApptObj apptObj;
	/**
	 * Set to 1 for a new request; the clear button only empties the fields when it is 1.
	 */
	public static int statusInt;
	static int actionCurrent;
	static final int DATE_DIALOG_ID = 1;
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Currently chosen date and time, starting at "now" from onCreate and replaced when the
	 * picker's Set button is pressed.
	 */
	Calendar c;
	TextView tv;
	DateTimePicker mDateTimePicker;
	RelativeLayout mDateTimeDialogView;
	
	ImageView mPreviewImage,mRecordVideo;
	/**
	 * Request codes that onActivityResult uses to tell the camera photo, gallery pick and video
	 * capture results apart.
	 */
	int REQUEST_CAMERA = 1, SELECT_FILE = 2;
	public static final String TEMP_PHOTO_FILE_NAME = "reqappt.jpg";
	/**
	 * Files attached to the upload when non-null: the re-encoded preview photo and the recorded
	 * video.
	 */
	File mImagePath = null,mVideoPath;
	
	static final int REQUEST_VIDEO_CAPTURE = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_appt);
		
		ctx=this;
		name=(EditText)findViewById(R.id.name);
		email=(EditText)findViewById(R.id.email);
		phone=(EditText)findViewById(R.id.phone);
		req=(EditText)findViewById(R.id.request);
		info=(EditText)findViewById(R.id.info);
		providers=(EditText)findViewById(R.id.providers);
		dateTime=(Button)findViewById(R.id.dateTime);
		clear=(Button)findViewById(R.id.clear);
		send=(Button)findViewById(R.id.send);
		mPreviewImage = (ImageView) findViewById(R.id.pick_image);
		mRecordVideo = (ImageView) findViewById(R.id.video_capture);
		
		// Keeps the soft keyboard hidden when the form opens, so it appears only once the user
		// taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mPreviewImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});
		mRecordVideo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dispatchTakeVideoIntent();
			}
		});
		dateTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDateTimeDialog();
			}
		});
		// Only a new request (no apptObj) prefills the contact fields from the values saved by the
		// last send and shows the confirmation notice.
		if (apptObj == null) {
			statusInt=1;
			actionCurrent=1;
			name.setText(Globals.loadPreferences(ctx, "reviewName"));
			email.setText(Globals.loadPreferences(ctx, "reviewEmail"));
			phone.setText(Globals.loadPreferences(ctx, "reviewPhone"));
			Globals.showAlert(this,Globals.appName(),"Please note, Once you have submitted the Appointment request form, a representative will contact you within 1 business day to confirm your appointment.");
		}
		
		send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				named=name.getText().toString().trim();
				emaild=email.getText().toString().trim();
				phoned=phone.getText().toString().trim();
				reqd=req.getText().toString().trim();
				infod=info.getText().toString().trim();
				provid=providers.getText().toString().trim();
				
				
				// Contact fields are saved before validation, so even a rejected attempt updates
				// the prefill values used next time.
				Globals.savePreferences(ctx, "reviewEmail", emaild);
				Globals.savePreferences(ctx, "reviewName", named);
				Globals.savePreferences(ctx, "reviewPhone", phoned);
				
				// The date counts as unset while the button still shows its "Select" label, which
				// getDateTimeStr output never contains.
				if(named.equals("")||emaild.equals("")||phoned.equals("")||reqd.equals("")||dateTime.getText().toString().contains("Select"))
					Toast.makeText(RequestAppt.this, "Please enter the name, email, phone, date and requested service fields to continue", Toast.LENGTH_LONG).show();
				else{
					// Argument order fixes params[0..5] in doInBackground: name, email, phone,
					// service, info, providers.
					new DownloadFilesTask().execute(named,emaild,phoned,reqd,infod,provid);
				}
			}
		});
		
		clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(statusInt==1){
					name.setText("");
					email.setText("");
					phone.setText("");
					req.setText("");
					info.setText("");
					providers.setText("");
				}
				
			}
		});
		c = Calendar.getInstance();
	}
	
	/**
	 * Records a clip capped at 10 seconds via EXTRA_DURATION_LIMIT. The resolveActivity check
	 * skips the launch when no app handles video capture, which would otherwise throw.
	 */
	private void dispatchTakeVideoIntent() {
	    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	    takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);
	    if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
	        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
	    }
	}
	
	/**
	 * Resets the picker to the stored Calendar before a dialog managed through the activity's
	 * dialog mechanism is shown.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		mDateTimePicker.updateDateTime(c);
	}
	
	/**
	 * Builds a fresh dialog on each tap, seeded from c. Set copies the picker's calendar back into
	 * c and the button text; Cancel leaves c unchanged; Reset only resets the picker.
	 */
	private void showDateTimeDialog() {
		final Dialog mDateTimeDialog = new Dialog(this);

		mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.date_time_dialog, null);
		mDateTimePicker = (DateTimePicker) mDateTimeDialogView.findViewById(R.id.DateTimePicker);
		mDateTimePicker.updateDateTime(c);
		((Button) mDateTimeDialogView.findViewById(R.id.SetDateTime)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDateTimePicker.clearFocus();
				c = mDateTimePicker.mCalendar;
				dateTime.setText(getDateTimeStr(c));
				mDateTimeDialog.dismiss();
			}
		});
		((Button) mDateTimeDialogView.findViewById(R.id.CancelDialog)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDateTimeDialog.cancel();
			}
		});
		((Button) mDateTimeDialogView.findViewById(R.id.ResetDateTime)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDateTimePicker.reset();
			}
		});
		mDateTimePicker.setIs24HourView(false);
		mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}
	
	/**
	 * Formats as "MM/dd/yyyy h:m AM|PM", with exactly two spaces so doInBackground can split it
	 * into three parts. Month and day are zero-padded, minutes are not, and hours above 12 drop by
	 * 12. Example: month 3, day 7, 14:05 gives "03/07/" plus the year, then " 2:5 PM".
	 */
	static String getDateTimeStr(Calendar mCalendar) {
		int y = mCalendar.get(Calendar.YEAR);
		int m = mCalendar.get(Calendar.MONTH) + 1;
		int d = mCalendar.get(Calendar.DAY_OF_MONTH);
		int h = mCalendar.get(Calendar.HOUR_OF_DAY);
		int n = mCalendar.get(Calendar.MINUTE);
		String date="";
		if(String.valueOf(m).length()==1)
			date="0"+m+"/";
		else
			date=m+"/";
		if(String.valueOf(d).length()==1)
			date+="0"+d+"/";
		else
			date+=d+"/";
		date+=y;
		if(h>12)
			h=h-12;
		String time=h+":"+n+" ";
		if(mCalendar.get(Calendar.AM_PM)==0)
			time+="AM";
		else
			time+="PM";
		
		return date+" "+time;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static so the next launch without an apptObj is treated as a new
		// request.
		apptObj=null;
	}
	
	
	/**
	 * Offers camera or gallery. The camera writes its full-size image to temp.jpg on external
	 * storage through EXTRA_OUTPUT, which onActivityResult then looks up by name.
	 */
	private void selectImage() {
		final CharSequence[] items = { "Selfie", "Our Gallery","Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Selfie")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(android.os.Environment
							.getExternalStorageDirectory(), "temp.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(f));
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Our Gallery")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent, "Select File"),
							SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				Bitmap bitmap = null;
				File f = new File(Environment.getExternalStorageDirectory().toString());
				// Scans the external storage root for the temp.jpg the camera was told to write,
				// since the camera result carries no data URI here.
				for (File temp : f.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						break;
					}
				}
				try {
					try {
						BitmapFactory.Options bounds = new BitmapFactory.Options();
						// The first pass reads only the image dimensions without allocating
						// pixels, so the sample size can be chosen before the real decode.
						bounds.inJustDecodeBounds = true;
						FileInputStream in = new FileInputStream(f);
						BitmapFactory.decodeStream(in, null,
								bounds);
						in.close();
						int scale = 1;
						// Doubles the scale while both halved dimensions stay at least 70 pixels.
						// Example: 1000x800 gives 500/400, 250/200, 125/100 (scale 8), then 62
						// fails, so scale is 8 and the decode is about 125x100.
						while (true) {
							if ((bounds.outWidth / scale / 2 >= 70)
									&& (bounds.outHeight / scale / 2 >= 70)) {
								scale *= 2;
							} else {
								break;
							}
						}
						/* Decode bitmap with inSampleSize set */
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inSampleSize = scale;
						in = new FileInputStream(f);
						bitmap = BitmapFactory.decodeStream(in,
								null, opts);
						in.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					mPreviewImage.setImageBitmap(bitmap);
					// Only the downscaled preview bitmap is uploaded, not the original camera
					// file.
					getFileFromBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == SELECT_FILE) {
				Bitmap bitmap = null;
				Uri selectedImageUri = imageReturnedIntent.getData();
				// Gallery results are content URIs; getPath turns them into a file path through
				// the MediaStore DATA column so they can be opened as files.
				String tempPath = getPath(selectedImageUri,RequestAppt.this);
				try {
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					FileInputStream in = new FileInputStream(new File(
							tempPath));
					BitmapFactory.decodeStream(in, null, bounds);
					in.close();
					int scale = 1;
					while (true) {
						if ((bounds.outWidth / scale / 2 >= 70)
								&& (bounds.outHeight / scale / 2 >= 70)) {
							scale *= 2;
						} else {
							break;
						}
					}
					/* Decode bitmap with inSampleSize set */
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = scale;
					in = new FileInputStream(new File(
							tempPath));
					bitmap = BitmapFactory.decodeStream(in, null, opts);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				mPreviewImage.setImageBitmap(bitmap);
				getFileFromBitmap(bitmap);
			}else if(requestCode == REQUEST_VIDEO_CAPTURE){
				
				// The video URI is resolved to a file path the same way, and that File is what
				// gets attached as the "file" part.
				mVideoPath = new File(getPath(imageReturnedIntent.getData()));
				Log.v("appt_debug", "video path:"+getPath(imageReturnedIntent.getData()));
				
				 Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mVideoPath.getAbsolutePath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
					// set as its preview image
					mRecordVideo.setImageBitmap(bMap);
			}
		}
	}
	
	/**
	 * Queries the URI for the MediaStore DATA column and returns the first row's value, which is
	 * the file system path.
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Compresses the bitmap as JPEG at quality 70 into reqappt.jpg, on external storage when it is
	 * mounted and in the app's files dir otherwise. Each pick overwrites the same file, so only
	 * the latest photo is uploaded.
	 */
	private void getFileFromBitmap(Bitmap bitmap) {
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			mImagePath = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mImagePath = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		try {
			mImagePath.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70 , bos);
		byte[] bitmapdata = bos.toByteArray();
		
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(mImagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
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
	 * Same lookup as getPath(Uri), but runs the query through the given activity.
	 */
	public String getPath(Uri uri, Activity activity) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity
        .managedQuery(uri, projection, null, null, null);
        int column_index = cursor
        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
	
	/**
	 * Sends the request off the UI thread. onPreExecute (UI thread) captures the date text and
	 * shows progress, doInBackground posts the form, and onPostExecute (UI thread) reports the
	 * outcome.
	 */
	private class DownloadFilesTask extends AsyncTask<String, Integer, String> {
		ProgressDialog pd;
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Any reply other than "1" to "5", including the empty string returned after a network
			// or encoding failure, falls through to the generic error message.
			pd.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(RequestAppt.this);
			String mess="Error occured. Please try again.";
			
			if(result.trim().equals("1"))
				mess="We will reach you on our next available business day";
			else if(result.trim().equals("2"))
				mess="No Post Action Parameter";
			else if(result.trim().equals("3"))
				mess="Module Missing or Salon is inactive mode";
			else if(result.trim().equals("4"))
				mess="No Post Staff Parameter";
			else if(result.trim().equals("5"))
				mess="No Module Id or Salon Id";
			
			builder.setMessage(mess)
			       .setTitle(Globals.appName())
			       .setCancelable(false)
			       .setNegativeButton("OK",new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			                // The screen closes only after the user acknowledges a successful
			                // ("1") reply; on any other reply the form stays open so they can
			                // retry.
			                if(result.trim().equals("1"))
			                	RequestAppt.this.finish();
			           }
			       });
			builder.create().show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Button text is read here on the UI thread, since doInBackground must not touch
			// views.
			date_time=dateTime.getText().toString().trim().split(" ");
			
			pd=new ProgressDialog(RequestAppt.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			// button text is "MM/dd/yyyy h:m AM|PM"
			String date=date_time[0];
			// Rejoins "h:m" and the AM/PM marker that the split on spaces separated.
			String time=date_time[1] + " "+date_time[2];
			Log.v("appt_debug", "date :" + date);
			Log.v("appt_debug", "time :" + time);
			Log.v("appt_debug", "Req Appt Device Push:" + pushId);
			Log.v("appt_debug", "Req Appt Device Push:" + pushId);
			HttpClient httpClient = new DefaultHttpClient();
			// The module id is appended directly to the base endpoint URL.
			HttpPost httpPost = new HttpPost(Globals.STAFF_APPT_ADD+RequestAppt.appt_moduleid);
			Log.v("appt_debug", "request url:" +Globals.STAFF_APPT_ADD+RequestAppt.appt_moduleid);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE );
			HttpResponse response = null;
			
			String responseBody ="";
			try {
				
				entity.addPart("action", new StringBody("Add"));
				
				entity.addPart("name", new StringBody(params[0]));
				
				entity.addPart("email", new StringBody(params[1]));
				
				entity.addPart("phone", new StringBody(params[2]));
				
				entity.addPart("service", new StringBody(params[3]));
				
				entity.addPart("appdate", new StringBody(date));
				
				entity.addPart("apptime", new StringBody(time));
				
				entity.addPart("info", new StringBody(params[4]));
				
				entity.addPart("status_reservation", new StringBody("New"));
				
				entity.addPart("user_device_type", new StringBody("Android"));
				
				entity.addPart("service_providers", new StringBody(params[5]));
				
				// Staff id comes from preferences, and pushId is the device identifier sent as
				// "udid".
				entity.addPart("staff_id",new StringBody(Globals.loadPreferences(ctx, "staff_id")));
				
				entity.addPart("udid",new StringBody(pushId));
				
				// Media parts are optional; they are added only when a photo or video was picked
				// during this screen's lifetime.
				if(mImagePath!=null){
					entity.addPart("image", new FileBody(mImagePath));
				}else{
					Log.v("appt_debug", "Image Null");
				}
				
				if(mVideoPath!=null){
					entity.addPart("file",new FileBody(mVideoPath));
				}else{
					Log.v("appt_debug", "Video Null");
				}
				
				httpPost.setEntity(entity);
				
				try {
					// A transport failure is only logged, leaving response null, so an empty body
					// is returned and shown as the generic error.
					response = httpClient.execute(httpPost);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (response != null) {
					try {
						responseBody = EntityUtils.toString(response.getEntity());
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
				// This early return skips the connection manager shutdown below.
				return "";
			}
			
			httpClient.getConnectionManager().shutdown();
			Log.v("appt_debug", "req appt response:" +responseBody);
			return responseBody;
		}
		
	}
}
