package com.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.network.utils.FileUtils;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Request over HttpURLConnection. Only an HTTP 200 answer is a response; any other status
 * is an error.
 */
public class RequestTask {
    private static final int TIMEOUT = 60000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs the request off the main thread and calls back on the main thread.
     */
    public static void execute(final Request request, final OnResponse onResponse) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = processRequest(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse.response(body);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse.error(e);
                        }
                    });
                }
            }
        });
    }

    public static String toJson(Request request) {
        return new Gson().toJson(request);
    }

    /**
     * Runs the request on the calling thread and returns the body (for a download, the saved
     * file's path).
     */
    public static String processRequest(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    if (header.getValue() != null)
                        connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            switch (request.type) {
                case POST_FORM:
                    write(connection, "application/x-www-form-urlencoded", formBody(request.params).getBytes(UTF_8));
                    break;
                case POST_JSON:
                    write(connection, "application/json; charset=utf-8", request.json.getBytes(UTF_8));
                    break;
                case UPLOAD:
                    writeMultipart(connection, request);
                    break;
                default:
                    connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            InputStream in = connection.getInputStream();
            try {
                if (request.type == Request.Type.DOWNLOAD) {
                    File file = new File(request.filePath);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        FileUtils.copyStream(in, out);
                    } finally {
                        out.close();
                    }
                    return file.getAbsolutePath();
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileUtils.copyStream(in, out);
                return new String(out.toByteArray(), UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void write(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static void writeMultipart(HttpURLConnection connection, Request request) throws Exception {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (request.json != null) {
            JSONObject fields = new JSONObject(request.json);
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                entity.addPart(key, new StringBody(fields.optString(key), UTF_8));
            }
        }
        if (request.filePath != null) {
            entity.addPart(request.partName, new FileBody(new File(request.filePath)));
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        OutputStream out = connection.getOutputStream();
        try {
            entity.writeTo(out);
        } finally {
            out.close();
        }
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null)
                    continue;
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }
}
