package com.zalmelia.probe.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zalmelia.probe.request.HttpRequest.RequestSpec.Method;
import com.zalmelia.probe.util.AdReflectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Reads the result as soon as doGet or doPost returns, so the callback must have run on this
     * thread before then.
     */
    static String answer(Method method, String url, String body) {
        final String[] result = new String[1];
        HttpRequest request = new HttpRequest();
        request.spec = new DefaultRequestSpec(method, url, body, null, 2, new ResponseCallback() {
            public void onFail(int errorCode) { result[0] = "fail " + errorCode; }
            public void onSuccess(String text) { result[0] = "ok " + text; }
        });
        if (method == Method.GET) {
            request.doGet();
        } else {
            request.doPost();
        }
        return result[0];
    }

    @Test
    public void getAndPostAnswerByStatusCode() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Echoes the method and body, with the status taken from the path: "/404" answers 404.
        server.createContext("/", exchange -> {
            byte[] bytes = (exchange.getRequestMethod() + " "
                    + AdReflectUtils.readString(exchange.getRequestBody(), StandardCharsets.UTF_8)).getBytes("UTF-8");
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            assertEquals("ok GET ", answer(Method.GET, base + "200", null));
            assertEquals("fail 404", answer(Method.GET, base + "404", null));
            // A 201 still counts as failure, so only 200 is success.
            assertEquals("fail 201", answer(Method.GET, base + "201", null));
            assertEquals("ok POST {\"a\":1}", answer(Method.POST, base + "200", "{\"a\":1}"));
            assertEquals("fail 500", answer(Method.POST, base + "500", "{}"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection fails, which must be reported as -1.
        assertEquals("fail -1", answer(Method.GET, base + "200", null));
    }
}
