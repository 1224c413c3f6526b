// Stand-in for the TorneRel ads (mediation) SDK's TikTok (TT / Pangle) adapter config: the TT
// privacy controller, and the adapter's fill of a load with the TT ad object of the format.
package com.tornerel.ads.mediation.networkconfig;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.Network;

public class TikTokGlobalConfig implements NetworkConfigs.NetworkConfig {
    public TTCustomController customController;

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public Network getNetwork() {
        return Network.TOUTIAO;
    }

    @Override
    public Object loadAd(AdType adType, String networkAdUnitId) {
        switch (adType) {
            case RewardedVideo:
                return new TTRewardVideoAd(networkAdUnitId, "激励视频广告", "看完视频即可领取奖励");
            case Native:
                return new TTNativeAd(networkAdUnitId, "精选推荐", "点击查看广告详情", "立即查看");
            default:
                return new TTFullScreenVideoAd(networkAdUnitId, "插屏广告", "全屏展示的广告");
        }
    }

    public static class Builder {
        private final TikTokGlobalConfig config = new TikTokGlobalConfig();

        public Builder setCustomController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TikTokGlobalConfig build() {
            return config;
        }
    }
}
