/*
 * Runs each request on a shared cached thread pool, reads the whole response body, and hands the
 * result back through a Callback on the main thread. get parses the body as JSON into the given
 * type, while getImage decodes it as a Bitmap. Both prefix the path with the server address, which
 * is read from a system property at call time. A failed connection, a timeout or a non-200 status
 * ends in onError with a message.
 */
package com.lanlenia.shoppingguide.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: calls the app's server over HTTP on a background thread, parses the JSON answer with
 * Gson and answers on the main thread. The server's address is the system property
 * "shoppingguide.server".
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "shoppingguide.server";
    private static final String DEFAULT_SERVER = "http://localhost:8787";
    /**
     * A cached pool creates threads as needed, so many requests can run at once and their answers
     * can arrive in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    public interface Callback<T> {
        void onSuccess(T data);

        void onError(String message);
    }

    public static String getServer() {
        // Read on every request, so setting the property later changes the address of all
        // following requests; without it the default constant is used.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public static String encode(String value) {
        // UTF-8 is always supported by Java, so the catch only satisfies the checked exception;
        // callers encode each query value, such as a token or a comma-joined id list.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET path (with its query) and parse the answer as type.
     */
    public static <T> void get(final String path, final Type type, final Callback<T> callback) {
        // The path is appended unchanged, so it carries its own leading slash and a query whose
        // values were already passed through encode.
        final String url = getServer() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gson maps the JSON onto type; a syntax error in the body, like a network
                    // failure, falls into the catch below.
                    T data = GSON.fromJson(new String(fetch(url), "UTF-8"), type);
                    answer(callback, data, null);
                } catch (Exception e) {
                    // Some exceptions carry no message, so the exception's string form keeps the
                    // error non-null; answer would treat a null error as success.
                    answer(callback, null, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * GET an image from a path on the server.
     */
    public static void getImage(final String path, final Callback<Bitmap> callback) {
        final String url = getServer() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = fetch(url);
                    // BitmapFactory returns null for bytes it cannot decode, so such a body
                    // reaches onSuccess as null rather than onError.
                    answer(callback, BitmapFactory.decodeByteArray(bytes, 0, bytes.length), null);
                } catch (Exception e) {
                    answer(callback, null, e.toString());
                }
            }
        });
    }

    /**
     * Chooses the callback by whether error is null, and posts it to the main looper so the
     * callback may touch views.
     */
    private static <T> void answer(final Callback<T> callback, final T data, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 5 seconds and each read may wait up to 10 seconds before a
        // timeout exception ends the request.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, becomes an IOException whose
            // message reaches onError.
            if (code != HttpURLConnection.HTTP_OK) {
                // The server says why in {"msg": "..."}.
                InputStream errorStream = connection.getErrorStream();
                // The status text is the fallback; example: a 404 with no error body reports "HTTP
                // 404", while an error body {"msg":"token expired"} reports just that text.
                String message = "HTTP " + code;
                if (errorStream != null) {
                    JsonObject body = GSON.fromJson(new String(read(errorStream), "UTF-8"), JsonObject.class);
                    if (body != null && body.has("msg")) {
                        message = body.get("msg").getAsString();
                    }
                }
                throw new IOException(message);
            }
            return read(connection.getInputStream());
        } finally {
            // Runs on both paths, after the body or the error body has been read.
            connection.disconnect();
        }
    }

    /**
     * Reads until the end of the stream in 4 KB chunks, then closes the stream; the whole body is
     * held in memory.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
