// Stand-in for the TT ad SDK's full-screen (interstitial) video ad object (the network ad the mediation stand-in fills).
package com.bytedance.sdk.openadsdk;

/**
 * A data class here; in the TT SDK this is an interface.
 */
public class TTFullScreenVideoAd {
    public final String slotId;
    public final String title;
    public final String description;

    public TTFullScreenVideoAd(String slotId, String title, String description) {
        this.slotId = slotId;
        this.title = title;
        this.description = description;
    }
}
