/*
 * Sends the request described by spec as a GET or a POST over HttpURLConnection and hands the
 * connection to DefaultRequestSpec.handleResponse, which picks the callback. spec must be set to a
 * DefaultRequestSpec before doGet or doPost is called, because both cast it. Any exception while
 * connecting or sending ends in reportFailure(null), so the callback sees onFail(-1).
 */
package com.zalmelia.probe.request;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 1.GET
 * 2.POST
 */
public class HttpRequest {

    public interface RequestSpec {
        enum Method {
            GET, POST,
        }
    }

    public RequestSpec spec = null;

    public final void doGet() {
        DefaultRequestSpec defaultSpec = (DefaultRequestSpec) spec;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(defaultSpec.url).openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, converted from seconds to milliseconds.
            conn.setConnectTimeout(defaultSpec.timeout * 1000);
            Map<String, String> headers = defaultSpec.headers;
            if (headers != null && !headers.isEmpty()) {
                for (String s : headers.keySet()) {
                    conn.setRequestProperty(s, headers.get(s));
                }
            }
            conn.connect();
            int resultCode = conn.getResponseCode();
            // Both branches pass the connection on; handleResponse rechecks the code itself, so
            // only 200 ends in onSuccess.
            if (resultCode >= 200 && resultCode < 300) {
                // Success
                defaultSpec.handleResponse(conn, true);
            } else {
                // Failure
                defaultSpec.handleResponse(conn, false);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            reportFailure(null);
        }
    }

    /**
     * Passing null makes handleResponse skip reading a response and call onFail(-1).
     */
    public final void reportFailure(HttpURLConnection conn) {
        ((DefaultRequestSpec) spec).handleResponse(conn, false);
    }


    public final void doPost() {
        HttpURLConnection urlConnection = null;
        try {
            String url = ((DefaultRequestSpec) spec).url;
            LogUtil.d("JsonRequest", "requestUrl is " + url);
            String data = ((DefaultRequestSpec) spec).body;
            LogUtil.d("JsonRequest", "doPost() data:" + data);
            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            //设置请求方法
            urlConnection.setRequestMethod("POST");
            //设置连接超时
            urlConnection.setConnectTimeout(((DefaultRequestSpec) spec).timeout * 1000);

            //因为我们要发送请求数据所以必须设置输出流为true默认是false
            urlConnection.setDoOutput(true);
            //设置输入流
            urlConnection.setDoInput(true);
            Map<String, String> headers = ((DefaultRequestSpec) spec).headers;
            if (headers != null && !headers.isEmpty()) {
                for (String s : headers.keySet()) {
                    urlConnection.setRequestProperty(s, headers.get(s));
                }
            }
            //获取Http输出流
            PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
            // PrintWriter encodes the body with the default charset; a null body throws here and
            // is reported as onFail(-1).
            pw.write(data);
            //其实就是刷新缓存
            pw.flush();
            // Reading the response code completes the request, so the flushed body must be written
            // before this call.
            int resultCode = urlConnection.getResponseCode();
            if (resultCode >= 200 && resultCode < 300) {
                // Success
                ((DefaultRequestSpec) spec).handleResponse(urlConnection, true);
            } else {
                // Failure
                ((DefaultRequestSpec) spec).handleResponse(urlConnection, false);
            }
        } catch (Exception | Error e) {
            // Unlike doGet, the exception is not printed; the failure reaches the callback as
            // onFail(-1).
            reportFailure(null);
        }
    }

}
