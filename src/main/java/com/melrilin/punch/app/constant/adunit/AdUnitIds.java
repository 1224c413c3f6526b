package com.melrilin.punch.app.constant.adunit;

import java.util.HashMap;
import java.util.Map;

/**
 * The one registry of the app's ad units, by name. init() overrides ids from the app config.
 */
public class AdUnitIds {
    public static final AdUnitIds INSTANCE = new AdUnitIds();

    public final Map<String, String> units = new HashMap<>();

    /**
     * Every getter reads one of these names. A name missing from both these defaults and the
     * config reads as null.
     */
    private AdUnitIds() {
        units.put("float_coin_video", "YOUR_AD_UNIT_ID_31");
        units.put("charge_coin_video", "YOUR_AD_UNIT_ID_32");
        units.put("double_coin_video", "YOUR_AD_UNIT_ID_33");
        units.put("task_reward_video", "YOUR_AD_UNIT_ID_34");
        units.put("idiom_reward_video", "YOUR_AD_UNIT_ID_35");
        units.put("home_native", "YOUR_AD_UNIT_ID_36");
        units.put("reward_dialog_native", "YOUR_AD_UNIT_ID_37");
        units.put("reward_dialog_extra", "YOUR_AD_UNIT_ID_38");
        units.put("dialog_native", "YOUR_AD_UNIT_ID_39");
        units.put("mine_native", "YOUR_AD_UNIT_ID_40");
        units.put("idiom_native", "YOUR_AD_UNIT_ID_41");
        units.put("idiom_award_native", "YOUR_AD_UNIT_ID_42");
        units.put("idiom_interstitial", "YOUR_AD_UNIT_ID_43");
        units.put("idiom_mix", "YOUR_AD_UNIT_ID_44");
        units.put("idiom_primary", "YOUR_AD_UNIT_ID_45");
        units.put("idiom_secondary", "YOUR_AD_UNIT_ID_46");
        units.put("uninstall_native", "YOUR_AD_UNIT_ID_47");
    }

    // config: unit name -> ad unit id
    public static void init(Map<String, String> config) {
        // A null config keeps the defaults. Entries replace defaults of the same name, and a null
        // value replaces a default with null. Names no getter reads are stored but never used.
        if (config != null) {
            INSTANCE.units.putAll(config);
        }
    }

    // units shown as interstitials (no reward); every other full-screen unit is a reward video
    public boolean isInterstitial(String unitId) {
        // unitId must not be null. It is compared by value against the current ids, so ids
        // overridden by init count. If another name maps to one of these three ids, that unit is
        // treated as interstitial too.
        return unitId.equals(getInterstitialAdUnit()) || unitId.equals(mixAdUnit()) || unitId.equals(rewardDialogExtra());
    }

    public String floatCoinVideo() {
        return units.get("float_coin_video");
    }

    public String chargeCoinVideo() {
        return units.get("charge_coin_video");
    }

    public String doubleCoinVideo() {
        return units.get("double_coin_video");
    }

    public String rewardVideoUnit() {
        return units.get("task_reward_video");
    }

    public String getRewardAdUnit() {
        return units.get("idiom_reward_video");
    }

    public String homeNative() {
        return units.get("home_native");
    }

    public String rewardDialogNative() {
        return units.get("reward_dialog_native");
    }

    public String rewardDialogExtra() {
        return units.get("reward_dialog_extra");
    }

    public String dialogNativeUnit() {
        return units.get("dialog_native");
    }

    public String getMineAdUnit() {
        return units.get("mine_native");
    }

    public String getNativeAdUnit() {
        return units.get("idiom_native");
    }

    public String nativeAdUnit() {
        return units.get("idiom_award_native");
    }

    public String getInterstitialAdUnit() {
        return units.get("idiom_interstitial");
    }

    public String mixAdUnit() {
        return units.get("idiom_mix");
    }

    public String getPrimaryAdUnit() {
        return units.get("idiom_primary");
    }

    public String getSecondaryAdUnit() {
        return units.get("idiom_secondary");
    }

    public String getUninstallUnitId() {
        return units.get("uninstall_native");
    }
}
