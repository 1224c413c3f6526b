package com.bytedance.msdk.api.nativeAd;

// Test input under the GroMore SDK's interface name.
public interface TTNativeAd {
}
