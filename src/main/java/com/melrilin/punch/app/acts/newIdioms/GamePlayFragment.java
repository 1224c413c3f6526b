/*
 * Runs the idiom game screen. It picks a level, lets IdiomGameController fill the word map and
 * answer grid, and on each solved idiom advances counters in SpUtils and either loads the
 * following level or shows an award dialog. Starting a level races requestNextLevel against a
 * five-second timeout through timeoutTask and levelTimeUp. The award and benefit dialogs lead
 * through reward videos to withdraw, which stores "sp_idiom_cash_picked". That flag and the
 * IdiomConfig target together decide when the red packet and the award dialog appear.
 */
package com.melrilin.punch.app.acts.newIdioms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.newIdioms.award.IdiomAwardDialog;
import com.melrilin.punch.app.acts.newIdioms.config.IdiomConfig;
import com.melrilin.punch.app.acts.newIdioms.listener.IdiomPlayListener;
import com.melrilin.punch.app.acts.newIdioms.view.WordMapGridLayout;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.dialog.DailyBenefitDialog;
import com.melrilin.punch.app.dialog.DailyIdiomDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.fragment._BaseFragment;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdViewFactory;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.WithdrawResult;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.ActionUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.view.dialog.MessageDialog;

import java.util.List;

/**
 * <p>游戏页面</p>
 */

