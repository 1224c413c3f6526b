package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.model.config.AppConfig;

import java.util.List;

/**
 * Coin amounts, counts and intervals of the home tab, read from the app config (AppConfig.get()).
 * Intervals and durations are returned in ms.
 */
public class CoinRewardConfig {

    public static long getBoostDuration() {
        // Converts seconds to ms. The 1000L keeps the product a long, e.g. 30 s gives 30000.
        return AppConfig.get().charge.boostTime * 1000L;
    }

    // donut tick interval in ms; the boost one is the shorter
    public static int getChargeRate(boolean boost) {
        // Index 0 is the normal interval and 1 the boost one. A one-entry list serves both.
        return at(AppConfig.get().charge.speed, boost ? 1 : 0);
    }

    public static int getInitialChargeCoin() {
        return AppConfig.get().charge.chargeCoinInit;
    }

    public static int getChargeCoinLimit() {
        return AppConfig.get().charge.chargeCoinMax;
    }

    public static int getMinClaimChargeCoin() {
        // Only the list's first amount counts.
        return at(AppConfig.get().charge.chargeCoin, 0);
    }

    public static int getSignInMaxCount() {
        return AppConfig.get().signIn.count;
    }

    // coins of one sign-in on the given day of the week (0 = Monday)
    public static int getSignInCoin(int dayOfWeek) {
        return at(AppConfig.get().signIn.coinFor7Day, dayOfWeek);
    }

    public static int getFloatCoinMaxCount() {
        return AppConfig.get().floatCoinSmall.dailyCount;
    }

    public static int getFloatCoinInterval() {
        // Converts seconds to ms in int arithmetic, e.g. 60 gives 60000.
        return AppConfig.get().floatCoinSmall.refreshTime * 1000;
    }

    // the index-th float coin of the day; past the list's end, its last amount
    public static int getFloatCoin(int index) {
        return at(AppConfig.get().floatCoinSmall.coin, index);
    }

    public static int getHomeRedMaxCount() {
        return AppConfig.get().homeRedpacket.dailyCount;
    }

    public static int getHomeRedInterval() {
        return AppConfig.get().homeRedpacket.refreshTime * 1000;
    }

    public static int getHomeRedCoin(int index) {
        return at(AppConfig.get().homeRedpacket.coin, index);
    }

    /**
     * Clamps index into the list, so below 0 gives the first and past the end the last. Null or
     * empty gives 0. E.g. [10, 20, 30] at 5 gives 30.
     */
    public static int at(List<Integer> list, int index) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.get(Math.max(0, Math.min(index, list.size() - 1)));
    }
}
