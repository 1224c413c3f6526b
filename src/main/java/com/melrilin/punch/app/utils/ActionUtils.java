package com.melrilin.punch.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.controler.db.helper.CoinDbHelper;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The daily withdraw (0.3 yuan once today's coins reach the target) and the new-day rollover.
 * Today's coins are the coins awarded today, summed from the coin records.
 */
public class ActionUtils {
    /**
     * The coins to earn today before the daily withdraw opens.
     */
    public static final int DAILY_BENEFIT_TARGET = 2000;
    public static final int DAILY_WITHDRAW_LIMIT = 3;

    public static ActionUtils sInstance;

    public static ActionUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ActionUtils();
        }
        // Every getInstance call checks for a new day first, so reads through it see the reset
        // keys.
        sInstance.checkNewDay();
        return sInstance;
    }

    /**
     * On the first use on a new day, clears the daily keys (those the debug next-day shortcut in
     * PunchFragment clears, and the daily tasks'), stores the day and marks the user as returning. The first day of
     * all only stores the day.
     */
    public static final String[] DAILY_TASKS = {"daily_share", "daily_scratch", "daily_idiom",
            "daily_tiger_machine", "daily_break_egg", "daily_watch_video", "daily_charge_game", "daily_charge"};

    public void checkNewDay() {
        String today = DateUtils.format(DateUtils.dateFormat);
        String lastDay = SpUtils.getString("today", "");
        // On the same day there is nothing to reset.
        if (today.equals(lastDay)) {
            return;
        }
        // An empty lastDay means the very first run, so no past day's keys need clearing.
        if (!StringUtils.isEmpty(lastDay)) {
            SpUtils.putBoolean("sp_daily_3_picked", false);
            SpUtils.putInt("today_coin", 0);
            SpUtils.putString("sp_day_day_get_cash_date_new", "");
            SpUtils.putString("Daily3GoActivityDialogShow", "");
            SpUtils.putBoolean("sp_idiom_cash_picked", false);
            SpUtils.putInt("daily_idiom_answer_count", 0);
            SpUtils.putInt("daily_idiom_click_answer_count", 0);
            // Set on every rollover, marking a user who came back on a later day.
            SpUtils.putBoolean("last_retention_reported", true);
            // the tasks tab's daily tasks start over
            for (String task : DAILY_TASKS) {
                // Resets both keys of each task, e.g. daily_share and daily_share_picked.
                SpUtils.putInt(task, 0);
                SpUtils.putBoolean(task + "_picked", false);
            }
            SpUtils.putInt("daily_prev_watch_video", 0);
        }
        // Written last, so a crash midway repeats the reset on the next call.
        SpUtils.putString("today", today);
    }

    // a user whose account (or, without one, install) dates from today
    public boolean isNewUser() {
        String today = DateUtils.format(DateUtils.dateFormat);
        // Both dates are compared as text in the same format.
        return today.equals(UserInfoHelper.getCreateDateString(DateUtils.dateFormat));
    }

    public boolean isDailyWithdrawOpen() {
        return !SpUtils.getBoolean("sp_daily_3_withdraw_exceed_limit", false);
    }

    public int getTodayCoin() {
        // Sums the coin records whose date starts with today's date text.
        return CoinDbHelper.getInstance().sumCoinByDatePrefix(DateUtils.format(DateUtils.dateFormat), true);
    }

    public int getDailyBenefitTarget() {
        return DAILY_BENEFIT_TARGET;
    }

    // today's coins as a percentage of the target, at most 100
    public int getWithdrawProgress() {
        // Uses integer math, e.g. 1500 of 2000 gives 75, and 2500 gives 125, capped to 100.
        return Math.min(100, getTodayCoin() * 100 / getDailyBenefitTarget());
    }

    public boolean isDailyBenefitDone() {
        return getTodayCoin() >= getDailyBenefitTarget();
    }

    public boolean canWithdraw() {
        // Needs all three: the limit not exceeded, today's target reached, and not yet picked
        // today.
        return isDailyWithdrawOpen() && isDailyBenefitDone() && !SpUtils.getBoolean("sp_daily_3_picked", false);
    }

    public int getDailyWithdrawLimit() {
        return DAILY_WITHDRAW_LIMIT;
    }

    // the debug shortcuts work in debuggable builds only
    public boolean isDebugEnabled() {
        return (App.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * count lines of recent withdrawals for the scrolling banner, with masked user names.
     */
    public List<String> getScrollTexts(int count) {
        // The repeats weight the draw, so 0.3 comes up half the time.
        String[] amounts = {"0.3", "0.3", "0.3", "25", "30", "50"};
        Random random = new Random();
        List<String> texts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The name is 130 to 189, four stars, then four zero-padded digits, e.g.
            // 用户152****0420.
            String name = "用户" + (130 + random.nextInt(60)) + "****" + String.format("%04d", random.nextInt(10000));
            texts.add(name + " 成功提现 " + amounts[random.nextInt(amounts.length)] + " 元");
        }
        return texts;
    }

    /**
     * Runs the task on the main thread.
     */
    public static void runAction(final ActionTask task) {
        if (task == null) {
            return;
        }
        // On the main thread the task runs at once, before runAction returns; otherwise it is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.onRun();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    task.onRun();
                }
            });
        }
    }

    public static void showWithdrawError(Activity activity) {
        // No toast is shown for a missing or finishing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtils.show("提现失败，请稍后再试");
    }

    // back to the main screen, closing the screens above it
    public static void launchMain(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP hands the intent to a running MainActivity instead of
        // recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * A unit of work for runAction; callers override onRun.
     */
    public static class ActionTask {
        public void onRun() {
        }
    }
}
