package com.network;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * One HTTP call for RequestTask: a GET, a form POST, a JSON POST, a multipart upload or a file
 * download. Plain fields only, so Gson can log it.
 */
public class Request {

    public enum Type {
        GET, POST_FORM, POST_JSON, UPLOAD, DOWNLOAD
    }

    Type type;
    String url;
    /** Form fields of a POST_FORM. */
    HashMap<String, String> params;
    /** JSON body of a POST_JSON, or the text fields of an UPLOAD. */
    String json;
    /** Part name and file path of an UPLOAD; target path of a DOWNLOAD. */
    String partName;
    String filePath;
    HashMap<String, String> headers;

    private Request(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    public static Request getRequest(String url) {
        return new Request(Type.GET, url);
    }

    /**
     * application/x-www-form-urlencoded body of params.
     */
    public static Request postRawRequest(String url, HashMap<String, String> params) {
        Request request = new Request(Type.POST_FORM, url);
        request.params = params;
        return request;
    }

    public static Request postRequest(String url, JSONObject json) {
        Request request = new Request(Type.POST_JSON, url);
        request.json = json == null ? "{}" : json.toString();
        return request;
    }

    /**
     * multipart/form-data with file under partName and each key of fields as a text part.
     */
    public static Request postFileUpload(String url, String partName, File file, JSONObject fields) {
        Request request = new Request(Type.UPLOAD, url);
        request.partName = partName;
        request.filePath = file == null ? null : file.getAbsolutePath();
        request.json = fields == null ? null : fields.toString();
        return request;
    }

    /**
     * Saves the body into target. The answer is the saved file's path.
     */
    public static Request downloadFileRequest(String url, File target) {
        Request request = new Request(Type.DOWNLOAD, url);
        request.filePath = target.getAbsolutePath();
        return request;
    }

    public void setHeader(HashMap<String, String> headers) {
        this.headers = headers;
    }
}
