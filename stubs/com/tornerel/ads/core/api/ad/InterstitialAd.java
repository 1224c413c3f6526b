// Stand-in for the TorneRel ads (mediation) SDK's interstitial: show reports shown and closed.
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.model.AdType;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context) {
        super(context, AdType.Interstitial);
    }

    public void show(Activity activity) {
        if (isReady()) {
            showFullScreen(false);
        }
    }
}
