package com.melrilin.punch.app.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's one stats reporter: each event is written to the log (tag "StatReporter") with its
 * name and params; there is no analytics server.
 */
public class StatReporter {
    public static final String TAG = "StatReporter";

    public static StatReporter sInstance;

    public boolean started;
    /**
     * These user properties go into every later event.
     */
    public final Map<String, String> properties = new HashMap<>();

    public static synchronized StatReporter getInstance() {
        if (sInstance == null) {
            sInstance = new StatReporter();
        }
        return sInstance;
    }

    /**
     * Events are logged whether or not start has run.
     */
    public void start() {
        started = true;
        Log.i(TAG, "start");
    }

    // a user property, sent with every later event
    public void setProperty(String key, String value) {
        // properties is locked because events may be written from any thread.
        synchronized (properties) {
            properties.put(key, value);
        }
        Log.i(TAG, "property " + key + "=" + value);
    }

    public void report(String event) {
        write(event, null, null, null);
    }

    public void report(String event, Map<String, ?> params) {
        write(event, params, null, null);
    }

    public void report(String event, String value) {
        write(event, null, "value", value);
    }

    public void report(String event, String[] values) {
        write(event, null, "value", values == null ? null : Arrays.toString(values));
    }

    public void report(String event, Map<String, ?> params, String value) {
        write(event, params, "value", value);
    }

    public void reportEventValue(String event, String category, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null category is left out of the params.
        if (category != null) {
            params.put("category", category);
        }
        write(event, params, "value", value);
    }

    public void reportWithExtra(String event, Map<String, ?> params, String extra) {
        write(event, params, "extra", extra);
    }

    public static void reportEvent(Context context, String event, Map<String, ?> params, long value) {
        // value is logged as its decimal text under "value".
        getInstance().write(event, params, "value", String.valueOf(value));
    }

    /**
     * Merges properties, then params, then the value, so a later one wins on a shared key. E.g.
     * property value=a with value b logs value=b.
     */
    public void write(String event, Map<String, ?> params, String valueKey, String value) {
        Map<String, Object> all = new LinkedHashMap<>();
        synchronized (properties) {
            all.putAll(properties);
        }
        if (params != null) {
            all.putAll(params);
        }
        // A null key or value adds nothing, but the event is still logged.
        if (valueKey != null && value != null) {
            all.put(valueKey, value);
        }
        Log.i(TAG, "event=" + event + " params=" + all);
    }
}
