package com.melrilin.punch.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrilin.punch.app.App;

/**
 * The app's one preference store, backed by the app's SharedPreferences.
 */
public class SpUtils {
    public static final String PREFS_NAME = "app_prefs";

    /**
     * Looked up on every call; if PREFS_NAME changes, values stored so far are no longer found.
     */
    public static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk asynchronously; a read right after already sees the new value in
        // memory.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reads the value stored under key with the type of the default (String when it is null).
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value;
        if (def instanceof Boolean) {
            value = getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = prefs().getFloat(key, (Float) def);
        } else {
            value = getString(key, (String) def);
        }
        // Unchecked: T must be the boxed type of the default, or the caller's assignment fails.
        return (T) value;
    }

    /**
     * Stores the value with its own type; any other object is stored as its text.
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            prefs().edit().putFloat(key, (Float) value).apply();
        } else {
            // A null value goes to putString as null, which SharedPreferences treats as removing
            // the key.
            putString(key, value == null ? null : value.toString());
        }
    }
}
