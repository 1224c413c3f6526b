package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.tornerel.ads.core.api.ad.AdListener;
import com.tornerel.ads.core.api.ad.BaseAd;
import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows the app's ads: full-screen ads (reward videos; interstitials for the units the
 * registry marks so) kept per unit until shown, and native ads laid into containers.
 */
public class AdManager {
    /**
     * One entry per unit id; a new load for a unit replaces its entry, even one still loading.
     */
    public static final Map<String, FullScreenAd> fullScreenAds = new HashMap<>();
    // the full-screen ad on screen, from its show until it closes
    public static FullScreenAd showing;
    /**
     * Scene to the start time in ms, held until logAdEnd takes it out.
     */
    public static final Map<String, Long> adStarts = new HashMap<>();

    /**
     * An ad's steps, in the SDK's order: loaded; shown, rewarded (reward videos), closed.
     */
    public abstract static class AdCallback {
        public void onAdLoaded() {
        }

        public void onAdShown() {
        }

        public void onRewarded() {
        }

        public void onClosed() {
        }
    }

    // the full-screen ad of one unit, telling its steps to the callback of the latest preload or show
    public static class FullScreenAd extends AdListener {
        public final BaseAd ad;
        /**
         * Replaced by each show, so the steps after a show reach the show's caller and not the
         * preload's.
         */
        public AdCallback callback;
        public Activity activity;

        public FullScreenAd(Context context, String unitId) {
            ad = AdUnitIds.INSTANCE.isInterstitial(unitId) ? new InterstitialAd(context) : new RewardedVideoAd(context);
            ad.setAdUnitId(unitId);
            ad.setADListener(this);
        }

        public void show(Activity activity, AdCallback callback) {
            this.activity = activity;
            this.callback = callback;
            if (ad instanceof RewardedVideoAd) {
                ((RewardedVideoAd) ad).show(activity);
            } else {
                ((InterstitialAd) ad).show(activity);
            }
        }

        @Override
        public void onAdLoaded() {
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdShown() {
            // Set only when the SDK reports the show, so isAdShowing is false between show() and
            // this call.
            showing = this;
            if (callback != null) {
                callback.onAdShown();
            }
        }

        @Override
        public void onRewarded() {
            if (callback != null) {
                callback.onRewarded();
            }
        }

        @Override
        public void onAdClosed() {
            // Only the ad that is showing clears the field, so a late close from another unit
            // leaves it alone.
            if (showing == this) {
                showing = null;
            }
            if (callback != null) {
                callback.onClosed();
            }
        }
    }

    /**
     * Loads the unit's full-screen ad unless one is ready; callback.onAdLoaded once it is.
     */
    public static void preload(Context context, String unitId, AdCallback callback) {
        if (context == null || TextUtils.isEmpty(unitId)) {
            return;
        }
        FullScreenAd fullScreenAd = fullScreenAds.get(unitId);
        // A ready ad is reused and its stored callback is kept; the new callback gets onAdLoaded
        // at once, inside this call.
        if (fullScreenAd != null && fullScreenAd.ad.isReady()) {
            if (callback != null) {
                callback.onAdLoaded();
            }
            return;
        }
        // Uses the application context because the entry lives in a static map past any activity.
        fullScreenAd = new FullScreenAd(context.getApplicationContext(), unitId);
        fullScreenAd.callback = callback;
        fullScreenAds.put(unitId, fullScreenAd);
        fullScreenAd.ad.loadAd();
    }

    /**
     * Shows the unit's loaded full-screen ad; false (nothing shown) when none is loaded.
     */
    public static boolean showRewardVideo(Activity activity, String unitId, AdCallback callback) {
        FullScreenAd fullScreenAd = unitId == null ? null : fullScreenAds.get(unitId);
        // A missing, unready or finishing case shows nothing and starts no load here.
        if (activity == null || activity.isFinishing() || fullScreenAd == null || !fullScreenAd.ad.isReady()) {
            return false;
        }
        fullScreenAd.show(activity, callback);
        return true;
    }

    /**
     * Shows the unit's loaded full-screen ad, or else requests one (then false).
     */
    public static boolean showAd(Context context, String unitId, AdCallback callback) {
        // A non-activity context never shows. It only loads, and callback.onAdLoaded then fires
        // with nothing on screen.
        if (context instanceof Activity && showRewardVideo((Activity) context, unitId, callback)) {
            return true;
        }
        preload(context, unitId, callback);
        return false;
    }

    public static boolean isAdShowing(Activity activity) {
        // Compares by identity, so it is true only for the activity that was passed to show.
        return showing != null && showing.activity == activity;
    }

    /**
     * Loads a native ad of the unit and shows it in the container with the view's layout.
     */
    public static void showNativeAd(Context context, ViewGroup container, String unitId,
                                    AdViewFactory.AdViewCallback adView) {
        showNativeAd(context, container, unitId, adView, null);
    }

    /**
     * Fills the first count containers, each with a native ad of the unit in the layout of the
     * same index; callback.onAdLoaded for each one shown.
     */
    public static void loadNativeAds(Context context, String unitId, ViewGroup[] containers, List<Integer> layoutIds,
                                     int count, AdCallback callback) {
        if (containers == null || layoutIds == null) {
            return;
        }
        // Stops at the smallest of count, containers and layouts. Example: count 3, three
        // containers and two layouts fill two containers.
        for (int i = 0; i < count && i < containers.length && i < layoutIds.size(); i++) {
            showNativeAd(context, containers[i], unitId, AdViewFactory.createView(context, layoutIds.get(i), unitId), callback);
        }
    }

    private static void showNativeAd(Context context, final ViewGroup container, String unitId,
                                     final AdViewFactory.AdViewCallback adView, final AdCallback callback) {
        if (context == null || container == null || TextUtils.isEmpty(unitId)) {
            return;
        }
        final AdLoader.AdSession session = AdLoader.getInstance().load(context, unitId, container, null, adView);
        session.setOnLoadListener(new AdLoader.OnLoadListener() {
            @Override
            public void onLoad(boolean success) {
                // A failed load leaves the container unchanged and does not tell the callback.
                if (success) {
                    session.show(container, adView);
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            }
        });
    }

    // marks the start of a wait for an ad (the user's tap); logAdEnd reports how long it took
    public static void logAdStart(String scene) {
        // A second start for the same scene before logAdEnd overwrites the first.
        adStarts.put(scene, System.currentTimeMillis());
    }

    public static void logAdEnd(String scene) {
        // Taking the start out reports each start at most once; an end with no start is ignored.
        // Example: a start at 1000 and an end at 3500 report duration "2500".
        Long start = adStarts.remove(scene);
        if (start == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("duration", String.valueOf(System.currentTimeMillis() - start));
        AppInitializer.reportEvent(App.getContext(), "ad_show_wait", params);
    }
}
