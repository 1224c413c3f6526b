/*
 * Maps each idiom ad format to an ad unit from AdUnitIds.INSTANCE. Banner, reward, interstitial,
 * splash and draw return the primary unit, while native and feed return the secondary one, so
 * callers choose a format and not a unit.
 */
package com.melrilin.punch.app.acts.idioms;

import com.melrilin.punch.app.constant.adunit.AdUnitIds;

/**
 * <p>成语配置</p>
 */

public class IdiomAdUnits {

    public static String getIdiomBannerId() {
        return AdUnitIds.INSTANCE.getPrimaryAdUnit();
    }

    public static String getIdiomRewardId() {
        return AdUnitIds.INSTANCE.getPrimaryAdUnit();
    }

    public static String getIdiomInterstitialId() {
        return AdUnitIds.INSTANCE.getPrimaryAdUnit();
    }

    public static String getIdiomSplashId() {
        return AdUnitIds.INSTANCE.getPrimaryAdUnit();
    }


    public static String getIdiomNativeId() {
        return AdUnitIds.INSTANCE.getSecondaryAdUnit();
    }

    public static String getIdiomFeedId() {
        return AdUnitIds.INSTANCE.getSecondaryAdUnit();
    }

    public static String getIdiomDrawId() {
        return AdUnitIds.INSTANCE.getPrimaryAdUnit();
    }
}
