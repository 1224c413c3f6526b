// Stand-in for the TorneRel ads (mediation) SDK's tracker: holds the registered listeners and,
// called by the SDK stand-in at each ad step, hands that step's TrackerInfo to every listener
// (on the calling thread, in registration order).
package com.tornerel.ads.core.api.tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TorneRelAdsTracker {

    public static TorneRelAdsTracker instance;

    public final List<SimpleTrackerListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TorneRelAdsTracker getInstance() {
        if (instance == null) {
            instance = new TorneRelAdsTracker();
        }
        return instance;
    }

    public void registerListener(SimpleTrackerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** SDK side: an ad was requested for a unit. */
    public void notifyAdRequest(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdRequest(info);
        }
    }

    /** SDK side: an ad was loaded (filled). */
    public void notifyAdLoaded(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdLoaded(info);
        }
    }

    /** SDK side: a load failed. */
    public void notifyAdFailedToLoad(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdFailedToLoad(info);
        }
    }

    /** SDK side: the app called show on a loaded ad. */
    public void notifyAdCallShow(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdCallShow(info);
        }
    }

    /** SDK side: the ad was shown (impression); the probe extracts and reports it here. */
    public void notifyAdShown(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdShown(info);
        }
    }

    /** SDK side: the ad was clicked. */
    public void notifyAdClicked(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdClicked(info);
        }
    }

    /** SDK side: the ad was closed. */
    public void notifyAdClosed(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onAdClosed(info);
        }
    }

    /** SDK side: a reward video earned its reward. */
    public void notifyRewarded(TrackerInfo info) {
        for (SimpleTrackerListener listener : listeners) {
            listener.onRewarded(info);
        }
    }
}
