/*
 * Static helpers that send HTTP POST requests and return the response body as a string, using an
 * empty string when the status is not 200 or a request fails in most paths. Form-style calls such
 * as login, contact, appointment and service lookups build a HashMap of fields and pass it to
 * postParams. postParams url-encodes the map through getPostData over HttpURLConnection and logs a
 * copy with the password masked. JSON bodies go through postBody. Notes, profile data and
 * before/after images are sent as multipart entities with the Apache HttpClient, and modifyHours
 * posts form fields to a staff-hours add, edit or delete URL.
 */
package com.fenvarix;

import android.content.Context;

import com.cybetor.constants.Constants;
import com.cybetor.utils.Globals;
import com.cybetor.utils.Utils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ServerMethod {

	/**
	 * Sends a POST with no body to requestUrl and joins the response lines without their line
	 * breaks. A non-200 status gives an empty string, and an IOException returns whatever was read
	 * so far without writing the log line.
	 */
	public static String getSourceCode(String requestUrl) {
		String result = "";
		URL url = null;
		HttpURLConnection uc = null;
		try {
			url = new URL(requestUrl);
			uc = (HttpURLConnection) url.openConnection();
			uc.setRequestMethod("POST");
			// getResponseCode sends the request and waits for the reply; only status 200 is read,
			// so a code such as 201 also yields an empty string.
			if (uc.getResponseCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						(uc.getInputStream()), "UTF-8"));
				String line;
				while ((line = br.readLine()) != null)
					result += line;
			} else {
				result = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		Utils.log(null, "requestURL :" + requestUrl);
		return result;
	}

	/**
	 * Writes params as a url-encoded form body and returns the 200 response with its line breaks
	 * dropped, or an empty string on any other status or any exception; both timeouts are 60
	 * seconds, from the constants at the end of the class.
	 */
	public static String postParams(String postURL,
			HashMap<String, String> params) {
		Globals.Log("post url: " + postURL);
		// Only the masked copy is logged, while the unmasked params are what getPostData encodes
		// and sends below.
		Globals.Log("post params: " + maskPassword(params));

		String result = "";
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(postURL);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(HTTP_READ_TIMEOUT);
			urlConnection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));
			// The whole body must be written and the stream closed before getResponseCode, which
			// completes the request and reads the status.
			writer.write(getPostData(params));
			writer.flush();
			writer.close();
			os.close();
			if (urlConnection.getResponseCode() == 200) {
				String line;
				// The reply is decoded with the platform default charset here, while getSourceCode
				// reads with UTF-8.
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				while ((line = br.readLine()) != null) {
					result += line;
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return result;
	}

	// Copy of the params with the password hidden, for logging only
	private static HashMap<String, String> maskPassword(HashMap<String, String> params) {
		// A null map, or one without a password key, is returned as it is, not copied, since there
		// is nothing to hide.
		if (params == null || !params.containsKey("password")) {
			return params;
		}
		// The copy is changed so the caller's map still holds the real password for sending; e.g.
		// {email=a, password=x} is logged as {email=a, password=****}.
		HashMap<String, String> masked = new HashMap<String, String>(params);
		masked.put("password", "****");
		return masked;
	}

	/**
	 * Posts jsonObjectStringData as raw UTF-8 bytes with a JSON content type and 15-second
	 * timeouts, returning the 200 response without line breaks, or an empty string on any other
	 * status or exception.
	 */
	public static String postBody(String action, String jsonObjectStringData) {
		HttpURLConnection urlConnection = null;
		String result = "";
		try {
			URL url = new URL(action);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(15000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			urlConnection.setRequestProperty("Content-Type", "application/json");

			// Encoding to bytes first lets the body be written directly to the stream; a null
			// string throws here and the method returns an empty string.
			byte[] outputByteArray = jsonObjectStringData.getBytes("UTF-8");

			OutputStream os = urlConnection.getOutputStream();
			os.write(outputByteArray);
			os.close();
			if (urlConnection.getResponseCode() == 200) {
				String line;
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
				while ((line = br.readLine()) != null) {
					result += line;
				}
			} else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Always sends note_name and note; the image part is added only when imageFile is non-null,
	 * and client_id and slc_id only when b is true.
	 */
	public static String postNote(String postURL, String noteName,
			String noteText, File imageFile, boolean b, String clientId,
			String slcId) {
		// Create a new HttpClient and Post Header
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(postURL);

		MultipartEntity mpEntity;
		HttpResponse response;
		String responseServer = "";
		try {
			mpEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			mpEntity.addPart("note_name", new StringBody(noteName));
			mpEntity.addPart("note", new StringBody(noteText));

			if (imageFile != null) {
				mpEntity.addPart("image", new FileBody(imageFile));
			}

			if (b) {
				mpEntity.addPart("client_id", new StringBody(clientId));
				mpEntity.addPart("slc_id", new StringBody(slcId));
			}

			httppost.setEntity(mpEntity);

			// A failed execute leaves response null, so the read below throws inside its own catch
			// and responseServer stays empty.
			try {
				response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				response = null;
			} catch (IOException e) {
				e.printStackTrace();
				response = null;
			}
			try {
				responseServer = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				e.printStackTrace();

			}
			Globals.Log("Add note params: " + mpEntity.toString());
			return responseServer;
		} catch (UnsupportedEncodingException e1) {
			// StringBody can throw while the parts are built; the request is then never sent and
			// an empty string is returned.
			e1.printStackTrace();
			return "";
		} finally {
			// Reached on every return path, including the early one, so the client's connections
			// are released each time.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Uploads one file as the staff_image part and returns the response body, or an empty string
	 * when executing or reading fails; the connection manager is shut down after the read.
	 */
	public static String postBeforeAfter(String postURL, File imageFile) {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(postURL);

		MultipartEntity mpEntity;
		HttpResponse response;
		String responseServer = "";
		mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		mpEntity.addPart("staff_image", new FileBody(imageFile));
		httppost.setEntity(mpEntity);
		try {
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			response = null;
		} catch (IOException e) {
			e.printStackTrace();
			response = null;
		}
		try {
			responseServer = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		httpclient.getConnectionManager().shutdown();
		return responseServer;
	}

	/**
	 * Posts start and end times to the staff-hours endpoint chosen by type and returns the
	 * response text, or an empty string on any exception; the client is shut down in the finally
	 * block.
	 */
	public static String modifyHours(Context ctx, String staffId,
			String daySchedId, String day, String startTime, String endTime,
			String type) {
		HttpClient httpclient = new DefaultHttpClient();
		String dayNumber = "1";

		// The first three-letter match anywhere in the lower-cased day wins, from 1 for Monday to
		// 7 for Sunday; "Thursday" gives 4, and text with no match keeps the default 1.
		if (day.toLowerCase().contains("mon")) {
			dayNumber = "1";
		} else if (day.toLowerCase().contains("tue")) {
			dayNumber = "2";
		} else if (day.toLowerCase().contains("wed")) {
			dayNumber = "3";
		} else if (day.toLowerCase().contains("thu")) {
			dayNumber = "4";
		} else if (day.toLowerCase().contains("fri")) {
			dayNumber = "5";
		} else if (day.toLowerCase().contains("sat")) {
			dayNumber = "6";
		} else if (day.toLowerCase().contains("sun")) {
			dayNumber = "7";
		}

		try {
			HttpPost httppost = null;
			List<NameValuePair> vals = new ArrayList<NameValuePair>(1);
			vals.add(new BasicNameValuePair("start_time", startTime));
			vals.add(new BasicNameValuePair("end_time", endTime));

			// Add posts to the add URL with staffId appended and Update to the edit URL with
			// daySchedId, both with the day number. Any other type posts to the delete URL with
			// daySchedId and no day field; a null type throws and yields an empty string.
			if (type.equals("Add")) {

				httppost = new HttpPost(Globals.STAFF_HOURS_ADD + staffId);
				vals.add(new BasicNameValuePair("day", dayNumber));

			} else if (type.equals("Update")) {
				httppost = new HttpPost(Globals.STAFF_HOURS_EDIT + daySchedId);
				vals.add(new BasicNameValuePair("day", dayNumber));

			} else {
				httppost = new HttpPost(Globals.STAFF_HOURS_DELETE
						+ daySchedId);
			}

			httppost.setEntity(new UrlEncodedFormEntity(vals, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			// generateString ends every line with a newline, so this reply keeps its line
			// structure, unlike the HttpURLConnection helpers.
			return generateString(response.getEntity().getContent());
		} catch (Exception e) {
			return "";
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Reads the stream line by line with the platform default charset and appends a newline after
	 * each line, so "a\r\nb" becomes "a\nb\n". The stream is closed even when reading fails, and
	 * the text read up to that point is returned.
	 */
	public static String generateString(InputStream stream) {
		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuilder stringBuilder = new StringBuilder();

		String line = null;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuilder.toString();

	}

	/**
	 * Sends name, email, designation and description. Each product's name and file go only when
	 * that product's file is non-null, so a name without a file is dropped; the profile image part
	 * is always added.
	 */
	public static String postProfileData(String postURL, String staffName,
			String emailId, String desgination, String desc,
			String product1Name, File product1Path, String product2Name,
			File product2Path, String product3Name, File product3Path,
			String product4Name, File product4Path, File profile) {
		// Create a new HttpClient and Post Header
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(postURL);

		MultipartEntity mpEntity;
		HttpResponse response;
		String responseServer = "";
		try {
			mpEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			mpEntity.addPart("name", new StringBody(staffName));
			mpEntity.addPart("email", new StringBody(emailId));
			mpEntity.addPart("designation", new StringBody(desgination));
			mpEntity.addPart("description", new StringBody(desc));

			if (product1Path != null) {
				mpEntity.addPart("product1_name", new StringBody(product1Name));
				mpEntity.addPart("product1", new FileBody(product1Path));
			}
			if (product2Path != null) {
				mpEntity.addPart("product2_name", new StringBody(product2Name));
				mpEntity.addPart("product2", new FileBody(product2Path));
			}
			if (product3Path != null) {
				mpEntity.addPart("product3_name", new StringBody(product3Name));
				mpEntity.addPart("product3", new FileBody(product3Path));
			}
			if (product4Path != null) {
				mpEntity.addPart("product4_name", new StringBody(product4Name));
				mpEntity.addPart("product4", new FileBody(product4Path));
			}

			mpEntity.addPart("image", new FileBody(profile));
			httppost.setEntity(mpEntity);

			try {
				response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				response = null;
			} catch (IOException e) {
				e.printStackTrace();
				response = null;
			}

			try {
				responseServer = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (UnsupportedEncodingException e1) {
			// An encoding failure while building the parts skips the request and leaves the result
			// empty.
			e1.printStackTrace();
		}
		// Shutdown follows the try block, so it runs after both the success path and the encoding
		// failure.
		httpclient.getConnectionManager().shutdown();
		return responseServer;
	}

	/**
	 * Joins the entries as key=value pairs separated by &, url-encoding each key and value in
	 * UTF-8; {email=a b, salon_code=x&y} gives email=a+b&salon_code=x%26y. HashMap order is not
	 * fixed, so pair order can vary, and an empty map gives an empty string.
	 */
	public static String getPostData(HashMap<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (HashMap.Entry<String, String> entry : params.entrySet()) {
			// The flag puts & only between pairs, never before the first.
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}

		return result.toString();
	}

	/**
	 * Sends the contact form as user_* fields through postParams, with user_mac always sent as an
	 * empty string.
	 */
	public static String postContactUSDetails(Context ctx, String url,
			String name, String email, String contact, String zip) {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("user_name", name);
		hashMap.put("user_email", email);
		hashMap.put("user_phone", contact);
		hashMap.put("user_zip", zip);
		hashMap.put("user_mac", "");

		return postParams(url, hashMap);
	}

	public boolean ServerMethod(Context ctx) {
		return true;
	}

	/**
	 * Builds the login form with device type Android and the stored registration id as push_token,
	 * then logs only the masked copy to the console, the app log and the bulk-edit format. The
	 * unmasked map is what postParams sends.
	 */
	public static String postLogin(Context ctx, String url, String email,
			String password, String salonCode) {
		Utils.log(ctx, "url : " + url);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("email", email);
		hashMap.put("password", password);
		hashMap.put("salon_code", salonCode);
		hashMap.put("device_type", "Android");
		hashMap.put("push_token", Globals.RegistrationId);
		// The master-app flag is 1 when the logged-in salon matches the master salon and 0
		// otherwise.
		if (Constants.Salons.MASTER.isMatchesLoggedInSalon()) {
			hashMap.put("is_login_master_staff_app", "1");
		} else {
			hashMap.put("is_login_master_staff_app", "0");
		}
		HashMap<String, String> logParams = maskPassword(hashMap);
		System.out.println("login url: " + url);
		System.out.println("login values: " + logParams.toString());
		Utils.log(ctx, "Params : " + new Gson().toJson(logParams));
		Utils.logPostmanBulkEditFormat(logParams);
		return postParams(url, hashMap);
	}

	public static String getApptList(String url, String salonId,
			String specificDate, boolean isPassValue) {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		// salon_id is taken from Globals.SALON_ID, not from the salonId argument; specific_date is
		// sent only when isPassValue is true.
		hashMap.put("salon_id", Globals.SALON_ID);
		if (isPassValue) {
			hashMap.put("specific_date", specificDate);
		}

		return postParams(url, hashMap);
	}

	public static String getServices(String url, String salonId, String staffId) {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("salon_id", salonId);
		hashMap.put("staff_id", staffId);
		return postParams(url, hashMap);
	}

	/**
	 * Milliseconds, 60 seconds each, read only by postParams; postBody sets its own 15-second
	 * values.
	 */
	private static final int HTTP_READ_TIMEOUT = 60000;
	private static final int HTTP_CONNECT_TIMEOUT = 60000;
}
