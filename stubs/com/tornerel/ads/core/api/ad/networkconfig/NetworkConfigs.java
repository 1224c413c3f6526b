// Stand-in for the TorneRel ads (mediation) SDK's global network configs: the ad networks the app
// set up, in order; a load fills from the first of them.
package com.tornerel.ads.core.api.ad.networkconfig;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.Network;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfigs {
    public final List<NetworkConfig> configs = new ArrayList<>();

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * One network's config; its adapter fills a load with the network's own ad object.
     */
    public interface NetworkConfig {
        Network getNetwork();

        Object loadAd(AdType adType, String networkAdUnitId);
    }

    public static class Builder {
        private final NetworkConfigs configs = new NetworkConfigs();

        public Builder addConfig(NetworkConfig config) {
            configs.configs.add(config);
            return this;
        }

        public NetworkConfigs build() {
            return configs;
        }
    }
}