public class GamePlayFragment extends _BaseFragment {
    /**
     * Receives the native ad that onCreateView places when the retention flag is set.
     */
    @BindView(R.id.ad_container)
    public ViewGroup adContainer;
    @BindView(R.id.ll_idiom_root)
    public LinearLayout llIdiomRoot;
    @BindView(R.id.pr_day_day_withdraw)
    public ProgressBar prDayDayWithdraw;
    @BindView(R.id.tv_day_day_withdraw_progress)
    public TextView tvDayDayWithdrawProgress;
    @BindView(R.id.day_day_withdraw)
    public ConstraintLayout dayDayWithdraw;
    @BindView(R.id.iv_day_day_withdraw_red_packet)
    public LottieAnimationView ivDayDayWithdrawRedPacket;
    @BindView(R.id.tv_day_day_withdraw)
    public TextView tvDayDayWithdraw;
    /**
     * mGameLand and mAnswerGrid are cleared and handed back to gameController on every loadLevel.
     */
    @BindView(R.id.game_land)
    public WordMapGridLayout mGameLand;
    @BindView(R.id.answer_grid)
    public GridView mAnswerGrid;
    @BindView(R.id.tv_idiom_times)
    public TextView tvIdiomTimes;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.iv_red_packet)
    public ImageView ivRedPacket;

    /**
     * Built in onViewCreated; loadLevel dereferences it, so no level can load before then.
     */
    public IdiomGameController gameController;
    /**
     * Posts timeoutTask; onDestroyView removes any pending run.
     */
    public Handler handler = new Handler();
    /**
     * Result of the last loadLevelData call; when false the views stay empty and no listener is
     * attached for that level.
     */
    public boolean levelReady;
    /**
     * Set once the 5-second timeout fires, after which a late requestNextLevel result is ignored.
     */
    public boolean levelTimeUp;

    public static Fragment newInstance() {
        return new GamePlayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_idiom_play, container, false);
        // Fills every @BindView field through GamePlayFragment_ViewBinding, so it must come before
        // any view field is used.
        ButterKnife.bind(this, rootView);
        // While "last_retention_reported" is false, the screen shows only DailyIdiomDialog and
        // closes the activity once it is dismissed; otherwise three ads are shown. onViewCreated
        // still starts the level timer in both cases.
        if (!SpUtils.getBoolean("last_retention_reported", false)) {
            DailyIdiomDialog idiomDialog = new DailyIdiomDialog(getActivity());
            idiomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Guards finish against a missing activity or one already finishing, for
                    // example when the dialog is dismissed during teardown.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        getActivity().finish();
                    }
                }
            });
            idiomDialog.show();
        } else {
            // Order: the reward-unit ad through showIdiomAd, then an interstitial, then a native
            // ad built by AdViewFactory into adContainer.
            showIdiomAd();
            AdManager.showAd(getActivity(), AdUnitIds.INSTANCE.getInterstitialAdUnit(), null);

            String nativeAdUnitId = AdUnitIds.INSTANCE.getNativeAdUnit();
            AdManager.showNativeAd(getActivity(), adContainer, nativeAdUnitId,
                    AdViewFactory.createView(getActivity(), R.layout.ad_fl_layout_for_l_image_r_txt_alert, nativeAdUnitId));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Stops a pending timeoutTask from calling loadLevel after the views are gone.
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume because the claimed flag or the answer count may have changed
        // while another screen was in front.
        refreshRedPacket();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller must exist before initUi, since the level loads from the
        // requestNextLevel callback started there.
        gameController = new IdiomGameController(getActivity());
        initUi();
    }

    public final void initUi() {
        updateProgressUi();
    }

    /**
     * Callbacks from gameController, attached in loadLevel after each successful load; onIdle and
     * onTimeout do nothing here.
     */
    public IdiomPlayListener gameListener = new IdiomPlayListener() {
        @Override
        public void onIdle() {

        }

        @Override
        public void onTimeout(int level) {

        }

        @Override
        public void onWordCompleted(int level, List<String> words) {
            // Before the reward is claimed and once the daily count reaches the target, the award
            // dialog replaces onWordPassed, so no counter moves; closing the dialog loads the
            // level after "KEY_FINISHED_LEVEL".
            if (!SpUtils.getBoolean("sp_idiom_cash_picked", false) && IdiomConfig.getInstance().getDailyAnswerCount() >= IdiomConfig.getInstance().getCorrectCountTarget()) {
                showAwardDialog();
            } else {
                onWordPassed(level);
            }
        }

        @Override
        public void onRewardRequested() {
            // Takes the same withdraw path as the award dialog's withdraw button.
            tryWithdrawAd();
        }

    };

    public final void onWordPassed(int level) {
        // Reports the level, then bumps "daily_answer_idiom_count", which is a separate key from
        // the "daily_idiom_answer_count" that recordAnswerProgress bumps and displays.
        StatReporter.getInstance().report("pass_cy_number", new String[]{"" + level});
        SpUtils.putInt("daily_answer_idiom_count", SpUtils.getInt("daily_answer_idiom_count", 0) + 1);
        advanceAfterAnswer(level);
    }

    /**
     * 答对之后进入下一题
     */
    public final void advanceAfterAnswer(int level) {
        recordAnswerProgress(level);
    }

    /**
     * 记录一次答题
     */
    public final void recordAnswerProgress(int currentLevel) {
        // Both counters are read before either is written; the first counts solved levels overall
        // and the second drives the bar. For example, 4 and 2 become 5 and 3.
        int finishedLevel = SpUtils.getInt("KEY_FINISHED_LEVEL", 0);
        int dailyIdiomAnswerCount = SpUtils.getInt("daily_idiom_answer_count", 0);
        SpUtils.putInt("KEY_FINISHED_LEVEL", finishedLevel + 1);
        SpUtils.putInt("daily_idiom_answer_count", ++dailyIdiomAnswerCount);

        // Called only after both counters are stored.
        IdiomConfig.getInstance().reportFinishLevel(getActivity());

        int countLimit = IdiomConfig.getInstance().getCorrectCountTarget();
        prDayDayWithdraw.setProgress(dailyIdiomAnswerCount);
        // Rounded share of the target, not capped: 3 of 10 gives 30%, 2 of 3 gives 67% and 12 of
        // 10 gives 120%.
        tvDayDayWithdrawProgress.setText(Math.round(dailyIdiomAnswerCount * 100f / countLimit) + "%");
        // The second number is what is left to the threshold, e.g. 7 answered of 10 gives 3; past
        // the threshold it stays 0.
        tvDayDayWithdraw.setText(getString(R.string.idiom_d_d, dailyIdiomAnswerCount, Math.max(0, countLimit - dailyIdiomAnswerCount)));

        // && binds tighter than ||, so the award shows either at the unclaimed threshold or on
        // every interval-th answer, e.g. with an interval of 5 on answers 5, 10, 15.
        if (!SpUtils.getBoolean("sp_idiom_cash_picked", false) && IdiomConfig.getInstance().getDailyAnswerCount() >= countLimit
                || dailyIdiomAnswerCount % IdiomConfig.getInstance().getDialogInterval() == 0) {
            showAwardDialog();
        } else {
            // The next level comes from the solved level plus one, not from "KEY_FINISHED_LEVEL".
            loadLevel(currentLevel + 1);
        }
    }

    public final void refreshRedPacket() {
        // Uses the same condition as the award dialog; the click listener is cleared whenever the
        // view is hidden.
        if (!SpUtils.getBoolean("sp_idiom_cash_picked", false) && IdiomConfig.getInstance().getDailyAnswerCount() >= IdiomConfig.getInstance().getCorrectCountTarget()) {
            ivRedPacket.setVisibility(View.VISIBLE);
            ivRedPacket.setOnClickListener(view -> {
                StatReporter.getInstance().report("idiom_click_redpacket");
                // Runs through ActionUtils.runAction, as the award dialog's withdraw button does.
                ActionUtils.runAction(new RedPacketClickTask(this));
            });
        } else {
            ivRedPacket.setVisibility(View.GONE);
            ivRedPacket.setOnClickListener(null);
        }
    }

    public final void tryWithdrawAd() {
        // showRewardVideo reports whether a video could be shown. If it could, the benefit dialog
        // opens after the video closes, with true. If not, the reward-unit ad is shown and the
        // benefit dialog opens at once with false, so its button tries another video before
        // withdrawing.
        if (!AdManager.showRewardVideo(getActivity(), AdUnitIds.INSTANCE.getRewardAdUnit(),
                new AdManager.AdCallback() {
                    @Override
                    public void onClosed() {
                        super.onClosed();
                        showBenefitDialog(true);
                    }
                })) {
            showIdiomAd();
            showBenefitDialog(false);
        }
    }

    public final void showAwardDialog() {
        // The withdraw button goes to tryWithdrawAd; close plays a reward video when one can be
        // shown and, after it closes or straight away, loads the next level and shows the
        // reward-unit ad.
        IdiomAwardDialog dialog = new IdiomAwardDialog(getActivity(), new IdiomAwardDialog.AwardListener() {
            @Override
            public void onWithdraw() {
                StatReporter.getInstance().report("idiom_click_dialog_go_withdraw");
                ActionUtils.runAction(new ActionUtils.ActionTask() {
                    @Override
                    public void onRun() {
                        super.onRun();
                        tryWithdrawAd();
                    }
                });
            }

            @Override
            public void onClose() {
                if (!AdManager.showRewardVideo(getActivity(), AdUnitIds.INSTANCE.getRewardAdUnit(),
                        new AdManager.AdCallback() {
                            @Override
                            public void onClosed() {
                                super.onClosed();
                                // "KEY_FINISHED_LEVEL" is read when the video closes, not when the
                                // dialog was built, so the value recordAnswerProgress stored is
                                // the one used.
                                loadLevel(SpUtils.getInt("KEY_FINISHED_LEVEL", 0) + 1);
                                showIdiomAd();
                            }
                        })) {
                    loadLevel(SpUtils.getInt("KEY_FINISHED_LEVEL", 0) + 1);
                    showIdiomAd();
                }
            }
        });
        dialog.show();
    }

    public final void updateProgressUi() {
        // The tip shows the target through Html.fromHtml so the string resource's markup renders
        // as styled text.
        tvTip.setText(Html.fromHtml(getString(R.string.idiom_d_8, IdiomConfig.getInstance().getCorrectCountTarget())));
        startLevelTimer();
        // setMax comes before setProgress because ProgressBar clamps progress to the current max.
        prDayDayWithdraw.setMax(IdiomConfig.getInstance().getCorrectCountTarget());
        // Same bar and texts as recordAnswerProgress, taken from the stored count without adding
        // one.
        int dailyIdiomAnswerCount = SpUtils.getInt("daily_idiom_answer_count", 0);
        prDayDayWithdraw.setProgress(dailyIdiomAnswerCount);
        tvDayDayWithdrawProgress.setText(Math.round(dailyIdiomAnswerCount * 100f / IdiomConfig.getInstance().getCorrectCountTarget()) + "%");
        tvDayDayWithdraw.setText(getString(R.string.idiom_d_d, dailyIdiomAnswerCount, Math.max(0, IdiomConfig.getInstance().getCorrectCountTarget() - dailyIdiomAnswerCount)));
    }

    /**
     * Whichever comes first wins: requestNextLevel's callback cancels the timeout, or the timeout
     * loads a level and blocks the callback.
     */
    public final void startLevelTimer() {
        // The timeout is removed in onDestroyView; if it fires first, it loads the level after
        // "KEY_FINISHED_LEVEL".
        handler.postDelayed(timeoutTask, 5000);
        IdiomConfig.getInstance().requestNextLevel(getActivity(), new IdiomConfig.LevelCallback() {
            @Override
            public void onLevelLoaded(int currentLevel) {
                // levelTimeUp is never set back to false, so once the timeout has fired for this
                // fragment every later callback returns here.
                if (levelTimeUp) {
                    return;
                }
                if (handler != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                loadLevel(currentLevel);
            }
        });
    }

    public final void loadLevel(final int level) {
        //加载题目时的异常直接忽略
        try {
            // A callback or timeout can arrive after the activity is gone or finishing; nothing is
            // loaded then.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            tvIdiomTimes.setText("第  " + level + "  题");
            // The old views are removed and the controller reset before new data loads, so nothing
            // from the previous level stays on screen even when loadLevelData returns false.
            mGameLand.removeAllViews();
            gameController.reset();
            levelReady = gameController.loadLevelData(level);
            if (levelReady) {
                gameController.selectedX = -1;
                gameController.selectedY = -1;
                gameController.bindWordMap(mGameLand);
                gameController.bindAnswerGrid(mAnswerGrid);
                gameController.setListener(gameListener);
            }
        } catch (Exception e) {

        }
    }

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set before loading so a callback that arrives during or after this load returns
            // early. For example, with "KEY_FINISHED_LEVEL" at 4 the timeout loads level 5.
            levelTimeUp = true;
            loadLevel(SpUtils.getInt("KEY_FINISHED_LEVEL", 0) + 1);
        }
    };

    public void showIdiomAd() {
        // Uses the reward unit through AdManager.showAd with no callback, so nothing waits for it.
        AdManager.showAd(getActivity(), AdUnitIds.INSTANCE.getRewardAdUnit(), null);
    }

    public final void withdraw() {
        // "idiom_0.3" and "" are passed through as they stand to CoinAwardManager.requestWithdraw.
        CoinAwardManager.requestWithdraw(this, true, "idiom_0.3", "",
                new WithdrawCallback<WithdrawResult>() {
                    @Override
                    public void onSuccess(WithdrawResult response) {
                        // The claimed flag is stored before refreshRedPacket so the red packet
                        // hides; the success dialog then opens without animation and the progress
                        // text switches to the claimed message.
                        StatReporter.getInstance().report("s_idiom_withdraw_succeed");

                        SpUtils.putBoolean("sp_idiom_cash_picked", true);
                        refreshRedPacket();

                        DailyWithDrawSucDialog dialog = new DailyWithDrawSucDialog(getActivity());
                        dialog.setShowAnimation(false);
                        dialog.show();
                        tvDayDayWithdraw.setText("今日已提现，请明日再来～");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Codes -201, -202 and -203 are handled like an earlier claim: the flag is
                        // set and a dialog says the reward was already taken. Any other code
                        // reports errorMsg and calls ActionUtils.launchMain.
                        if (errorCode == -201 ||
                                errorCode == -202 ||
                                errorCode == -203) {
                            StatReporter.getInstance().report("s_idiom_withdraw_succeed");
                            SpUtils.putBoolean("sp_idiom_cash_picked", true);
                            MessageDialog dialog = new MessageDialog(getActivity());
                            dialog.setTitle("提现失败");
                            dialog.setMessage("您已经领取过奖励了,请不要重复领取");
                            dialog.setButtonText("知道了");
                            dialog.show();
                            tvDayDayWithdraw.setText("今日已提现，请明日再来～");
                        } else {
                            StatReporter.getInstance().report("idiom_withdraw_failed", errorMsg);
                            ActionUtils.launchMain(getActivity());
                        }
                    }
                });
    }

    public final void showBenefitDialog(boolean needShowWithdrawDialog) {
        StatReporter.getInstance().report("idiom_show_daily_benefit_dialog");

        // With needShowWithdrawDialog true, meaning tryWithdrawAd's video has already closed, the
        // button withdraws at once. Otherwise it first tries a reward video with BenefitAdCallback
        // and withdraws directly only when that video cannot be shown.
        DailyBenefitDialog dialog = new DailyBenefitDialog(getActivity(), true, () -> {
            StatReporter.getInstance().report("idiom_click_daily_benefit_dialog_withdraw_btn");
            if (needShowWithdrawDialog) {
                withdraw();
            } else if (!AdManager.showRewardVideo(getActivity(),
                    AdUnitIds.INSTANCE.getRewardAdUnit(), new BenefitAdCallback(this) )) {
                withdraw();
            }
        });
        dialog.show();
        // Every dismissal re-runs refreshRedPacket, which hides the red packet once withdraw has
        // stored the claimed flag.
        dialog.setOnDismissListener(dismissed -> refreshRedPacket());
    }

}
