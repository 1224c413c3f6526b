package com.melrilin.punch.app.model.config;

import com.cyriria.cloudmatch.CloudMatch;
import com.google.gson.annotations.SerializedName;
import com.melrilin.punch.app.utils.JsonUtils;

import java.util.List;

public class AppConfig {
    /**
     * Used when the cloud config "app_config" is missing, unreadable or lacks a section. Times
     * (boost_time, refresh_time) are in seconds; charge "speed" is the donut tick interval in ms,
     * normal then boost.
     */
    public static final String DEFAULT_JSON = "{"
            + "\"wheel\":{\"count\":10,\"coin\":[50,80,100,150],\"big_coin\":[300,500],\"small_double_num\":2,\"big_double_num\":3},"
            + "\"card\":{\"count\":10,\"coin\":[50,80,100],\"big_coin\":[300,500],\"small_double_num\":2,\"big_double_num\":3},"
            + "\"zx_v2\":{\"coin_for_ext\":[20,30,50]},"
            + "\"tiger\":{\"count\":10,\"small_prize\":50,\"big_prize\":300},"
            + "\"charge_game\":{\"coin\":[30,50,80],\"max_count\":10},"
            + "\"charge\":{\"boost_time\":180,\"charge_coin\":[10],\"charge_coin_init\":5,\"charge_coin_max\":1000,"
            + "\"speed\":[600,200],\"un_charge_coin\":[20,30],\"un_charge_coin_max_count\":5},"
            + "\"idiom\":{\"coin\":[30,50],\"count\":50,\"double\":\"2\",\"refresh_time\":[\"08:00\",\"20:00\"],"
            + "\"coin_for_large\":[200],\"coin_for_large_count\":5,\"coin_for_redpack\":[100],\"double_for_redpack\":\"2\"},"
            + "\"sign_in\":{\"count\":3,\"coin_for_7_day\":[50,60,70,80,90,100,200],\"large_coin_for_7_day\":[300,300,300,400,400,500,800]},"
            + "\"home_redpacket\":{\"daily_count\":10,\"refresh_time\":300,\"coin\":[100,80,60,50]},"
            + "\"float_coin_small\":{\"daily_count\":20,\"refresh_time\":120,\"coin\":[30,25,20,15,10],"
            + "\"coin_for_large\":[100],\"coin_for_large_count\":2},"
            + "\"daily_task\":{\"idiom_daily\":{\"coin\":100,\"double\":\"2\"},\"scratch_card_daily\":{\"coin\":100,\"double\":\"2\"},"
            + "\"award_daily\":{\"coin\":100,\"double\":\"2\"},\"break_egg_daily\":{\"coin\":100,\"double\":\"2\"},"
            + "\"charge_daily\":{\"coin\":100,\"double\":\"2\"},\"charge_game_daily\":{\"coin\":100,\"double\":\"2\"},"
            + "\"watch_video_daily\":{\"coin\":50}}"
            + "}";

    @SerializedName("wheel")
    public WheelConfig wheel;
    @SerializedName("card")
    public CardConfig card;
    @SerializedName("zx_v2")
    public ZxV2Config zxV2;
    @SerializedName("tiger")
    public TigerConfig tiger;
    @SerializedName("charge_game")
    public ChargeGameConfig chargeGame;
    @SerializedName("charge")
    public ChargeConfig charge;
    @SerializedName("idiom")
    public IdiomConfig idiom;
    @SerializedName("sign_in")
    public SignInConfig signIn;
    @SerializedName("home_redpacket")
    public HomeRedpacketConfig homeRedpacket;
    @SerializedName("float_coin_small")
    public FloatCoinSmallConfig floatCoinSmall;
    @SerializedName("daily_task")
    public DailyTaskConfig dailyTask;

