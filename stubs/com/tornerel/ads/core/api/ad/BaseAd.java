// Stand-in for the TorneRel ads (mediation) SDK: what every ad format shares. A load runs the
// waterfall of the configured networks (NetworkConfigs; the first one fills at once with its own
// ad object), and each step (request, fill or failure, show call, impression, click, reward,
// close) reaches the TorneRelAdsTracker listeners with a TrackerInfo holding the line item, then
// the app's AdListener.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

public abstract class BaseAd {
    public final Context context;
    public final AdType adType;
    public String adUnitId;
    public AdListener listener;
    public ILineItem lineItem;
    // the filled network ad; null until loaded and again once a full-screen ad has been shown
    public Object networkAd;

    protected BaseAd(Context context, AdType adType) {
        this.context = context;
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return networkAd != null;
    }

    public void loadAd() {
        networkAd = null;
        TorneRelAds ads = TorneRelAds.getDefault();
        NetworkConfigs configs = ads.networkConfigs;
        if (!ads.isInitialized() || TextUtils.isEmpty(adUnitId) || configs == null || configs.configs.isEmpty()) {
            log("load failed: sdk not initialized, no ad unit or no network");
            if (listener != null) {
                listener.onAdFailedToLoad("sdk not initialized, no ad unit or no network");
            }
            return;
        }
        NetworkConfigs.NetworkConfig config = configs.configs.get(0);
        lineItem = new LineItem(config.getNetwork(), adType, adUnitId);
        TorneRelAdsTracker.getInstance().notifyAdRequest(trackerInfo(null));
        Object ad = config.loadAd(adType, lineItem.getNetworkAdUnitId());
        if (ad == null) {
            TorneRelAdsTracker.getInstance().notifyAdFailedToLoad(trackerInfo(null));
            if (listener != null) {
                listener.onAdFailedToLoad("no fill");
            }
            return;
        }
        networkAd = ad;
        log("loaded " + adUnitId);
        TorneRelAdsTracker.getInstance().notifyAdLoaded(trackerInfo(ad));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    // impression steps: the app's show call, then the ad on screen
    protected void trackShown(Object ad) {
        TrackerInfo info = trackerInfo(ad);
        TorneRelAdsTracker.getInstance().notifyAdCallShow(info);
        TorneRelAdsTracker.getInstance().notifyAdShown(info);
        if (listener != null) {
            listener.onAdShown();
        }
    }

    protected void trackClicked(Object ad) {
        TorneRelAdsTracker.getInstance().notifyAdClicked(trackerInfo(ad));
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    // a full-screen ad plays through at once: shown, rewarded (reward video only), closed; it is used up
    protected void showFullScreen(boolean rewarded) {
        Object ad = networkAd;
        networkAd = null;
        trackShown(ad);
        if (rewarded) {
            TorneRelAdsTracker.getInstance().notifyRewarded(trackerInfo(ad));
            if (listener != null) {
                listener.onRewarded();
            }
        }
        TorneRelAdsTracker.getInstance().notifyAdClosed(trackerInfo(ad));
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    protected TrackerInfo trackerInfo(Object ad) {
        return new TrackerInfo(adUnitId, adType.name() + " " + adUnitId, adType, lineItem.getNetwork(),
                lineItem.getEcpm(), lineItem, ad);
    }

    private void log(String message) {
        if (TorneRelAds.getDefault().logEnable) {
            LogUtil.d("TorneRelAds", adType + " " + message);
        }
    }

    /**
     * The waterfall's line item of a network for one ad unit; its price depends on the format.
     */
    public static class LineItem implements ILineItem {
        public final Network network;
        public final AdType adType;
        public final String networkAdUnitId;
        public final double ecpm;

        public LineItem(Network network, AdType adType, String adUnitId) {
            this.network = network;
            this.adType = adType;
            this.networkAdUnitId = network.name().toLowerCase() + "_" + adUnitId;
            this.ecpm = adType == AdType.RewardedVideo ? 40 : adType == AdType.Native ? 10 : 20;
        }

        @Override
        public double getEcpm() {
            return ecpm;
        }

        @Override
        public AdType getAdType() {
            return adType;
        }

        @Override
        public Network getNetwork() {
            return network;
        }

        @Override
        public String getNetworkAdUnitId() {
            return networkAdUnitId;
        }

        @Override
        public String getName() {
            return network.name() + "_" + adType.name();
        }
    }
}
