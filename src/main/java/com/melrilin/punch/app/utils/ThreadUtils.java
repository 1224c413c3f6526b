package com.melrilin.punch.app.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * Bound to the main looper, so any thread can post here.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // runs the task on the main thread after the delay
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
