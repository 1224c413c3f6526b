package com.melrilin.punch.app.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.charge.get.gift.R;
import com.melrilin.punch.app.utils.LogUtils;
import com.tornerel.ads.core.api.ad.AdListener;
import com.tornerel.ads.core.api.ad.NativeAd;

/**
 * Loads a native ad for a unit; the session shows it in a container once loaded.
 */
public class AdLoader {
    /**
     * Holds no state between loads; every load builds a new session.
     */
    public static AdLoader sInstance;

    public static synchronized AdLoader getInstance() {
        if (sInstance == null) {
            sInstance = new AdLoader();
        }
        return sInstance;
    }

    /**
     * Returns at once with a session whose result comes later through onLoad. The container and
     * callback given here are not used; the caller passes them to show.
     */
    public AdSession load(Context context, String unitId, ViewGroup container, String scene, AdViewFactory.AdViewCallback callback) {
        LogUtils.log("AdLoader load " + unitId + " scene " + scene);
        final AdSession session = new AdSession(new NativeAd(context));
        session.ad.setAdUnitId(unitId);
        session.ad.setADListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                session.onLoad(true);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                session.onLoad(false);
            }
        });
        session.ad.loadAd();
        return session;
    }

    public interface OnLoadListener {
        void onLoad(boolean success);
    }

    public static class AdSession {
        public final NativeAd ad;
        /**
         * Null until the load ends, then whether it succeeded.
         */
        public Boolean loaded;
        public OnLoadListener onLoadListener;

        public AdSession(NativeAd ad) {
            this.ad = ad;
        }

        // a load that already ended is told at once
        public void setOnLoadListener(OnLoadListener listener) {
            onLoadListener = listener;
            if (loaded != null && listener != null) {
                listener.onLoad(loaded);
            }
        }

        /**
         * The result is kept so that a listener set after this call still hears it through
         * setOnLoadListener.
         */
        public void onLoad(boolean success) {
            loaded = success;
            if (onLoadListener != null) {
                onLoadListener.onLoad(success);
            }
        }

        public void show(ViewGroup container, AdViewFactory.AdViewCallback callback) {
            // Does nothing without a container or a ready ad, leaving the container as it was.
            if (container == null || !ad.isReady()) {
                return;
            }
            View adView = callback.bind(ad);
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            // The ad_action view is the one registered as the call-to-action; the layout must
            // contain it.
            ad.registerViewForInteraction(adView, adView.findViewById(R.id.ad_action));
        }
    }
}
