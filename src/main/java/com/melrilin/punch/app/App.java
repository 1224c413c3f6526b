package com.melrilin.punch.app;

import android.app.Application;
import android.content.Context;

import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class App extends Application {
    public static App sInstance;
    // created by AppInitializer.initWxApi
    public static IWXAPI wxApi;
    public static boolean ready;

    public static App getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    // true once onCreate has set up the SDKs
    public static boolean isReady() {
        return ready;
    }

    public static boolean isAdsAllowed() {
        // False before onCreate has run, when there is no instance to ask PrivacyManager with.
        return sInstance != null && PrivacyManager.getInstance(sInstance).isAgreed();
    }

    // ads were started without the privacy agreement (AppInitializer.initAds with force)
    public static boolean isAdsForced() {
        return AppInitializer.adInitialized && !isAdsAllowed();
    }

    // ads are not started (yet)
    public static boolean isAdsRestricted() {
        return !AppInitializer.adInitialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so code they run can already use getInstance() and
        // getContext().
        sInstance = this;
        CloudMatch.init(this);
        AppInitializer.initSdks(this);
        // Set last, so isReady() stays false until both init calls have returned.
        ready = true;
    }
}
