package com.melrilin.punch.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melrilin.punch.app.App;

public class ToastUtils {

    public static void show(final String message) {
        // A Toast needs a looper thread; calls from other threads are posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
