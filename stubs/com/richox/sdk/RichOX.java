// Stand-in for the RichOX SDK (interactive reward scenes): keyed by the app id, user id and device
// id it is started with; its scenes' steps reach the registered event callbacks.
package com.richox.sdk;

import android.content.Context;

import com.richox.sdk.core.EventCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RichOX {
    public static Context context;
    public static String appId;
    public static String userId;
    public static String deviceId;
    public static final List<EventCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String userId, String deviceId) {
        RichOX.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RichOX.appId = appId;
        RichOX.userId = userId;
        RichOX.deviceId = deviceId;
    }

    public static boolean initialized() {
        return context != null;
    }

    public static void registerEventCallback(EventCallback callback) {
        callbacks.add(callback);
    }

    public static void sendEvent(String event, Map<String, Object> params) {
        for (EventCallback callback : callbacks) {
            callback.onEvent(event, params);
        }
    }
}
