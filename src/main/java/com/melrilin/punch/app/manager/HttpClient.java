package com.melrilin.punch.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.charge.get.gift.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP POSTs run on a background executor; callbacks come back on the main thread.
 */
public class HttpClient {

    /**
     * Non-2xx answers also reach onSuccess. Only exceptions go to onError.
     */
    public interface Callback<T> {
        void onError(Exception e);

        /** ok is true for a 2xx answer; body is the answer's text either way. */
        void onSuccess(boolean ok, T body);
    }

    private static final HttpClient instance = new HttpClient();
    private static final Gson gson = new Gson();

    /**
     * At most four requests run at once, and the rest wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Every callback is posted here, so it runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return instance;
    }

    public void post(String url, String json, Callback<String> callback) {
        request(url, "application/json; charset=utf-8", json, callback);
    }

    /**
     * Form-encodes params in UTF-8, sending a null value as an empty one.
     */
    public void post(String url, Map<String, String> params, Callback<String> callback) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // An encoding failure is reported on the main thread and no request is made.
            mainHandler.post(() -> callback.onError(e));
            return;
        }
        request(url, "application/x-www-form-urlencoded; charset=utf-8", form.toString(), callback);
    }

    private void request(String url, String contentType, String body, Callback<String> callback) {
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                // Allows 10 s to connect and 15 s between reads.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and waits for the status.
                int status = conn.getResponseCode();
                boolean ok = status >= 200 && status < 300;
                // A failed answer's body comes from the error stream, which may be null. read
                // turns that into "".
                String answer = read(ok ? conn.getInputStream() : conn.getErrorStream());
                mainHandler.post(() -> callback.onSuccess(ok, answer));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            } finally {
                if (conn != null) {
                    // This runs in finally, so the connection is released whether or not the
                    // request failed.
                    conn.disconnect();
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        // try-with-resources closes the stream that was passed in.
        try (InputStream input = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Calls the app backend (R.string.backend_url + path) with params as JSON. Its answer
     * {"code", "msg", "data"} reaches cb: data as dataType on code 0, else onError(code, msg).
     */
    static <T> void api(Context context, String path, Map<String, Object> params, Class<T> dataType, WithdrawCallback<T> cb) {
        String url = context.getString(R.string.backend_url) + path;
        getInstance().post(url, gson.toJson(params), new Callback<String>() {
            @Override
            public void onError(Exception e) {
                if (cb != null) {
                    // Any network failure becomes code -1 with a fixed message.
                    cb.onError(-1, "网络异常，请稍后再试");
                }
            }

            @Override
            public void onSuccess(boolean ok, String body) {
                if (cb == null) {
                    return;
                }
                int code;
                String msg;
                T data;
                try {
                    JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                    // A missing or non-numeric code throws and lands in the catch below.
                    code = answer.get("code").getAsInt();
                    msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                    JsonElement element = answer.get("data");
                    // On code 0 without data, cb.onSuccess gets null.
                    data = code == 0 && element != null ? gson.fromJson(element, dataType) : null;
                } catch (Exception e) {
                    cb.onError(-1, "服务器异常，请稍后再试");
                    return;
                }
                if (code == 0) {
                    cb.onSuccess(data);
                } else {
                    cb.onError(code, msg);
                }
            }
        });
    }
}
