// Stand-in for the RichOX SDK's event callback: the SDK's own events handed to the app's stats.
package com.richox.sdk.core;

import java.util.Map;

public interface EventCallback {
    void onEvent(String event);

    void onEvent(String event, String value);

    void onEvent(String event, Map<String, Object> params);

    void onEventJson(String event, String json);
}
