/*
 * Shows the daily task screen: the coin balance with a cash estimate, and a list of daily tasks
 * whose progress and claimed flags live in SpUtils preferences. refreshTaskList rebuilds the tasks
 * and a new adapter whenever the fragment resumes, becomes visible or a task is claimed. A tap
 * either launches the matching game or reward video, or starts a coin claim through
 * CoinAwardManager. The claim's DailyTaskRewardCallback calls back into markTaskClaimed and, for
 * doubling, into doubleTaskReward. The host activity must be MainActivity, since the claim, the
 * doubling and the charge task all cast to it.
 */
package com.melrilin.punch.app.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.charge.get.gift.R;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.activity.ChargeGameActivity;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.acts.dailytask.DailyTaskAdapter;
import com.melrilin.punch.app.acts.dailytask.model.DailyTask;
import com.melrilin.punch.app.acts.idioms.GuessIdiomActivity;
import com.melrilin.punch.app.acts.tigermachine.activity.TigerMachineActivity;
import com.melrilin.punch.app.constant.adunit.AdSwitch;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.TaskRewardConfig;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.DoubleAwardResponse;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ShareUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends _BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so view code must only run between those two calls.
     */
    @BindView(R.id.iv_coin)
    public ImageView ivCoin;
    @BindView(R.id.task_head_layout)
    public ConstraintLayout taskHeadLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.task_current_coin_tv)
    public TextView taskCurrentCoinTv;
    @BindView(R.id.task_current_cash_tv)
    public TextView taskCurrentCashTv;

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    public Unbinder unbinder;


    public final void preloadRewardVideo() {
        // Warms the reward video unit on view creation, so the first tap in showRewardVideo is
        // more likely to find an ad loaded.
        AdManager.preload(getActivity(), AdUnitIds.INSTANCE.rewardVideoUnit(), null);
    }

    @SuppressLint("SetTextI18n")
    public final void initRecyclerView() {
        // Runs from onViewCreated, before onResume first sets an adapter, so the list always has a
        // layout manager when tasks arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @SuppressLint("SetTextI18n")
    public final void updateCoinDisplay() {
        // Cash converts at 10000 coins per unit: 25000 coins shows 25000 and a cash text of 2.50,
        // formatted to two decimals.
        int coinAmount = UserInfoHelper.getCoin();
        taskCurrentCoinTv.setText(String.valueOf(coinAmount));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        taskCurrentCashTv.setText("约" + decimalFormat.format(coinAmount / 10000f) + "元");
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        updateCoinDisplay();
        refreshTaskList();
    }


    // Task status: 2 = reward claimed, 0 = ready to claim, 1 = not finished yet
    public final void refreshTaskList() {
        // A fresh list and adapter are built on every call, so each status reflects the
        // preferences at that moment. Every task except the video task is ready only when its
        // counter equals exactly 1 and its picked flag is unset.
        List<DailyTask> tasks = new ArrayList<>(8);

        // 刮刮卡任务
        DailyTask scratchTask = new DailyTask(2, TaskRewardConfig.scratchCardCoin(),
                TaskRewardConfig.scratchCardDoubleEnabled(), "daily_scratch_card_task", "玩一次幸运刮刮卡（0/1）",
                SpUtils.getInt("daily_scratch", 0),
                SpUtils.getBoolean("daily_scratch_picked", false) ?
                        2 : SpUtils.getInt("daily_scratch", 0) == 1 ? 0 : 1);
        tasks.add(scratchTask);

        // 猜成语任务
        DailyTask idiomTask = new DailyTask(3, TaskRewardConfig.idiomCoin(),
                TaskRewardConfig.idiomDoubleEnabled(), "daily_play_idiom_task", "疯狂成语答对1题（0/1）",
                SpUtils.getInt("daily_idiom", 0),
                SpUtils.getBoolean("daily_idiom_picked", false) ?
                        2 : SpUtils.getInt("daily_idiom", 0) == 1 ? 0 : 1);
        tasks.add(idiomTask);

        // 老虎机任务
        DailyTask tigerTask = new DailyTask(4, TaskRewardConfig.tigerMachineCoin(),
                TaskRewardConfig.tigerMachineDoubleEnabled(), "daily_play_award_task", "玩一次极限赏金（0/1）",
                SpUtils.getInt("daily_tiger_machine", 0),
                SpUtils.getBoolean("daily_tiger_machine_picked", false) ?
                        2 : SpUtils.getInt("daily_tiger_machine", 0) == 1 ? 0 : 1);
        tasks.add(tigerTask);

        // 砸金蛋任务
        DailyTask eggTask = new DailyTask(5, TaskRewardConfig.breakEggCoin(),
                TaskRewardConfig.breakEggDoubleEnabled(), "daily_break_egg_task", "玩一次惊喜砸蛋（0/1）",
                SpUtils.getInt("daily_break_egg", 0),
                SpUtils.getBoolean("daily_break_egg_picked", false) ?
                        2 : SpUtils.getInt("daily_break_egg", 0) == 1 ? 0 : 1);
        tasks.add(eggTask);

        // The video task is ready when the watch count is above the count saved at the last watch
        // or claim. For example, count 3 with saved 2 is ready; after a claim saves 3, it waits
        // until the next video makes the count 4. Its doubling is always off.
        if (!AdSwitch.isVideoTaskDisabled()) {
            // 看视频任务
            DailyTask videoTask = new DailyTask(6, TaskRewardConfig.watchVideoCoin(),
                    false, "daily_watch_video_task", "看视频赚金币（0/5）",
                    SpUtils.getInt("daily_watch_video", 0),
                    SpUtils.getBoolean("daily_watch_video_picked", false) ?
                            2 : SpUtils.getInt("daily_watch_video", 0) > SpUtils.getInt("daily_prev_watch_video", 0) ? 0 : 1);
            tasks.add(videoTask);
        }

        // 充电游戏
        DailyTask chargeGameTask = new DailyTask(7, TaskRewardConfig.chargeGameCoin(),
                TaskRewardConfig.chargeGameDoubleEnabled(), "daily_charge_game_task", "玩一次充电游戏（0/1）",
                SpUtils.getInt("daily_charge_game", 0),
                SpUtils.getBoolean("daily_charge_game_picked", false) ?
                        2 : SpUtils.getInt("daily_charge_game", 0) == 1 ? 0 : 1);
        tasks.add(chargeGameTask);

        // 充电任务
        DailyTask chargeTask = new DailyTask(8, TaskRewardConfig.chargeCoin(),
                TaskRewardConfig.chargeDoubleEnabled(), "daily_charge_task", "领取一次充电金币（0/1）",
                SpUtils.getInt("daily_charge", 0),
                SpUtils.getBoolean("daily_charge_picked", false) ?
                        2 : SpUtils.getInt("daily_charge", 0) == 1 ? 0 : 1);
        tasks.add(chargeTask);

        // The adapter's action tap launches the task's game or video by type, and its claim tap
        // starts the server award.
        DailyTaskAdapter adapter = new DailyTaskAdapter(new DailyTaskAdapter.DailyTaskListener() {
            @Override
            public void onTaskAction(DailyTask task) {
                // Types without a case here, such as 5, do nothing on tap.
                switch (task.getType()) {
                    case 1:
                        // Sharing is allowed only while the daily share count is under 5; the
                        // shared image is decoded from the loading drawable.
                        if (SpUtils.getInt("daily_share", 0) < 5) {
                            Resources res = getActivity().getResources();
                            String shareImagePath = "share_image";
                            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.loading);

                            ShareUtils.shareImage(shareImagePath, bmp);
                        } else {
                            ToastUtils.show("今日分享次数已达上限，明天再来吧~");
                        }
                        break;
                    case 2:
                        ScratchCardListActivity.start(getActivity(), "任务界面");
                        break;
                    case 3:
                        GuessIdiomActivity.start(getActivity(), "任务界面");
                        break;
                    case 4:
                        TigerMachineActivity.start(getActivity(), "任务界面");
                        break;
                    case 6:
                        showRewardVideo();
                        break;
                    case 7:
                        ChargeGameActivity.start(getActivity(), "主页面banner");
                        break;
                    // Type 8 casts the host to MainActivity to open its charge screen.
                    case 8:
                        ((MainActivity) getActivity()).openCharge();
                        break;
                }
            }

            @Override
            public void onRewardClaim(DailyTask task) {
                requestTaskReward(task);
            }
        });
        // Setting a new adapter replaces any previous one, and the tasks are handed over right
        // after.
        recyclerView.setAdapter(adapter);
        adapter.setTasks(tasks);
    }

    public final void showRewardVideo() {
        // The start is logged before the attempt, and the end only when an ad was actually shown.
        AdManager.logAdStart("任务看激励视频");
        if (AdManager.showRewardVideo(getActivity(), AdUnitIds.INSTANCE.rewardVideoUnit(), new AdManager.AdCallback() {
            @Override
            public void onRewarded() {
                // Preloads the next video right after a reward, so the next tap does not have to
                // wait for a load.
                AdManager.preload(getActivity(), AdUnitIds.INSTANCE.rewardVideoUnit(), null);

                int count = SpUtils.getInt("daily_watch_video", 0);
                // Saving the old count before incrementing makes the video task ready: with 2
                // watched, prev becomes 2 and count becomes 3, so 3 > 2. At 5 the count stops
                // growing, so prev equals count and another video leaves the task not ready.
                SpUtils.putInt("daily_prev_watch_video",count);
                if (count < 5) {
                    SpUtils.putInt("daily_watch_video", ++count);
                }
                refreshTaskList();
            }
        })) {
            AdManager.logAdEnd("任务看激励视频");
        } else {
            // A false return means no ad could be shown, so the user is told to retry and a new
            // load starts.
            ToastUtils.show("正在加载视频, 请稍后再试");
            AdManager.preload(getActivity(), AdUnitIds.INSTANCE.rewardVideoUnit(), null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_layout, container, false);
        // Bindings must exist before checkAppStatus and any later view access; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        preloadRewardVideo();
        checkAppStatus(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not touched after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume, since counters and balance may have changed while another
        // screen was in front.
        updateCoinDisplay();
        refreshTaskList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    public final void requestTaskReward(DailyTask task) {
        // Awards task.getCoin() coins under the task key; the result goes to
        // DailyTaskRewardCallback, which calls markTaskClaimed or leads into the doubling path.
        CoinAwardManager.award((MainActivity) getActivity(), task.getTaskKey(), task.getCoin(), 0, "每日任务金币", new DailyTaskRewardCallback(this, task));
    }

    public final void markTaskClaimed(DailyTask task) {
        // Each type reports its claim event and sets its picked flag, which refreshTaskList turns
        // into status 2.
        switch (task.getType()) {
            case 1:
                StatReporter.getInstance().report("dailytask_share_5_get_coin");
                SpUtils.putBoolean("daily_share_picked", true);
                break;
            case 2:
                StatReporter.getInstance().report("dailytask_play_luckycard_get_coin");
                SpUtils.putBoolean("daily_scratch_picked", true);
                break;
            case 3:
                StatReporter.getInstance().report("dailytask_play_wordgame_get_coin");
                SpUtils.putBoolean("daily_idiom_picked", true);
                break;
            case 4:
                StatReporter.getInstance().report("dailytask_play_tigergame_get_coin");
                SpUtils.putBoolean("daily_tiger_machine_picked", true);
                break;
            case 5:
                StatReporter.getInstance().report("dailytask_play_brokeegg_get_coin");
                SpUtils.putBoolean("daily_break_egg_picked", true);
                break;
            case 6:
                StatReporter.getInstance().report("dailytask_watch_video_get_coin");

                // The video task is claimed once per watched video. Saving the current count as
                // prev makes it not ready until the next video, and the picked flag is set only
                // once 5 videos are counted, after which the task stays claimed.
                int count = SpUtils.getInt("daily_watch_video", 0);
                SpUtils.putInt("daily_prev_watch_video",count);
                if (count >= 5) {
                    SpUtils.putBoolean("daily_watch_video_picked", true);
                }
                break;
            case 7:
                StatReporter.getInstance().report("dailytask_charge_game_coin");
                SpUtils.putBoolean("daily_charge_game_picked", true);
                break;
            case 8:
                StatReporter.getInstance().report("dailytask_charge_reward_get_coin");
                SpUtils.putBoolean("daily_charge_picked", true);
                break;
        }
        // Redraws the list and the balance so the new status appears at once.
        updateCoinDisplay();
        refreshTaskList();

    }

    public final void logTaskReward(DailyTask task) {
        // Reports the doubling event for types 1 to 5 only. It runs when the double button is
        // tapped and again when the doubled award succeeds.
        switch (task.getType()) {
            case 1:
                StatReporter.getInstance().report("dailytask_share_5_get_coin_2m");
                break;
            case 2:
                StatReporter.getInstance().report("dailytask_play_luckycard_get_coin_2m");
                break;
            case 3:
                StatReporter.getInstance().report("dailytask_play_wordgame_get_coin_2m");
                break;
            case 4:
                StatReporter.getInstance().report("dailytask_play_tigergame_get_coin_2m");
                break;
            case 5:
                StatReporter.getInstance().report("dailytask_play_brokeegg_get_coin_2m");
                break;
        }
    }

    public final void checkAppStatus(View view) {
        if (!App.isReady()) {
        }
    }

    public final void doubleTaskReward(final DailyTask task, String key) {
        // Requests the doubled award under the float_coin key, using the bid from the original
        // award's reply.
        CoinAwardManager.awardDouble((MainActivity) getActivity(), "float_coin",
                key, 2, "每日任务金币翻倍", new WithdrawCallback<DoubleAwardResponse>() {
                    @Override
                    public void onSuccess(DoubleAwardResponse record) {
                        logTaskReward(task);
                        // The balance is redrawn but the list is not, since doubling does not
                        // change any task status.
                        updateCoinDisplay();
                        StatReporter.getInstance().report("float_coin_double");
                        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext(), "每日任务签到金币翻倍");
                        // The dialog shows the coin amount from the doubled reply rather than the
                        // task's configured coin.
                        dialog.setMessage("恭喜获得 %d 金币", record.reward.coin);
                        dialog.loadAd(AdUnitIds.INSTANCE.dialogNativeUnit());
                        dialog.showAd(AdUnitIds.INSTANCE.dialogNativeUnit());
                        dialog.show(getActivity());
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.show("翻倍失败：" + errMsg);
                    }
                });
    }

}
