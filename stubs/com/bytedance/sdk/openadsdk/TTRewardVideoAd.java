// Stand-in for the TT ad SDK's reward video ad object (the network ad the mediation stand-in fills).
package com.bytedance.sdk.openadsdk;

/**
 * A data class here; in the TT SDK this is an interface.
 */
public class TTRewardVideoAd {
    public final String slotId;
    public final String title;
    public final String description;

    public TTRewardVideoAd(String slotId, String title, String description) {
        this.slotId = slotId;
        this.title = title;
        this.description = description;
    }
}
