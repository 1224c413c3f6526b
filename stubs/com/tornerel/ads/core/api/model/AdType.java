// Stand-in for the TorneRel ads (mediation) SDK: the ad formats, each with the int type that
// TrackerInfo.getAdType() gives.
package com.tornerel.ads.core.api.model;

public enum AdType {
    Banner(1),
    Interstitial(2),
    Native(3),
    RewardedVideo(4),
    Splash(5),
    FullScreenVideo(6);

    public final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The format with this int type, or null when no format has it.
     */
    public static AdType from(int type) {
        for (AdType adType : values()) {
            if (adType.type == type) {
                return adType;
            }
        }
        return null;
    }
}
