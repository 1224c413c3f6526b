// Stand-in for the TorneRel ads (mediation) SDK's reward video: show reports shown, rewarded and closed.
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.model.AdType;

public class RewardedVideoAd extends BaseAd {
    public RewardedVideoAd(Context context) {
        super(context, AdType.RewardedVideo);
    }

    public void show(Activity activity) {
        if (isReady()) {
            showFullScreen(true);
        }
    }
}
