package com.melrilin.punch.app.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        // Every message goes to debug level under the tag "LogUtils".
        Log.d("LogUtils", message);
    }
}
