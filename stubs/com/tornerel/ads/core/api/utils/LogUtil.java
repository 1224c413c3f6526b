// Stand-in for the TorneRel ads (mediation) SDK's log helper: writes to the Android log.
package com.tornerel.ads.core.api.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
