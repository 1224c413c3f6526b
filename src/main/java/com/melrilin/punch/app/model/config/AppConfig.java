package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {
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
