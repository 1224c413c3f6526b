package com.kwad.sdk.api;

// Test input under the Kuaishou SDK's interface name.
public interface KsNativeAd {
}
