/*
 * Builds request signatures. It keeps the base and service URLs, the salon id and a millisecond
 * timestamp taken at construction. createStr builds the text to sign from these, and
 * createAndEncrypt signs it with HMAC-SHA1, then Base64- and URL-encodes the result. Static
 * helpers offer a keyed HMAC-SHA1 in Base64 and a plain SHA-1 digest in hex.
 */
package com.cybetor.models.dashboard.dynamic;

import android.util.Base64;
import android.util.Log;

import com.cybetor.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSignature {

    String method = "POST";
    String serviceUrl;
    String baseUrl;

    String salonId;
    String timeStamp;
    private static final char[] hexArray = "0123456789abcdef".toCharArray();

    private static String encodedURL;


    public RequestSignature(String baseUrl, String url, String salonId,String time) {
        this.baseUrl = baseUrl;
        this.serviceUrl = url;
        this.salonId = salonId;
        // Milliseconds since the epoch as text, fixed for this object's lifetime and returned by
        // getTimeStamp.
        this.timeStamp = String.valueOf(System.currentTimeMillis());
        Log.i("SKP", "this.baseUrl : " + this.baseUrl);
        Log.i("SKP", "this.serviceUrl : " + this.serviceUrl);
        Log.i("SKP", "this.salonId : " + this.salonId);
        Log.i("SKP", "this.time : " + this.timeStamp);
    }

    public String completeUrl(){
        // Plain concatenation, so the separator between the two parts must already be in one of
        // them.
        return baseUrl+serviceUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String create(String stringToSign){
        return createAndEncrypt(stringToSign);
    }

    public String createStr(long time) {
        // Newline-separated method, base URL and service URL, then form-style data, e.g. time 1700
        // and salon 12 end the text with "\nTimeStamp=1700&salon_id=12".
        String baseString = method+"\n"+baseUrl+"\n"+serviceUrl+"\n";
        String postDataString = "TimeStamp="+time+"&salon_id="+salonId;
        return baseString + postDataString;

    }

    /**
     * HMAC-SHA1 over the UTF-8 stringToSign, Base64-encoded, then URL-encoded. Returns "" if any
     * step fails.
     */
    public String createAndEncrypt(String stringToSign){
        String sec_key = "YOUR_HMAC_SECRET_KEY";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(sec_key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            // The input is hashed as UTF-8, while the key's bytes use the platform default
            // charset.
            byte[] rawHmac = mac.doFinal(stringToSign.getBytes("UTF-8"));
            // HMAC-SHA1 gives 20 bytes, which Base64 turns into 28 characters plus a trailing
            // newline that trim removes. URL encoding then turns '+', '/' and '=' into %2B, %2F
            // and %3D.
            String result = android.util.Base64.encodeToString(rawHmac, android.util.Base64.DEFAULT).trim();
            result = URLEncoder.encode(result, "UTF-8");
            Utils.log(this,"url : "+stringToSign);
            Utils.log(this,"signature:============= "+result);
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers get an empty signature instead of an
        // error.
        return "";
    }


    /**
     * Same HMAC-SHA1 and Base64 steps as createAndEncrypt, but with a caller-supplied key, no URL
     * encoding and default-charset input; failures propagate to the caller.
     */
    public static String sha1(String s, String keyString) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(keyString.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return Base64.encodeToString(mac.doFinal(s.getBytes()), Base64.DEFAULT).trim();

    }

    /**
     * Two hex digits per byte. Masking with 0xFF makes the byte unsigned, the high nibble picks
     * the first digit and the low nibble the second, e.g. -1 becomes 255 and gives "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes one byte per char, so text.length() equals the byte count; chars
        // outside that set become '?' before hashing.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // The do-while runs twice per byte, high nibble first and then low, e.g. 0x3C appends
            // '3' then 'c'. Masking with 0x0F after the shift keeps negative bytes within 0..15.
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }
}
