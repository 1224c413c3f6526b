// Stand-in for the TorneRel ads (mediation) SDK's ad listener: the app's view of one ad's steps.
package com.tornerel.ads.core.api.ad;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(String error) {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onRewarded() {
    }
}
