package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.utils.LogUtils;
import com.tornerel.ads.core.api.model.AdType;

/**
 * Counts the ad shows and clicks of each ad unit per day, by format and network, under
 * "ad_event_{event}_{type}_{network id}_{unit id}_{yyyy-MM-dd}".
 */
public class AdEventManager {

    public static void onAdShow(AdType adType, int networkId, String adUnitId) {
        count("show", adType, networkId, adUnitId);
    }

    public static void onAdClick(AdType adType, int networkId, String adUnitId) {
        count("click", adType, networkId, adUnitId);
    }

    /**
     * AdRecordManager.count adds today's date to the key, so counts restart each day. Example: the
     * third rewarded show of unit "u1" on network 5 logs "today: 3".
     */
    public static void count(String event, AdType adType, int networkId, String adUnitId) {
        int count = AdRecordManager.count("ad_event_" + event + "_" + adType + "_" + networkId + "_" + adUnitId);
        LogUtils.log("ad " + event + " " + adType + " " + networkId + " " + adUnitId + " today: " + count);
    }
}
