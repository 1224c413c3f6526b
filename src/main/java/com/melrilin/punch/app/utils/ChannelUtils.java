package com.melrilin.punch.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The channel comes from the manifest meta-data "CHANNEL"; builds without it are "local".
 */
public class ChannelUtils {
    public static final String DEFAULT_CHANNEL = "local";
    /**
     * Cached for the process after the first lookup, the default included, so a failed lookup is
     * not retried.
     */
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // Meta-data can hold a number or boolean, so the value is read as an object and
                // turned into text.
                if (metaData != null && metaData.get("CHANNEL") != null) {
                    value = String.valueOf(metaData.get("CHANNEL"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }
}
