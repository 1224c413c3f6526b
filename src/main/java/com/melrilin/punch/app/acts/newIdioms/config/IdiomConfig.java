/*
 * Holds the daily idiom quiz logic in one shared instance. It reads a JSON config through
 * CloudMatch and combines it with counters and flags kept in SpUtils to answer questions about
 * progress, start gating and ads. getConfig is fetched and parsed again on every getter call, and
 * each getter has a hard-coded fallback for when parsing fails. The finished level is stored under
 * KEY_FINISHED_LEVEL and, while that value is 0, restored from RecordManager. Answer clicks drive
 * mix ads through AdManager.
 */
package com.melrilin.punch.app.acts.newIdioms.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.RecordManager;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.ChannelUtils;
import com.melrilin.punch.app.utils.JsonUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.TimeUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.cyriria.cloudmatch.CloudMatch;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class IdiomConfig {
    public static IdiomConfig instance = new IdiomConfig();

    public static IdiomConfig getInstance() {
        return instance;
    }

    public interface LevelCallback {
        void onLevelLoaded(int level);
    }

    /**
     * Copies the locally stored finished level to the record store under idiom_number, which
     * requestNextLevel reads back while the local value is 0. It also reports that level together
     * with today's answer count.
     */
    public void reportFinishLevel(Context context) {
        int finishedLevel = SpUtils.getInt("KEY_FINISHED_LEVEL", 0);
        RecordManager.get().record(context, "idiom_number", "" + finishedLevel, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("daily_count", String.valueOf(getDailyAnswerCount()));
        params.put("finish_level", String.valueOf(finishedLevel));
        StatReporter.getInstance().report("idiom_finish_level", params);
    }

    /**
     * Delivers finished level + 1. Example: a stored 7 gives 8 without any query. A remote "12"
     * gives 13 and caches 12. An empty remote string gives 1 and caches 0. On error it gives 1 and
     * caches nothing. A null callback returns before any query.
     */
    public void requestNextLevel(Context context, LevelCallback callback) {
        if (callback == null) {
            return;
        }
        int finishedLevel = SpUtils.getInt("KEY_FINISHED_LEVEL", 0);
        if (finishedLevel > 0) {
            callback.onLevelLoaded(finishedLevel + 1);
            return;
        }
        RecordManager.get().query(context, "idiom_number", new WithdrawCallback<String>() {
            @Override
            public void onSuccess(String number) {
                int level = 0;
                if (!TextUtils.isEmpty(number)) {
                    level = Integer.parseInt(number);
                }
                // A cached 0 still leads to another query on the next call, because only values
                // above 0 skip the query.
                SpUtils.putInt("KEY_FINISHED_LEVEL", level);
                callback.onLevelLoaded(level + 1);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLevelLoaded(1);
            }
        });
    }

    /**
     * Increments the click counter even when the config is null. With adMixInterval 6, click 5
     * preloads, click 6 shows the ad and returns true, click 11 preloads and click 12 shows. It
     * returns false whenever no ad is shown.
     */
    public boolean handleAnswerClick(Context context) {
        int answerClickCount = SpUtils.getInt("daily_idiom_click_answer_count", 0) + 1;
        SpUtils.putInt("daily_idiom_click_answer_count", answerClickCount);
        DailyIdiomConfig config = getConfig();
        if (config != null) {
            int adInterval = config.adMixInterval;
            // preload one click ahead, show on every adInterval-th click
            if (answerClickCount % adInterval == adInterval - 1) {
                AdManager.preload(context, AdUnitIds.INSTANCE.mixAdUnit(), null);
            } else if (answerClickCount % adInterval == 0) {
                AdManager.showAd(context, AdUnitIds.INSTANCE.mixAdUnit(), null);
                return true;
            }
        }

        return false;
    }

    /**
     * Until the retention flag is set, answering is allowed. After that, answering is blocked with
     * a toast until today's start hour. Example: with start hour 8 at 07:30, the start time is
     * still ahead of now, so it returns false.
     */
    public boolean canStartAnswer() {
        int startTime = getStartHour();
        boolean reported = SpUtils.getBoolean("last_retention_reported", false);
        if (!reported) {
            return true;
        } else if (getStartTimeMillis(startTime) > TimeUtils.now().getTime()) {
            ToastUtils.show(String.format("%d点开始答题", startTime));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows a toast when there is no connected network. An exception during the check is treated
     * as connected.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager mgr = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo actNetInfo = mgr.getActiveNetworkInfo();
            if (actNetInfo != null && actNetInfo.isConnected()) {
                return true;
            } else {
                ToastUtils.show("当前网络异常,请检查您的网络~");
                return false;
            }
        } catch (Exception ex) {
            return true;
        }

    }

    /**
     * Returns today's date at hour:00:00 and keeps the current milliseconds. Calendar is lenient
     * by default, so hour 24, the getStartHour fallback, rolls over to the next day's midnight.
     */
    public Long getStartTimeMillis(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.now());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    public int getProgressPercent() {
        // Float division avoids integer truncation: 5 of 16 is 31.25, which rounds to 31.
        return Math.round(1.0f * getDailyAnswerCount() / getCorrectCountTarget() * 100);
    }

    public int getDailyAnswerCount() {
        return SpUtils.getInt("daily_idiom_answer_count", 0);
    }

    public int getCorrectCountTarget() {
        DailyIdiomConfig config = getConfig();
        // 16 applies only when getConfig returns null.
        return config != null ? config.correctCount : 16;
    }

    public int getDialogInterval() {
        DailyIdiomConfig config = getConfig();
        return config != null ? config.dialogInterval : 5;
    }

    /**
     * Fields map to the snake_case JSON keys through SerializedName. A key missing from the JSON
     * leaves its int at 0 and its reference at null.
     */
    public class DailyIdiomConfig {
        @SerializedName("open")
        public String openStatus;
        @SerializedName("correct_count")
        public int correctCount;
        @SerializedName("dialog_interval")
        public int dialogInterval;
        @SerializedName("ad_mix_interval")
        public int adMixInterval;
        @SerializedName("start_time")
        public int startTime;
        @SerializedName("open_channel")
        public List<String> openChannels;
    }

    public DailyIdiomConfig getConfig() {
        try {
            // In the built-in JSON passed here, open is "close", so isEnabledForChannel returns
            // false with it.
            String json = CloudMatch.get().getCloudConfig("daily_idiom_config", "{\"open\":\"close\",\"correct_count\":16,\"dialog_interval\":5,\"ad_mix_interval\":6,\"start_time\":8,\"open_channel\":[\"local\"]}");
            return JsonUtils.fromJson(json, DailyIdiomConfig.class);
        } catch (Exception e) {
            // Any fetch or parse failure returns null, and each getter then uses its own fallback.
            e.printStackTrace();
            return null;
        }
    }

    public int getStartHour() {
        DailyIdiomConfig config = getConfig();
        // With the fallback of 24, getStartTimeMillis places the start at the next midnight.
        return null != config ? config.startTime : 24;
    }

    /**
     * Shows today's start hour only when the retention flag is set and the cash is not yet picked.
     * Every other case announces tomorrow's start.
     */
    public String getStartText() {
        int startTime = getStartHour();
        boolean reported = SpUtils.getBoolean("last_retention_reported", false);
        boolean cashPicked = SpUtils.getBoolean("sp_idiom_cash_picked", false);
        if (reported && !cashPicked) {
            return String.format("%d点开始答题", startTime);
        } else {
            return String.format("明天%d点开始答题", startTime);
        }
    }

    public boolean isEnabledForChannel() {
        DailyIdiomConfig config = getConfig();
        boolean enabled = false;
        if (config != null) {
            // Uses "local" when no app context is available; the built-in JSON's whitelist
            // contains "local".
            String ch = "local";
            Context ctx = App.getContext();
            if (ctx != null) {
                ch = ChannelUtils.getChannel(ctx);
            }
            List<String> whiteList = config.openChannels;
            // Requires all three conditions: the status exactly "enable", a non-null whitelist,
            // and the channel present in that whitelist.
            enabled = TextUtils.equals("enable", config.openStatus) && whiteList != null && whiteList.contains(ch);
        }
        return enabled;
    }

}
