package com.melrilin.punch.app.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.tornerel.ads.core.api.ad.NativeAd;

/**
 * Builds a native ad's view from one of the ad_* layouts (title, text, image, action button).
 */
public class AdViewFactory {

    /**
     * No view is inflated yet; bind inflates a new one for each ad.
     */
    public static AdViewCallback createView(Context context, int layoutId, String unitId) {
        return new AdViewCallback(context, layoutId, unitId);
    }

    public static class AdViewCallback {
        public final Context context;
        public final int layoutId;
        public final String unitId;

        public AdViewCallback(Context context, int layoutId, String unitId) {
            this.context = context;
            this.layoutId = layoutId;
            this.unitId = unitId;
        }

        // the layout filled with the ad's content; the image keeps the layout's picture
        public View bind(NativeAd ad) {
            // Inflating with no parent drops the root's layout params, so the container adds the
            // view with its default params. Each layout needs TextViews ad_title, ad_desc and
            // ad_action, or the casts below fail.
            View view = LayoutInflater.from(context).inflate(layoutId, null, false);
            ((TextView) view.findViewById(R.id.ad_title)).setText(ad.getTitle());
            ((TextView) view.findViewById(R.id.ad_desc)).setText(ad.getBody());
            ((TextView) view.findViewById(R.id.ad_action)).setText(ad.getCallToAction());
            return view;
        }
    }
}
