package com.bytedance.msdk.base;

// Test input under the GroMore SDK's class name.
public class TTBaseAd {
    /**
     * PangleNativeLoader.PangleNativeAd inherits this title; it differs from the other SDK titles.
     */
    public String title = "gromore";
}
