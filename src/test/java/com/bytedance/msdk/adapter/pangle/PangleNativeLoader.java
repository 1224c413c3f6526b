package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.base.TTBaseAd;

// Test input under the GroMore Pangle adapter's class name.
public class PangleNativeLoader {
    /**
     * Inherits the "gromore" title from TTBaseAd and is also typed as a TTNativeAd.
     */
    public static class PangleNativeAd extends TTBaseAd implements TTNativeAd {
    }
}
