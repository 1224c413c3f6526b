// Stand-in for the TT (ByteDance / Pangle) ad SDK's entry point: keeps the config the app starts it with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;

    /**
     * Only stores the config; the TT SDK starts itself here.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }
}
