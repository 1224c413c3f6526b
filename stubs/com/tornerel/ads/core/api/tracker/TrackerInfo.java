// Stand-in for the TorneRel ads (mediation) SDK: what the tracker tells its listeners about one ad
// step: the ad unit, its format, the network and eCPM, the line item and the network's own ad object.
package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;

public class TrackerInfo {

    public final String adUnitId;
    public final String adUnitName;
    public final int adType;
    public final int networkId;
    public final double eCPM;
    public final ILineItem lineItem;
    public final AdContentInfo adContentInfo;

    /**
     * Built by the SDK stand-in for each step. adType and network must not be null; lineItem may
     * be null (no line item yet, e.g. on request); networkAd is the network's own ad object (or a
     * List of them for a batch of native ads), null when there is none yet.
     */
    public TrackerInfo(String adUnitId, String adUnitName, AdType adType, Network network, double eCPM,
                       ILineItem lineItem, Object networkAd) {
        this.adUnitId = adUnitId;
        this.adUnitName = adUnitName;
        this.adType = adType.getType();
        this.networkId = network.getNetworkId();
        this.eCPM = eCPM;
        this.lineItem = lineItem;
        this.adContentInfo = new AdContentInfo(networkAd);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    /** The AdType's int type; AdType.from(int) gives the format back. */
    public int getAdType() {
        return adType;
    }

    public int getNetworkId() {
        return networkId;
    }

    public double geteCPM() {
        return eCPM;
    }

    public ILineItem getLineItem() {
        return lineItem;
    }

    public AdContentInfo getAdContentInfo() {
        return adContentInfo;
    }

    public static class AdContentInfo {
        public final Object networkAd;

        public AdContentInfo(Object networkAd) {
            this.networkAd = networkAd;
        }

        public Object getNetworkAd() {
            return networkAd;
        }
    }
}
