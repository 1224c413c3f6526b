// Stand-in for the TorneRel ads (mediation) SDK's entry point: keeps the app id, the consent, the
// networks' global configs and the user segment. Ads load only after init, from the configured
// networks (see BaseAd).
package com.tornerel.ads.core.api;

import android.content.Context;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.segment.Segment;

public class TorneRelAds {
    private static final TorneRelAds DEFAULT = new TorneRelAds();

    public Context context;
    public String appId;
    public boolean logEnable;
    public boolean gdprConsent;
    public NetworkConfigs networkConfigs;
    public Segment segment;

    public static TorneRelAds getDefault() {
        return DEFAULT;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public void setGlobalNetworkConfigs(NetworkConfigs configs) {
        networkConfigs = configs;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
