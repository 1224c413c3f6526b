// Stand-in for the TorneRel ads (mediation) SDK's native ad: its content (from the network's ad)
// for the app's own layout; registering the laid-out view reports the impression, and its click
// views report clicks.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.tornerel.ads.core.api.model.AdType;

public class NativeAd extends BaseAd {
    public NativeAd(Context context) {
        super(context, AdType.Native);
    }

    public String getTitle() {
        return networkAd instanceof TTNativeAd ? ((TTNativeAd) networkAd).title : null;
    }

    public String getBody() {
        return networkAd instanceof TTNativeAd ? ((TTNativeAd) networkAd).description : null;
    }

    public String getCallToAction() {
        return networkAd instanceof TTNativeAd ? ((TTNativeAd) networkAd).buttonText : null;
    }

    public void registerViewForInteraction(View adView, View... clickViews) {
        final Object ad = networkAd;
        trackShown(ad);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClicked(ad);
            }
        };
        adView.setOnClickListener(onClick);
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(onClick);
            }
        }
    }
}