    /**
     * The cloud config "app_config"; each section it lacks comes from DEFAULT_JSON.
     */
    public static AppConfig get() {
        AppConfig defaults = JsonUtils.fromJson(DEFAULT_JSON, AppConfig.class);
        AppConfig config = null;
        try {
            config = JsonUtils.fromJson(CloudMatch.get().getCloudConfig("app_config", DEFAULT_JSON), AppConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config == null) {
            return defaults;
        }
        if (config.wheel == null) config.wheel = defaults.wheel;
        if (config.card == null) config.card = defaults.card;
        if (config.zxV2 == null) config.zxV2 = defaults.zxV2;
        if (config.tiger == null) config.tiger = defaults.tiger;
        if (config.chargeGame == null) config.chargeGame = defaults.chargeGame;
        if (config.charge == null) config.charge = defaults.charge;
        if (config.idiom == null) config.idiom = defaults.idiom;
        if (config.signIn == null) config.signIn = defaults.signIn;
        if (config.homeRedpacket == null) config.homeRedpacket = defaults.homeRedpacket;
        if (config.floatCoinSmall == null) config.floatCoinSmall = defaults.floatCoinSmall;
        if (config.dailyTask == null) config.dailyTask = defaults.dailyTask;
        return config;
    }

    public static class WheelConfig {
        @SerializedName("count")
        public int count;

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("big_coin")
        public List<Integer> bigCoin;

        @SerializedName("small_double_num")
        public int smallDoubleNum;

        @SerializedName("big_double_num")
        public int bigDoubleNum;
    }

    public static class CardConfig {
        @SerializedName("count")
        public int count;

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("big_coin")
        public List<Integer> bigCoin;

        @SerializedName("small_double_num")
        public int smallDoubleNum;

        @SerializedName("big_double_num")
        public int bigDoubleNum;
    }

    public static class ZxV2Config {
        @SerializedName("coin_for_ext")
        public List<Integer> coinForExt;
    }

    public static class TigerConfig {
        @SerializedName("count")
        public int count;

        @SerializedName("small_prize")
        public int smallPrize;

        @SerializedName("big_prize")
        public int bigPrize;
    }

    public static class ChargeGameConfig {
        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("max_count")
        public int maxCount;
    }

    public static class ChargeConfig {
        @SerializedName("boost_time")
        public long boostTime;

        @SerializedName("charge_coin")
        public List<Integer> chargeCoin;

        @SerializedName("charge_coin_init")
        public int chargeCoinInit;

        @SerializedName("charge_coin_max")
        public int chargeCoinMax;

        @SerializedName("speed")
        public List<Integer> speed;

        @SerializedName("un_charge_coin")
        public List<Integer> unChargeCoin;

        @SerializedName("un_charge_coin_max_count")
        public int unChargeCoinMaxCount;
    }

    public static class IdiomConfig {
        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("count")
        public int count;

        @SerializedName("double")
        public String doubleValue;

        @SerializedName("refresh_time")
        public List<String> refreshTimes;

        @SerializedName("coin_for_large")
        public List<Integer> coinForLarge;

        @SerializedName("coin_for_large_count")
        public int coinForLargeCount;

        @SerializedName("coin_for_redpack")
        public List<Integer> coinForRedpack;

        @SerializedName("double_for_redpack")
        public String doubleForRedpack;
    }

    public static class SignInConfig {
        @SerializedName("count")
        public int count;

        @SerializedName("coin_for_7_day")
        public List<Integer> coinFor7Day;

        @SerializedName("large_coin_for_7_day")
        public List<Integer> largeCoinFor7Day;
    }

    public static class HomeRedpacketConfig {
        @SerializedName("daily_count")
        public int dailyCount;

        @SerializedName("refresh_time")
        public int refreshTime;

        @SerializedName("coin")
        public List<Integer> coin;
    }

    public static class FloatCoinSmallConfig {
        @SerializedName("daily_count")
        public int dailyCount;

        @SerializedName("refresh_time")
        public int refreshTime;

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("coin_for_large")
        public List<Integer> coinForLarge;

        @SerializedName("coin_for_large_count")
        public int coinForLargeCount;
    }

    public static class DailyTaskConfig {
        @SerializedName("idiom_daily")
        public IdiomDailyConfig idiomDaily;

        @SerializedName("scratch_card_daily")
        public ScratchCardDailyConfig scratchCardDaily;

        @SerializedName("award_daily")
        public AwardDailyConfig awardDaily;

        @SerializedName("break_egg_daily")
        public BreakEggDailyConfig breakEggDaily;

        @SerializedName("charge_daily")
        public ChargeDailyConfig chargeDaily;

        @SerializedName("charge_game_daily")
        public ChargeGameDailyConfig chargeGameDaily;

        @SerializedName("watch_video_daily")
        public WatchVideoDailyConfig watchVideoDaily;

        public static class IdiomDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class ScratchCardDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class AwardDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class BreakEggDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class ChargeDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class ChargeGameDailyConfig {
            @SerializedName("coin")
            public int coin;

            @SerializedName("double")
            public String doubleValue;
        }

        public static class WatchVideoDailyConfig {
            @SerializedName("coin")
            public int coin;
        }
    }
}
