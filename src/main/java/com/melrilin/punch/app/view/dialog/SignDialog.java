package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.CoinRewardConfig;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.TaskIdUtils;
import com.melrilin.punch.app.utils.ToastUtils;

import java.util.Calendar;

/**
 * Daily sign-in: each tap signs once, up to the config's count a day, and awards the coins of
 * today's weekday. The count is kept under "sp_sign_in_less_count_every_day" for the day stored
 * in "sp_sign_in_date".
 */
public class SignDialog extends Dialog {
    public static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public final Context hostContext;
    public TextView daysTv;
    public TextView countTv;
    public TextView signButton;
    public boolean signing;

    public SignDialog(Context context) {
        super(context, R.style.dialogNoBg);
        hostContext = context;
        setContentView(R.layout.dialog_sign_layout);
        daysTv = findViewById(R.id.sign_dialog_days);
        countTv = findViewById(R.id.sign_dialog_count);
        signButton = findViewById(R.id.sign_dialog_button);
        signButton.setOnClickListener(v -> sign());
        findViewById(R.id.sign_dialog_close).setOnClickListener(v -> dismiss());
        refresh();
    }

    // 0 = Monday
    public static int getTodayIndex() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    // a count stored on an earlier day is 0 today
    public static int getTodaySignCount() {
        String today = DateUtils.format(DateUtils.dateFormat);
        if (!today.equals(SpUtils.getString("sp_sign_in_date", ""))) {
            return 0;
        }
        return SpUtils.getInt("sp_sign_in_less_count_every_day", 0);
    }

    public void refresh() {
        int todayIndex = getTodayIndex();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            days.append(i == todayIndex ? "【今天】" : WEEK_DAYS[i]).append("  ")
                    .append(CoinRewardConfig.getSignInCoin(i)).append(" 金币");
            if (i < WEEK_DAYS.length - 1) {
                days.append('\n');
            }
        }
        daysTv.setText(days);
        int count = getTodaySignCount();
        int max = CoinRewardConfig.getSignInMaxCount();
        countTv.setText("今日已签到 " + count + "/" + max + " 次");
        if (count < max) {
            signButton.setText("签到领 " + CoinRewardConfig.getSignInCoin(todayIndex) + " 金币");
            signButton.setEnabled(true);
        } else {
            signButton.setText("今日已签满，明天再来");
            signButton.setEnabled(false);
        }
    }

    public void sign() {
        if (signing) {
            return;
        }
        if (getTodaySignCount() >= CoinRewardConfig.getSignInMaxCount()) {
            ToastUtils.show("今日签到已达上线，明天再来吧～");
            return;
        }
        signing = true;
        CoinAwardManager.LoadingHost host = hostContext instanceof CoinAwardManager.LoadingHost ? (CoinAwardManager.LoadingHost) hostContext : null;
        int coin = CoinRewardConfig.getSignInCoin(getTodayIndex());
        CoinAwardManager.award(host, TaskIdUtils.newTaskId("sign_in"), coin, 0, "签到", new WithdrawCallback<AwardResponse>() {
            @Override
            public void onSuccess(AwardResponse data) {
                signing = false;
                int count = getTodaySignCount() + 1;
                SpUtils.putString("sp_sign_in_date", DateUtils.format(DateUtils.dateFormat));
                SpUtils.putInt("sp_sign_in_less_count_every_day", count);
                ToastUtils.show("签到成功，获得 " + data.reward.coin + " 金币");
                refresh();
            }

            @Override
            public void onError(int code, String msg) {
                signing = false;
                ToastUtils.show(msg + "  " + code);
            }
        });
    }
}
