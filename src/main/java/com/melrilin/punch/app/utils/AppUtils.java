package com.melrilin.punch.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;

public class AppUtils {

    /**
     * True when the activity can no longer show or finish anything (gone, finishing or destroyed).
     */
    public static boolean isSuppressed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * MD5 hex of the first signing certificate; an empty string when the package info cannot be
     * read or lists no signature.
     */
    public static String getSignatureMd5(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return HashUtils.md5(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Where the icon of an app is cached; the file may not exist.
     */
    public static File getIconFile(Context context, String appName) {
        File dir = new File(context.getCacheDir(), "app_icons");
        // A null name is hashed like an empty one, so all null names share a file; hashing keeps
        // the name's characters out of the file name.
        return new File(dir, HashUtils.hash(appName == null ? "" : appName) + ".png");
    }
}
