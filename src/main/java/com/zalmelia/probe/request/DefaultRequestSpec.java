/*
 * Holds the settings of one HTTP request and turns the finished connection into a single callback:
 * the response body as a UTF-8 string on success, or a status code on failure.
 */
package com.zalmelia.probe.request;

import android.text.TextUtils;

import com.zalmelia.probe.util.AdReflectUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class DefaultRequestSpec implements HttpRequest.RequestSpec {
    public DefaultRequestSpec(Method method, String url, String body, Map headers, int timeout, ResponseCallback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.timeout = timeout;
        this.callback = callback;
    }

    public final Method method;
    public final String url;
    public final String body;
    public final Map headers;
    /**
     * timeout is in seconds; HttpRequest multiplies it by 1000 for the connect timeout, so 10
     * gives 10000 ms.
     */
    public final int timeout;
    public final ResponseCallback callback;

    /**
     * The outcome depends only on the response code read here: only 200 reaches onSuccess, so a
     * 204 calls onFail(204), and a null connection calls onFail(-1).
     */
    public void handleResponse(HttpURLConnection conn, boolean success) {
        int responseCode = -1;
        if (conn != null) {
            try {
                responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is;
                    try {
                        is = conn.getInputStream();
                        if (is != null) {
                            String contentEncoding = conn.getContentEncoding();
                            // Only an exact "gzip" encoding is unwrapped; any other or missing
                            // encoding is read as is.
                            if (TextUtils.equals(contentEncoding, "gzip")) {
                                is = new GZIPInputStream(is);
                            }
                        }
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                        // the body is still read, from no stream
                        is = null;
                    }
                    String s = AdReflectUtils.readString(is, Charset.forName("utf-8"));
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                    return;
                }
            } catch (Exception | Error e) {
                // An exception after the code is read, including one from readString or from
                // onSuccess itself, falls through to onFail with that code, e.g. onFail(200).
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onFail(responseCode);
        }
    }
}
