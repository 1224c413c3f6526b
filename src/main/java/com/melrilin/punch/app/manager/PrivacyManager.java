package com.melrilin.punch.app.manager;

import android.content.Context;

import com.melrilin.punch.app.utils.SpUtils;

/**
 * The user's agreement to the privacy terms; ads and stats wait for it.
 */
public class PrivacyManager {
    public static final String KEY_AGREED = "SP_IS_AGREE_PRIVACY";

    public static PrivacyManager sInstance;
    public final Context context;

    public PrivacyManager(Context context) {
        // Keeps the application context when there is one, so the singleton holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PrivacyManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context is kept; later contexts are ignored.
            sInstance = new PrivacyManager(context);
        }
        return sInstance;
    }

    public boolean isAgreed() {
        // Reads false until setAgreed(true) has been stored.
        return SpUtils.getBoolean(KEY_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        SpUtils.putBoolean(KEY_AGREED, agreed);
    }
}
