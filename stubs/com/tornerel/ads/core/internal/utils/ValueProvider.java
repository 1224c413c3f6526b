// Stand-in for the TorneRel ads (mediation) SDK's internal value provider: gives the device's
// HTTP user agent, asked for from the WebView on a worker thread (answered on the main thread),
// or read at once from the system property.
package com.tornerel.ads.core.internal.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

public class ValueProvider {

    public interface Callback {
        void onValue(@Nullable String value);
    }

    public static void requestValue(final Context context, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String value = null;
                try {
                    value = WebSettings.getDefaultUserAgent(context);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                final String result = value;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onValue(result);
                    }
                });
            }
        }).start();
    }

    @Nullable
    public static String getValue(Context context) {
        return System.getProperty("http.agent");
    }
}
