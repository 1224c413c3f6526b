package com.melrilin.punch.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.melrilin.punch.app.App;

import java.util.Date;
import java.util.UUID;

public class ConfigManager {

    /**
     * The install time in DateUtils.DEFAULT_FORMAT, kept once known.
     */
    public static String getInstallTime() {
        // A stored value wins, so the install time is fixed after the first call.
        String installTime = SpUtils.getString("install_time", "");
        if (TextUtils.isEmpty(installTime)) {
            long time = 0;
            try {
                Context context = App.getContext();
                time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // firstInstallTime stays 0 when the lookup failed; the current time is used instead
            // and then stored like any other.
            if (time <= 0) {
                time = DateUtils.now();
            }
            installTime = DateUtils.format(new Date(time), DateUtils.DEFAULT_FORMAT);
            SpUtils.putString("install_time", installTime);
        }
        return installTime;
    }

    /**
     * A stable device id: the Android id, else a random one, kept in prefs after the first call.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SpUtils.getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // ANDROID_ID can be null or empty; a random UUID without dashes (32 hex
                // characters) is used then.
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored whatever its source, so later calls return the same id without asking the
            // system.
            SpUtils.putString("device_id", deviceId);
        }
        return deviceId;
    }
}
