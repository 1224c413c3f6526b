// Stand-in for the TT ad SDK's native ad object (the network ad the mediation stand-in fills): the
// content an app binds into its own layout.
package com.bytedance.sdk.openadsdk;

/**
 * A data class with fields here; the TT SDK's TTNativeAd is an interface.
 */
public class TTNativeAd {
    public final String slotId;
    public final String title;
    public final String description;
    public final String buttonText;

    public TTNativeAd(String slotId, String title, String description, String buttonText) {
        this.slotId = slotId;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }
}
