package com.mars.charge.power.rich.log;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log, so every log call goes through one place.
 */
public class LogUtil {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
