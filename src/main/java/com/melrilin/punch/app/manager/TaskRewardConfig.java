package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.model.config.AppConfig;
import com.melrilin.punch.app.utils.JsonUtils;

/**
 * Coins and double flags of the daily tasks, from the "daily_task" part of the app config
 * (AppConfig.get()); a task the config lacks takes its values from AppConfig.DEFAULT_JSON.
 */
public class TaskRewardConfig {

    public static AppConfig.DailyTaskConfig daily() {
        AppConfig.DailyTaskConfig config = AppConfig.get().dailyTask;
        // DEFAULT_JSON is parsed on every call, even when nothing is missing.
        AppConfig.DailyTaskConfig defaults = JsonUtils.fromJson(AppConfig.DEFAULT_JSON, AppConfig.class).dailyTask;
        if (config == null) {
            // With no daily_task part at all, the defaults are returned as they are.
            return defaults;
        }
        // Missing tasks are filled in place on the object AppConfig.get() returned, not on a copy.
        if (config.idiomDaily == null) config.idiomDaily = defaults.idiomDaily;
        if (config.scratchCardDaily == null) config.scratchCardDaily = defaults.scratchCardDaily;
        if (config.awardDaily == null) config.awardDaily = defaults.awardDaily;
        if (config.breakEggDaily == null) config.breakEggDaily = defaults.breakEggDaily;
        if (config.chargeDaily == null) config.chargeDaily = defaults.chargeDaily;
        if (config.chargeGameDaily == null) config.chargeGameDaily = defaults.chargeGameDaily;
        if (config.watchVideoDaily == null) config.watchVideoDaily = defaults.watchVideoDaily;
        return config;
    }

    // "double" is the multiplier: on when above 1 (or "true")
    public static boolean isDouble(String value) {
        if (value == null) {
            return false;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        try {
            // E.g. "2" and "1.5" are on, while "1", "0" and "abc" are off. Whitespace around the
            // value is ignored.
            return Float.parseFloat(value.trim()) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int idiomCoin() {
        // Each getter goes through daily(), so each one re-parses the defaults.
        return daily().idiomDaily.coin;
    }

    public static boolean idiomDoubleEnabled() {
        return isDouble(daily().idiomDaily.doubleValue);
    }

    public static int scratchCardCoin() {
        return daily().scratchCardDaily.coin;
    }

    public static boolean scratchCardDoubleEnabled() {
        return isDouble(daily().scratchCardDaily.doubleValue);
    }

    // the tiger machine task is the config's "award_daily" (极限赏金)
    public static int tigerMachineCoin() {
        return daily().awardDaily.coin;
    }

    public static boolean tigerMachineDoubleEnabled() {
        return isDouble(daily().awardDaily.doubleValue);
    }

    public static int breakEggCoin() {
        return daily().breakEggDaily.coin;
    }

    public static boolean breakEggDoubleEnabled() {
        return isDouble(daily().breakEggDaily.doubleValue);
    }

    public static int chargeCoin() {
        return daily().chargeDaily.coin;
    }

    public static boolean chargeDoubleEnabled() {
        return isDouble(daily().chargeDaily.doubleValue);
    }

    public static int chargeGameCoin() {
        return daily().chargeGameDaily.coin;
    }

    public static boolean chargeGameDoubleEnabled() {
        return isDouble(daily().chargeGameDaily.doubleValue);
    }

    public static int watchVideoCoin() {
        return daily().watchVideoDaily.coin;
    }
}
