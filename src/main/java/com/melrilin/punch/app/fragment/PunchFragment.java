/*
 * Drives a home screen that turns battery events into a ticking charge-coin counter, shows timed
 * floating coins and red packets, and sends taps to reward, ad and activity flows. A
 * BatteryUpdateEvent from EventBus picks the charging or unplugged UI and restarts one
 * TimerManager timer, whose ticks fill the donut progress; a speed boost shortens the tick
 * interval for a configured time, tracked in SharedPreferences. Daily counters, claim flags,
 * timestamps and task ids live in SpUtils keys that the show, claim and reset methods read and
 * write in turn, and view tags carry each coin amount from display to claim. onStart loads the
 * stored charge coins before onResume draws them, and ButterKnife nulls the views after
 * onDestroyView, hence the null checks.
 */
package com.melrilin.punch.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.charge.get.gift.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mars.charge.power.rich.common.battery.BatteryManager;
import com.mars.charge.power.rich.common.battery.BatteryPlugEvent;
import com.mars.charge.power.rich.common.battery.BatteryUpdateEvent;
import com.mars.charge.power.rich.log.LogUtil;
import com.melrilin.punch.app.activity.ChargeGameActivity;
import com.melrilin.punch.app.activity.CurrentPageManager;
import com.melrilin.punch.app.activity.DayDayGetCashActivity;
import com.melrilin.punch.app.activity.PageController;
import com.melrilin.punch.app.acts.tigermachine.activity.TigerMachineActivity;
import com.melrilin.punch.app.bean.CollectFuBean;
import com.melrilin.punch.app.bean.OpenIdBean;
import com.melrilin.punch.app.dialog.ChargeDoctorDialog;
import com.melrilin.punch.app.dialog.DailyBenefit3GoDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.dialog.EnterFLInterstitialAdDialog;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.CloudConfigManager;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.CoinRewardConfig;
import com.melrilin.punch.app.manager.PlaceHelper;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.config.DailyCashConfig;
import com.melrilin.punch.app.model.event.SimpleEvent;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.model.rest.DoubleAwardResponse;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.constant.adunit.AdUnitIds2;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.outscene.AutoBoostActivity;
import com.melrilin.punch.app.outscene.XMActivity;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.ActionUtils;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.RichOxManager;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.TaskIdUtils;
import com.melrilin.punch.app.utils.ThreadUtils;
import com.melrilin.punch.app.utils.TimerManager;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.view.WaveView;
import com.melrilin.punch.app.view.WaveAnimator;
import com.melrilin.punch.app.view.dialog.ChargeDialog;
import com.melrilin.punch.app.view.dialog.SignDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchFragment extends _BaseFragment {

    @BindView(R.id.richox_banner)
    public ImageView richOXBanner;
    @BindView(R.id.charging_battery_animation_tv)
    public TextView chargingBatteryAnimationTv;
    @BindView(R.id.charging_battery_iv)
    public ImageView chargingBatteryIv;
    @BindView(R.id.charging_battery_status_btn)
    public ImageView chargingBatteryStatusBtn;
    @BindView(R.id.charging_battery_status_tv)
    public TextView chargingBatteryStatusTv;
    @BindView(R.id.battery_progress_view)
    public WaveView batteryProgressView;
    @BindView(R.id.hand_iv)
    public ImageView handIv;
    @BindViews({R.id.first_coin_group, R.id.second_coin_group})
    public ConstraintLayout[] floatCoinGroup;
    @BindViews({R.id.first_coin_tv, R.id.second_coin_tv})
    public TextView[] floatCoinTv;
    @BindViews({R.id.home_redpacket_iv, R.id.home_redpacket_iv_second})
    public ConstraintLayout[] homeRedpackIvs;
    @BindView(R.id.scratch_card_iv)
    public ImageView scratchCardIv;
    @BindView(R.id.idiom_banner_iv)
    public ImageView idiomBannerIv;
    @BindViews({R.id.ad_fl_container_for_circle_slider, R.id.ad_fl_container_for_circle_slider_second, R.id.ad_fl_container_for_circle_slider_third})
    public ViewGroup[] adContainerLayout;
    @BindView(R.id.iv_charge_game)
    public ImageView ivChargeGame;
    @BindView(R.id.tiger_machine_iv)
    public ImageView tigerMachineIv;
    @BindView(R.id.act_image)
    public ImageView actImage;
    @BindView(R.id.header_bg_iv)
    public ImageView headerBgIv;
    @BindView(R.id.richox_layout)
    public FrameLayout richoxLayout;
    @BindView(R.id.first_coin_group)
    public ConstraintLayout firstCoinGroup;
    @BindView(R.id.second_coin_group)
    public ConstraintLayout secondCoinGroup;
    @BindView(R.id.first_coin_tv)
    public TextView firstFloatCoinTv;
    @BindView(R.id.second_coin_tv)
    public TextView secondFloatCoinTv;
    @BindView(R.id.first_coin_iv)
    public ImageView firstFloatCoinIv;
    @BindView(R.id.second_coin_iv)
    public ImageView secondFloatCoinIv;
    @BindView(R.id.home_redpacket_iv)
    public ConstraintLayout homeRedpacketIv;
    @BindView(R.id.home_redpacket_iv_second)
    public ConstraintLayout homeRedpacketIvSecond;
    @BindView(R.id.daily_note_tv)
    public TextView dailyNoteTv;

    @BindView(R.id.sigin_in_tv)
    public TextView signTv;

    @BindView(R.id.battery_img_light)
    public ImageView batteryLightView;
    @BindView(R.id.battery_tv)
    public TextView batteryTxtView;
    @BindView(R.id.donut_progress)
    public DonutProgress donutProgress;

    @BindView(R.id.day_day_cash)
    public ImageView daydayCash;

    @BindView(R.id.daily_3_go_layout)
    public ConstraintLayout dayDayWithdraw;
    @BindView(R.id.pr_daily_3)
    public ProgressBar prDayDayWithdraw;
    @BindView(R.id.tv_daily_3)
    public TextView tvDayDayWithdraw;
    @BindView(R.id.tv_daily_3_progress)
    public TextView tvDayDayWithdrawProgress;
    @BindView(R.id.tv_go_withdraw_day)
    public TextView tvGoWithDrawDay;

    public Unbinder unbinder;
    public WaveAnimator waveAnimator;
    public ChargeDoctorDialog chargeDoctorDialog;
    /**
     * Charge coins earned today. They are persisted under "charge_coin_count", reset by
     * loadChargeState on a new day and reduced by giveChargeReward after a claim.
     */
    public long chargeCoinCount;
    public int chargeCoinLimit;
    /**
     * Boost factor shown in the status text, derived in loadChargeState from the two tick
     * intervals.
     */
    public int chargeCoinRatio;
    /**
     * True while a speed boost runs; it picks the boost status string and is cleared when the
     * boost expires or the phone is unplugged.
     */
    public boolean speedBoosting;
    /**
     * Guards against scheduling more than one end-of-boost runnable when battery updates arrive
     * repeatedly during a boost.
     */
    public boolean boostPending;
    /**
     * Set once any home native ad loads, so the 5 s retry in loadAdsDelayed is skipped.
     */
    public boolean adShown;
    /**
     * Mirrors "sp_daily_3_picked" so a withdraw tap opens the success dialog instead of the
     * withdraw entry.
     */
    public boolean withdrawDone;
    public List<Integer> adLayoutIds = new ArrayList<>();
    public final Handler handler = new Handler();

    @Override
    public void onFragmentVisible() {
        // Each time the tab becomes visible, it reloads the home ads and redraws the daily
        // withdraw banner.
        super.onFragmentVisible();
        loadAds();
        refreshDayDayWithdraw();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdsDelayed();
        checkDailyReset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one the boost button uses to start AutoBoostActivity; the boost
        // starts only if that screen returned OK and the phone is still charging.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && BatteryManager.getInstance().isCharging()) {
            startSpeedCharge(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_punch_layout, container, false);
        // onCreateView can run again for the same instance after onDestroyView, so registration is
        // guarded to avoid a double register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before loadEntranceBanner's delayed runnable touches them.
        unbinder = ButterKnife.bind(this, rootView);
        loadEntranceBanner();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops anything still posted on this fragment's handler field so it can't run against
        // unbound views.
        handler.removeCallbacksAndMessages(null);
        // After unbind, ButterKnife sets the bound view fields to null, which is why later
        // callbacks check them before use.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BatteryManager.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBatteryPlugEvent(BatteryPlugEvent event) {
        // The dialog is created once and reused, so a later plug event refreshes an open dialog
        // instead of stacking a second one.
        if (chargeDoctorDialog == null) {
            chargeDoctorDialog = new ChargeDoctorDialog(getActivity(), false);
        }
        if (!chargeDoctorDialog.isShowing()) {
            chargeDoctorDialog.showIn(getActivity());
        } else {
            chargeDoctorDialog.refreshIn(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBatteryUpdate(BatteryUpdateEvent event) {
        if (BatteryManager.getInstance().isCharging()) {
            StatReporter.getInstance().report("user_connect_battery");
            if (headerBgIv != null) {
                headerBgIv.setBackgroundResource(R.drawable.ic_charging_bg);
            }
            if (chargingBatteryIv != null) {
                chargingBatteryIv.setImageResource(R.drawable.ic_charging);
            }
            if (chargingBatteryStatusTv != null) {
                chargingBatteryStatusTv.setText(Html.fromHtml(speedBoosting ? getString(R.string._speed, chargeCoinRatio, chargeCoinCount) : getString(R.string._1388, chargeCoinCount)));
            }
            if (batteryProgressView != null) {
                batteryProgressView.setVisibility(View.GONE);
            }
            if (batteryLightView != null) {
                batteryLightView.setVisibility(View.VISIBLE);
                batteryLightView.setImageResource(R.drawable.ic_green_light);
            }
            if (batteryTxtView != null) {
                batteryTxtView.setVisibility(View.GONE);
            }
            if (chargingBatteryStatusBtn != null) {
                chargingBatteryStatusBtn.setImageResource(R.drawable.ic_charging_btn);
            }
            if (donutProgress != null) {
                donutProgress.setVisibility(View.VISIBLE);
            }

            // Cancels any running tick timer before a new one starts below, so ticks never run at
            // double rate.
            TimerManager.cancelTimer(null);
            final boolean speedCharging = SpUtils.getBoolean("charge_is_boosting", false);
            if (speedCharging && !boostPending) {
                boostPending = true;
                // Elapsed boost time since startSpeedCharge saved its start. For example, a 600000
                // ms boost that began 200000 ms ago ends after 400000 ms; a delay at or below zero
                // runs the runnable at once.
                long used = System.currentTimeMillis() - SpUtils.getLong("charge_boost_start_time", 0L);
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Ends the boost: it clears the flags, then calls back into this method
                        // with null to restart the timer at the normal rate.
                        boostPending = false;
                        TimerManager.cancelTimer(null);
                        speedBoosting = false;
                        updateChargeStatusText(false);
                        SpUtils.putBoolean("charge_is_boosting", false);
                        onReceiveBatteryUpdate(null);
                    }
                };
                handler.postDelayed(runnable, CoinRewardConfig.getBoostDuration() - used);
            }

            // The stored flag decides both the tick interval and the status string, so a boost
            // survives leaving and reopening the screen.
            speedBoosting = speedCharging;
            int interval = CoinRewardConfig.getChargeRate(speedCharging);
            TimerManager.start(interval, aLong -> {
                // Each tick adds one step to the donut; once the count reaches the daily limit,
                // ticking stops and the full-today message replaces the status text.
                if (donutProgress != null && isChargeCoinBelowLimit()) {
                    float progress = donutProgress.getProgress();
                    ++progress;
                    // Passing the donut's max starts the coin animation, whose listener receives
                    // this fragment.
                    if (progress > donutProgress.getMax()) {
                        //show charge coin tip animation
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.add_coin_1);
                        animation.setAnimationListener(new CoinAddAnimationListener(this));
                        if (chargingBatteryAnimationTv != null) {
                            chargingBatteryAnimationTv.startAnimation(animation);
                        }
                    }
                    if (donutProgress != null) {
                        donutProgress.setProgress((int) progress);
                    }
                } else {
                    TimerManager.cancelTimer(null);
                    if (chargingBatteryStatusTv != null) {
                        chargingBatteryStatusTv.setText("今日充电赚钱已满，快领取所有收益吧~");
                    }
                }
            });
        } else {
            // The unplugged branch ends any boost, since the boost flag and timer are both cleared
            // here.
            StatReporter.getInstance().report("user_cut_battery");
            showHandTip();
            if (donutProgress != null) {
                donutProgress.setVisibility(View.GONE);
            }
            SpUtils.putBoolean("charge_is_boosting", false);
            speedBoosting = false;
            TimerManager.cancelTimer(null);
            if (headerBgIv != null) {
                headerBgIv.setBackgroundResource(R.drawable.ic_un_charging_bg);
            }
            if (chargingBatteryStatusTv != null) {
                chargingBatteryStatusTv.setText(Html.fromHtml(getString(R.string.charge_offline)));
            }
            if (batteryLightView != null) {
                batteryLightView.setVisibility(View.GONE);
            }
            if (batteryTxtView != null) {
                batteryTxtView.setVisibility(View.VISIBLE);
            }
            if (chargingBatteryIv != null) {
                chargingBatteryIv.setImageResource(R.drawable.ic_charging_trans);
            }
            if (chargingBatteryStatusBtn != null) {
                chargingBatteryStatusBtn.setImageResource(R.drawable.ic_charge_btn);
            }
            if (batteryProgressView != null) {
                batteryProgressView.setVisibility(View.VISIBLE);
                int power = BatteryManager.getInstance().getBatteryLevel();
                // Picks the wave palette by charge level: up to 20, 21 to 60, and above 60. At 45
                // % the middle palette is used and the water level is 0.45.
                if (power <= 20) {
                    batteryProgressView.setWaveColors(Color.parseColor("#FFAD73"), Color.parseColor("#FF7B43"), Color.parseColor("#FF5119"));
                } else if (power <= 60) {
                    batteryProgressView.setWaveColors(Color.parseColor("#FFD573"), Color.parseColor("#FFB644"), Color.parseColor("#FF9A19"));
                } else {
                    batteryProgressView.setWaveColors(Color.parseColor("#78FFBD"), Color.parseColor("#3BE5A0"), Color.parseColor("#00CD84"));
                }
                batteryTxtView.setText(power + "%");
                batteryProgressView.setWaterLevelRatio(power / 100f);
                // A new WaveAnimator is created on every unplugged update; its start() cancels the
                // wave's previous one.
                waveAnimator = new WaveAnimator(batteryProgressView, Math.max(power / 100f, 0f));
                waveAnimator.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks BatteryManager for a fresh state, which arrives as a BatteryUpdateEvent
        // and redraws the charge UI.
        requestBatteryUpdate();
        // The count shown here comes from loadChargeState, which runs in onStart before onResume.
        refreshChargeStatus();
        showFloatCoins();
        showHomeRedPackets();
        refreshSignText();
        resetDailyState();
        refreshDayDayWithdraw();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadChargeState();
        preloadAds();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void loadChargeState() {
        // init charge state
        boolean isNewDay = !SpUtils.getString("sp_charge_coin_date", "").equals(DateUtils.format(DateUtils.dateFormat));
        if (isNewDay) {
            SpUtils.putString("sp_charge_coin_date", DateUtils.format(DateUtils.dateFormat));
            SpUtils.putLong("charge_coin_count", CoinRewardConfig.getInitialChargeCoin());
        }
        chargeCoinCount = SpUtils.getLong("charge_coin_count", 0L);
        chargeCoinLimit = CoinRewardConfig.getChargeCoinLimit();
        int boostInterval = CoinRewardConfig.getChargeRate(true);
        int normalInterval = CoinRewardConfig.getChargeRate(false);
        // The rates are tick intervals, so the boost factor is the normal interval over the boost
        // one. For example, 600 and 200 give 3.
        chargeCoinRatio = normalInterval / boostInterval;
    }

    public final void checkDailyReset() {
        // The float coins, home red packets and sign-in each keep their own date key, so each
        // resets independently when its date differs from today.
        boolean isNewDay = !SpUtils.getString("sp_float_coin_date", "").equals(DateUtils.format(DateUtils.dateFormat));
        if (isNewDay) {
            SpUtils.putString("sp_float_coin_date", DateUtils.format(DateUtils.dateFormat));
            // Zeroes the claimed count and both per-slot claim flags, so both floating coins can
            // show again.
            SpUtils.putInt("sp_has_get_float_count", 0);
            SpUtils.putBoolean("sp_first_coin_is_award", false);
            SpUtils.putBoolean("sp_second_coin_is_award", false);
        }

        boolean isNewDayForHomeRed = !SpUtils.getString("sp_home_red_date", "").equals(DateUtils.format(DateUtils.dateFormat));
        if (isNewDayForHomeRed) {
            SpUtils.putString("sp_home_red_date", DateUtils.format(DateUtils.dateFormat));
            // Zeroes the same three kinds of state for the red packets, which showHomeRedPackets
            // and showHomeRedPacketTips read.
            SpUtils.putInt("sp_has_get_home_red_count", 0);
            SpUtils.putBoolean("sp_first_home_red_award", false);
            SpUtils.putBoolean("sp_second_home_red_award", false);
        }

        boolean isNewDayForSignIn = !SpUtils.getString("sp_sign_in_date", "").equals(DateUtils.format(DateUtils.dateFormat));
        if (isNewDayForSignIn) {
            // This branch writes only the sign-in count, not the date key.
            SpUtils.putInt("sp_sign_in_less_count_every_day", 0);
        }

        showEntryInterstitialDelayed();
        refreshDaydayCashEntry();
    }

    public final void refreshDaydayCashEntry() {
        DailyCashConfig dailyCashConfig = CloudConfigManager.getInstance().getDailyCashConfig();
        // The entry shows only when the cloud config exists and its state is 1; a missing config
        // hides it.
        if (dailyCashConfig != null && dailyCashConfig.state == 1) {
            StatReporter.getInstance().report("charge_home_banner_show");
            daydayCash.setVisibility(View.VISIBLE);
        } else {
            daydayCash.setVisibility(View.GONE);
        }
    }

    public final void showEntryInterstitialDelayed() {
        // A true "has_get_new_red" flag leads to the interstitial entry dialog, shown 1 s later.
        boolean needShow = SpUtils.getBoolean("has_get_new_red", false);
        if (needShow) {
            // By the time this runs, the activity may be finishing; showInterstitialAd checks for
            // that.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd();
                }
            }, 1000L);
        }
    }

    public void saveChargeCoinCount() {
        // Writes under the key that loadChargeState reads back, so the count survives restarts
        // within the same day.
        SpUtils.putLong("charge_coin_count", chargeCoinCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSign(SimpleEvent event) {
        refreshSignText();
    }

    public void preloadAds() {
        // Warms the two reward videos that claimFloatCoin and claimChargeReward show, so
        // showRewardVideo is more likely to find one ready.
        AdManager.preload(getActivity(), AdUnitIds.INSTANCE.floatCoinVideo(), null);
        AdManager.preload(getActivity(), AdUnitIds.INSTANCE.chargeCoinVideo(), null);
    }

    public final void updateChargeStatusText(boolean speed) {
        if (chargingBatteryStatusTv != null) {
            // The speed string takes the ratio and the count, the normal string only the count.
            chargingBatteryStatusTv.setText(Html.fromHtml(speed ? getString(R.string._speed, chargeCoinRatio, chargeCoinCount) : getString(R.string._1388, chargeCoinCount)));
        }
    }

    public final void refreshSignText() {
        int signCount = SpUtils.getInt("sp_sign_in_less_count_every_day", 0);
        // Shows claimed sign-ins over the daily maximum, for example 2 of 5.
        signTv.setText("签到(" + signCount + "/" + CoinRewardConfig.getSignInMaxCount() + ")");
    }

    public final void loadEntranceBanner() {
        // Runs 1.5 s after the view is created, so the activity is rechecked before any view is
        // touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CloudConfigManager.getInstance().isEnableActPolicy()) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    final OpenIdBean openIdBean = CloudConfigManager.getInstance().getChannelConfig("main_act_entrance_policy");
                    // The entrance shows only when the channel policy's target is "enable"; the
                    // "XM" target loads a place image, and any other target id is a RichOx float
                    // scene.
                    if (openIdBean != null && TextUtils.equals(openIdBean.openTarget, "enable")) {
                        String targetId = openIdBean.targetId;
                        if (TextUtils.equals(targetId, "XM")) {
                            PlaceHelper.loadPlaceImage(getActivity(), actImage);
                        } else {
                            RichOxManager.getInstance().showFloatScene(targetId, richoxLayout, () -> {
                                // The callback may arrive after the view is unbound, so the layout
                                // is null-checked.
                                if (richoxLayout != null) {
                                    richoxLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    // The banner depends only on the act policy flag, not on the entrance policy
                    // above.
                    RichOxManager.getInstance().showBanner(getActivity(), CollectFuBean.CollectFu.BANNER_1, richOXBanner);
                }
            }
        }, 1500);
    }

    // adds one charge coin and refreshes the status text
    public final void increaseChargeCoin() {
        try {
            if (isChargeCoinBelowLimit()) {
                // Only one branch of the conditional runs, so the count rises by exactly one
                // before it is saved.
                chargingBatteryStatusTv.setText(Html.fromHtml(speedBoosting ? getString(R.string._speed, 3, ++chargeCoinCount) : getString(R.string._1388, ++chargeCoinCount)));
                saveChargeCoinCount();
            } else {
                TimerManager.cancelTimer(null);
                chargingBatteryStatusTv.setText("今日充电赚钱已满，快领取所有收益吧~");
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("SetTextI18n")
    public final void refreshChargeStatus() {
        // Unlike onReceiveBatteryUpdate, this uses the status view without a null check, so it
        // expects a bound view, as in onResume.
        if (BatteryManager.getInstance().isCharging()) {
            if (isChargeCoinBelowLimit()) {
                chargingBatteryStatusTv.setText(Html.fromHtml(speedBoosting ? getString(R.string._speed, 3, chargeCoinCount) : getString(R.string._1388, chargeCoinCount)));
            } else {
                chargingBatteryStatusTv.setText("今日充电赚钱已满，快领取所有收益吧~");
            }
        } else {
            chargingBatteryStatusTv.setText(Html.fromHtml(getString(R.string.charge_offline)));
        }
    }

    public final void requestBatteryUpdate() {
        BatteryManager.getInstance().requestUpdate();
    }

    public final void initAdsDelayed() {
        // The layout list must be filled before the delayed load, because loadAds passes it with
        // the containers.
        initAdLayouts();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdsDelayed();
            }
        }, 1000L);
    }

    public final void initAdLayouts() {
        // One layout per container in adContainerLayout, in the same order: two slide cards and
        // one image-with-text alert.
        this.adLayoutIds.add(R.layout.ad_fl_layout_for_circle_slide_right_card);
        this.adLayoutIds.add(R.layout.ad_fl_layout_for_circle_slide_right_card);
        this.adLayoutIds.add(R.layout.ad_fl_layout_for_l_image_r_txt_alert);
    }

    public final void loadAds() {
        // Asks for 3 native ads for the 3 containers; only a successful load sets adShown.
        AdManager.loadNativeAds(getActivity(), AdUnitIds.INSTANCE.homeNative(), adContainerLayout, adLayoutIds, 3, new AdManager.AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adShown = true;
            }
        });
    }

    public void loadAdsDelayed() {
        // Loads now, then tries once more after 5 s if no load has been reported by then.
        new Handler().postDelayed(() -> {
            if (adShown) {
                return;
            }
            loadAds();
        }, 5000);
        loadAds();
    }

    public final void refreshDayDayWithdraw() {
        if (ActionUtils.getInstance().isDailyWithdrawOpen()) {
            StatReporter.getInstance().report("2000_banner_show");
            dayDayWithdraw.setVisibility(View.VISIBLE);
        } else {
            dayDayWithdraw.setVisibility(View.GONE);
        }
        dailyNoteTv.setText(Html.fromHtml(getString(R.string.daily_benefit_get, ActionUtils.getInstance().getDailyBenefitTarget())));
        boolean withdrawPicked = SpUtils.getBoolean("sp_daily_3_picked", false);
        // Once today's withdraw is picked, the banner is pinned to 100 % and withdrawDone routes
        // taps to the success dialog.
        if (withdrawPicked) {
            tvDayDayWithdraw.setText("今日已经提现，明天继续哦！");
            withdrawDone = true;
            prDayDayWithdraw.setProgress(100);
            tvDayDayWithdrawProgress.setText("100%");
        } else {
            withdrawDone = false;
            tvDayDayWithdraw.setText(getString(R.string.mine_today_coin_status, ActionUtils.getInstance().getTodayCoin()));
            // Otherwise the progress bar and its percentage label both come from the same withdraw
            // progress value.
            prDayDayWithdraw.setProgress(ActionUtils.getInstance().getWithdrawProgress());
            tvDayDayWithdrawProgress.setText(ActionUtils.getInstance().getWithdrawProgress() + "%");
        }
    }

    @OnClick({R.id.act_image, R.id.charge_dz, R.id.charging_battery_status_btn, R.id.day_day_cash, R.id.first_coin_group, R.id.home_redpacket_iv, R.id.home_redpacket_iv_second, R.id.iv_charge_boost, R.id.iv_charge_game, R.id.richox_banner, R.id.scratch_card_iv, R.id.second_coin_group, R.id.sigin_in_layout, R.id.tiger_machine_iv, R.id.turnable_banner_iv, R.id.tv_go_withdraw_day})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_go_withdraw_day) {
            StatReporter.getInstance().report("2000_banner_click");
            // withdrawDone comes from the last refreshDayDayWithdraw.
            if (withdrawDone) {
                new DailyWithDrawSucDialog(getActivity()).show();
            } else {
                showWithdrawEntry();
            }
        } else if (id == R.id.day_day_cash) {
            StatReporter.getInstance().report("charge_home_banner_click");
            Intent intent = new Intent(getActivity(), DayDayGetCashActivity.class);
            startActivity(intent);
        } else if (id == R.id.sigin_in_layout) {
            int signCount = SpUtils.getInt("sp_sign_in_less_count_every_day", 0);
            // A sign-in opens only under the daily maximum; the dismiss listener redraws the
            // counter after the dialog closes.
            if (signCount < CoinRewardConfig.getSignInMaxCount()) {
                Dialog signDialog = new SignDialog(getActivity());
                signDialog.show();
                signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshSignText();
                    }
                });
            } else {
                ToastUtils.show("今日签到已达上线，明天再来吧～");
            }
        } else if (id == R.id.act_image) {
            if (PlaceHelper.isEntranceEnabled()) {
                StatReporter.getInstance().report("click_main_xm_act");
                Intent intent = new Intent(getActivity(), XMActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.charge_dz) {
            // Only in debug mode: it clears the daily withdraw, idiom and cash keys so the next
            // checks treat the day as new.
            if (ActionUtils.getInstance().isDebugEnabled()) {
                SpUtils.putBoolean("sp_daily_3_picked", false);
                SpUtils.putInt("today_coin", 0);
                SpUtils.putString("today", "");
                SpUtils.putString("sp_day_day_get_cash_date_new", "");
                SpUtils.putString("Daily3GoActivityDialogShow", "");

                SpUtils.putBoolean("sp_idiom_cash_picked", false);
                SpUtils.putInt("daily_idiom_answer_count", 0);
                SpUtils.putInt("daily_idiom_click_answer_count", 0);
                SpUtils.putBoolean("last_retention_reported", true);
                ToastUtils.show("往后加了一天～");
            }
        } else if (id == R.id.charging_battery_status_btn) {
            if (BatteryManager.getInstance().isCharging()) {
                // Setting this flag hides the hand hint for good; showHandTip checks it.
                SpUtils.putBoolean("get_un_charge_award", true);
                StatReporter.getInstance().report("charge_get_coin_click");
                int coin = CoinRewardConfig.getMinClaimChargeCoin();
                // A claim needs at least the minimum coin amount and pays exactly that amount.
                // With a minimum of 100, a count of 80 is refused, and a count of 250 leaves 150
                // after success.
                if (chargeCoinCount < coin) {
                    ToastUtils.show("充电所得金币太少，请稍后领取！");
                    return;
                }

                // "sp_last_charge_get_coin_time" is written only when a charge claim succeeds, so
                // claims must be at least 10 s apart.
                if (System.currentTimeMillis() - SpUtils.getLong("sp_last_charge_get_coin_time", 0L) < 10000) {
                    ToastUtils.show("两次领取间隔10秒，请稍后领取！");
                    return;
                }
                claimChargeReward(coin);
            } else {
                StatReporter.getInstance().report("uncharge_button_click");
                Dialog dialog = new ChargeDialog(getActivity());
                dialog.show();
                // Opening the charge dialog also removes the hand hint.
                handIv.clearAnimation();
                handIv.setVisibility(View.GONE);
            }
        } else if (id == R.id.first_coin_group) {
            StatReporter.getInstance().reportWithExtra("float_coin_click", null, "first");
            claimFloatCoin(0);
        } else if (id == R.id.second_coin_group) {
            StatReporter.getInstance().reportWithExtra("float_coin_click", null, "second");
            claimFloatCoin(1);
        } else if (id == R.id.scratch_card_iv || id == R.id.turnable_banner_iv) {
            if (id == R.id.turnable_banner_iv) {
                StatReporter.getInstance().report("spinner_banner_click");
            }
            // The scratch card and the turntable open through the current page controller; nothing
            // happens if there is none.
            PageController wrapper = CurrentPageManager.getInstance().getPageController();
            if (wrapper != null) {
                if (id == R.id.scratch_card_iv) {
                    wrapper.openScratchCard();
                } else {
                    wrapper.openTurntable();
                }
            }
        } else if (id == R.id.iv_charge_boost) {
            StatReporter.getInstance().report("charge_speed_click");
            Intent intent = new Intent(getActivity(), AutoBoostActivity.class);
            intent.putExtra("scan_type", 2);
            // The scan size sent is a random number from 10 to 14, as a string.
            intent.putExtra("scan_size", String.valueOf(10 + new Random().nextInt(5)));
            // The result returns in onActivityResult under request code 101.
            startActivityForResult(intent, 101);
        } else if (id == R.id.richox_banner) {
            RichOxManager.getInstance().onBannerClick(CollectFuBean.CollectFu.BANNER_1);
        } else if (id == R.id.iv_charge_game) {
            StatReporter.getInstance().report("index_charge_game_enter_click");
            ChargeGameActivity.start(getActivity(), "主页面banner");
        } else if (id == R.id.tiger_machine_iv) {
            StatReporter.getInstance().report("index_tigergame_enter_click");
            TigerMachineActivity.start(getActivity(), "主页面banner");
        } else if (id == R.id.home_redpacket_iv) {
            StatReporter.getInstance().reportWithExtra("index_float_redpacket_get", null, "first");
            claimHomeRedPacket(0);
        } else if (id == R.id.home_redpacket_iv_second) {
            StatReporter.getInstance().reportWithExtra("index_float_redpacket_get", null, "second");
            claimHomeRedPacket(1);
        }
    }

    public final void showHandTip() {
        // The hint is only touched while the view is bound.
        if (handIv == null) {
            return;
        }

        if (SpUtils.getBoolean("get_un_charge_award", false)) {
            handIv.clearAnimation();
            handIv.setVisibility(View.GONE);
        } else {
            handIv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hand_tip_anim);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            handIv.startAnimation(animation);
        }
    }

    public void showFloatCoins() {
        // Nothing is shown until user info exists.
        if (UserInfoHelper.getUserInfo() == null) {
            return;
        }
        if (this.floatCoinGroup == null) {
            return;
        }

        int floatCount = SpUtils.getInt("sp_has_get_float_count", 0);
        Long lastAwardTime = SpUtils.getLong("sp_float_coin_award_timestamp", 0L);
        // Remaining coins today, capped at 2 to match the two groups. With a maximum of 5 and 4
        // claimed, only the first group shows; at 0 nothing shows and the tips are skipped.
        int mayAwardCount = CoinRewardConfig.getFloatCoinMaxCount() - floatCount;
        if (mayAwardCount == 0) {
            return;
        }

        if (mayAwardCount >= 2) {
            mayAwardCount = 2;
        }

        final int interval = CoinRewardConfig.getFloatCoinInterval();
        // A new batch shows only after the configured interval has passed since the last show or
        // claim, or on first use when the timestamp is 0.
        if (DateUtils.now() - lastAwardTime > interval || lastAwardTime == 0) {
            SpUtils.putLong("sp_float_coin_award_timestamp", DateUtils.now());
            for (int i = 0; i < floatCoinGroup.length; ++i) {
                if (i == mayAwardCount) {
                    break;
                }
                floatCoinGroup[i].setVisibility(View.VISIBLE);
                floatCoinGroup[i].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));

                // Each slot's amount comes from the overall claim index, so slot 1 gets the amount
                // for claimed count + 1.
                int count = CoinRewardConfig.getFloatCoin(floatCount + i);
                floatCoinTv[i].setTag(R.string.float_coin_tag, count);
                floatCoinTv[i].setText(String.valueOf(count));
                // Every slot overwrites the same key, so both coins share the last task id
                // written.
                SpUtils.putString("float_coin_taskid_tag", TaskIdUtils.newTaskId("float_coin"));
                if (i == 0) {
                    SpUtils.putBoolean("sp_first_coin_is_award", false);
                } else if (i == 1) {
                    SpUtils.putBoolean("sp_second_coin_is_award", false);
                }
            }
        }
        // Runs even when the interval has not passed, re-showing any unclaimed slot that is
        // hidden.
        showFloatCoinTips();
    }

    public void showHomeRedPackets() {
        if (UserInfoHelper.getUserInfo() == null) {
            return;
        }
        int redPacketCount = SpUtils.getInt("sp_has_get_home_red_count", 0);
        Long lastAwardTime = SpUtils.getLong("sp_home_red_award_timestamp", 0L);
        // Same rules as the float coins: at most 2 packets, none once the daily maximum is
        // reached, and a new batch only after the interval.
        int mayAwardCount = CoinRewardConfig.getHomeRedMaxCount() - redPacketCount;
        if (mayAwardCount == 0) {
            return;
        }

        if (mayAwardCount >= 2) {
            mayAwardCount = 2;
        }

        int interval = CoinRewardConfig.getHomeRedInterval();
        if (DateUtils.now() - lastAwardTime > interval || lastAwardTime == 0) {
            SpUtils.putLong("sp_home_red_award_timestamp", DateUtils.now());
            if (homeRedpackIvs != null && homeRedpackIvs.length > 0) {
                for (int i = 0; i < homeRedpackIvs.length; ++i) {
                    if (i == mayAwardCount) {
                        break;
                    }
                    homeRedpackIvs[i].setVisibility(View.VISIBLE);
                    // The amount is stored as a view tag so claimHomeRedPacket can read it back on
                    // tap.
                    int count = CoinRewardConfig.getHomeRedCoin(redPacketCount + i);
                    homeRedpackIvs[i].setTag(R.string.home_red_packet_coin_tag, count);

                    homeRedpackIvs[i].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                    SpUtils.putString("home_red_packet_taskid_tag", TaskIdUtils.newTaskId("float_red_packet"));

                    if (i == 0) {
                        SpUtils.putBoolean("sp_first_home_red_award", false);
                    } else if (i == 1) {
                        SpUtils.putBoolean("sp_second_home_red_award", false);
                    }
                }
            }
        }

        // Runs after the batch above and overwrites its tags and task id.
        showHomeRedPacketTips();
    }

    public final void showFloatCoinTips() {
        int floatCount = SpUtils.getInt("sp_has_get_float_count", 0);
        // A slot is shown again only when it is unclaimed today and currently hidden, with the
        // amount for its claim index.
        if (!SpUtils.getBoolean("sp_first_coin_is_award", false)) {
            if (floatCoinGroup[0].getVisibility() != View.VISIBLE) {
                int count = CoinRewardConfig.getFloatCoin(floatCount);
                floatCoinGroup[0].setVisibility(View.VISIBLE);
                floatCoinGroup[0].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                floatCoinTv[0].setTag(R.string.float_coin_tag, count);
                floatCoinTv[0].setText(String.valueOf(count));
                SpUtils.putString("float_coin_taskid_tag", TaskIdUtils.newTaskId("float_coin"));
            }
        }
        if (!SpUtils.getBoolean("sp_second_coin_is_award", false)) {
            if (floatCoinGroup[1].getVisibility() != View.VISIBLE) {
                int count = CoinRewardConfig.getFloatCoin(floatCount + 1);
                floatCoinGroup[1].setVisibility(View.VISIBLE);
                floatCoinGroup[1].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                floatCoinTv[1].setTag(R.string.float_coin_tag, count);
                floatCoinTv[1].setText(String.valueOf(count));
                SpUtils.putString("float_coin_taskid_tag", TaskIdUtils.newTaskId("float_coin"));
            }
        }
    }

    public final void showHomeRedPacketTips() {
        if (homeRedpackIvs != null && homeRedpackIvs.length > 0) {
            // Both packet tags are recomputed from the claimed count on every call. With 1
            // claimed, they get the amounts for index 1 and index 2.
            int start = SpUtils.getInt("sp_has_get_home_red_count", 0);
            homeRedpackIvs[0].setTag(R.string.home_red_packet_coin_tag, CoinRewardConfig.getHomeRedCoin(start));
            homeRedpackIvs[1].setTag(R.string.home_red_packet_coin_tag, CoinRewardConfig.getHomeRedCoin(start + 1));
            // A fresh shared task id is stored on each call; claimHomeRedPacket sends whichever id
            // was stored last.
            SpUtils.putString("home_red_packet_taskid_tag", TaskIdUtils.newTaskId("float_red_packet"));

            if (!SpUtils.getBoolean("sp_first_home_red_award", false)) {
                if (homeRedpackIvs[0].getVisibility() != View.VISIBLE) {
                    homeRedpackIvs[0].setVisibility(View.VISIBLE);
                    homeRedpackIvs[0].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                }
            }
            if (!SpUtils.getBoolean("sp_second_home_red_award", false)) {
                if (homeRedpackIvs[1].getVisibility() != View.VISIBLE) {
                    homeRedpackIvs[1].setVisibility(View.VISIBLE);
                    homeRedpackIvs[1].startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim));
                }
            }
        }
    }

    public final void claimFloatCoin(final int position) {
        // When ads are off, the coin is paid at once; otherwise it is paid only in onRewarded
        // after the video.
        if (AdUnitIds2.isAdDisabled()) {
            giveFloatCoinReward(position);
        } else {
            AdManager.logAdStart("领取悬浮金币-看视频");
            if (!AdManager.showRewardVideo(getActivity(), AdUnitIds.INSTANCE.floatCoinVideo(), new AdManager.AdCallback() {
                @Override
                public void onRewarded() {
                    super.onRewarded();
                    giveFloatCoinReward(position);
                }

                @Override
                public void onAdShown() {
                    super.onAdShown();
                    AdManager.logAdEnd("领取悬浮金币-看视频");
                }
            })) {
                ToastUtils.show("正在加载视频, 请稍后再试");
                AdManager.preload(getActivity(), AdUnitIds.INSTANCE.floatCoinVideo(), null);
            }
        }
    }

    public final void claimHomeRedPacket(final int position) {
        int count = 0;
        try {
            // A missing tag unboxes null and throws, which is caught and logged, so the claim goes
            // out with 0 coins.
            count = (int) homeRedpackIvs[position].getTag(R.string.home_red_packet_coin_tag);
        } catch (Exception ex) {
            LogUtil.error("charging", "error : " + ex, ex);
        }
        // Uses the id stored by the show methods; a new id is made only when none is stored.
        final String taskId = SpUtils.getString("home_red_packet_taskid_tag", TaskIdUtils.newTaskId("float_red_packet"));

        CoinAwardManager.award(this, taskId, count, 0, "悬浮红包", new HomeRedPacketCallback(this, position, taskId));
    }

    public final void claimChargeReward(final int coin) {
        // Same ad gate as claimFloatCoin, with the charge video unit.
        if (AdUnitIds2.isAdDisabled()) {
            giveChargeReward(coin);
        } else {
            AdManager.logAdStart("领取充电金币-看视频");
            if (!AdManager.showRewardVideo(getActivity(), AdUnitIds.INSTANCE.chargeCoinVideo(), new AdManager.AdCallback() {
                @Override
                public void onRewarded() {
                    super.onRewarded();
                    giveChargeReward(coin);
                }

                @Override
                public void onAdShown() {
                    super.onAdShown();
                    AdManager.logAdEnd("领取充电金币-看视频");
                }
            })) {
                ToastUtils.show("正在加载视频, 请稍后再试");
                AdManager.preload(getActivity(), AdUnitIds.INSTANCE.chargeCoinVideo(), null);
            }
        }
    }

    public final void giveChargeReward(final int coin) {
        // Each charge claim gets a fresh task id, unlike the float rewards, which reuse the stored
        // one.
        CoinAwardManager.award(this, TaskIdUtils.newTaskId("charge_reward_coin"), coin, 0, "充电金币", new WithdrawCallback<AwardResponse>() {
            @Override
            public void onSuccess(AwardResponse data) {
                StatReporter.getInstance().report("index_charge_reward_get");
                // This timestamp drives the 10 s gap checked in viewClick.
                SpUtils.putLong("sp_last_charge_get_coin_time", System.currentTimeMillis());
                SpUtils.putInt("daily_charge", 1);
                // Subtracts only the claimed amount and persists it, so any coins above the
                // minimum stay for a later claim.
                chargeCoinCount -= coin;
                saveChargeCoinCount();

                GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
                dialog.setTitleText("充电金币");
                dialog.setMessageText("恭喜获得 %d 金币", data.reward.coin);
                dialog.setNativeAdUnit(AdUnitIds.INSTANCE.rewardDialogNative());
                dialog.setExtraAdUnit(AdUnitIds.INSTANCE.rewardDialogExtra());
                // The dialog action preloads the next charge video.
                dialog.setActionListener(() -> {
                    AdManager.preload(getActivity(), AdUnitIds.INSTANCE.chargeCoinVideo(), null);
                });
                dialog.showIn(getActivity());
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message + "  " + code);
                // A failed award also preloads the video, ready for the next attempt.
                AdManager.preload(getActivity(), AdUnitIds.INSTANCE.chargeCoinVideo(), null);
            }
        });
    }

    public final void giveFloatCoinReward(final int position) {
        int earn = 0;
        try {
            // As in claimHomeRedPacket, a missing tag leaves the amount at 0.
            earn = (int) floatCoinTv[position].getTag(R.string.float_coin_tag);
        } catch (Exception ex) {
            LogUtil.error("charging", "error : " + ex, ex);
        }
        String taskId = SpUtils.getString("float_coin_taskid_tag", TaskIdUtils.newTaskId("float_coin"));
        CoinAwardManager.award(this, taskId, earn, 0, "悬浮金币", new WithdrawCallback<AwardResponse>() {
            @Override
            public void onSuccess(AwardResponse data) {
                // The group is hidden only when it still carries its float animation.
                if (floatCoinGroup[position].getAnimation() != null) {
                    floatCoinGroup[position].getAnimation().cancel();
                    floatCoinGroup[position].clearAnimation();
                    floatCoinGroup[position].setVisibility(View.GONE);
                }
                SpUtils.putLong("sp_float_coin_award_timestamp", DateUtils.now());
                int floatCount = SpUtils.getInt("sp_has_get_float_count", 0);
                // The higher count shrinks the remaining coins in showFloatCoins, and the new
                // timestamp restarts its interval.
                SpUtils.putInt("sp_has_get_float_count", floatCount + 1);

                GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
                dialog.setTitleText("悬浮金币");
                dialog.setMessageText("恭喜获得 %d 金币", data.reward.coin);
                dialog.setNativeAdUnit(AdUnitIds.INSTANCE.rewardDialogNative());
                dialog.setExtraAdUnit(AdUnitIds.INSTANCE.rewardDialogExtra());
                dialog.setActionListener(() -> AdManager.preload(getActivity(), AdUnitIds.INSTANCE.floatCoinVideo(), null));
                dialog.showIn(getActivity());

                //update first and second state
                if (position == 0) {
                    // The claim flag keeps showFloatCoinTips from showing this slot again today.
                    SpUtils.putBoolean("sp_first_coin_is_award", true);
                }

                if (position == 1) {
                    SpUtils.putBoolean("sp_second_coin_is_award", true);
                }
                logFloatCoinStat(position);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message + "  " + code);
            }
        });
    }

    public final void logFloatCoinStat(int position) {
        // The general event is always sent; a position-specific event is added only for positions
        // 0 to 3.
        StatReporter.getInstance().report("float_coin_get");
        if (position == 0) {
            StatReporter.getInstance().report("float_coin_1");
        } else if (position == 1) {
            StatReporter.getInstance().report("float_coin_2");
        } else if (position == 2) {
            StatReporter.getInstance().report("float_coin_3");
        } else if (position == 3) {
            StatReporter.getInstance().report("float_coin_4");
        }
    }

    public final void logHomeRedPacketStat(int position) {
        // Same scheme for red packets, with specific events for positions 0 and 1 only.
        StatReporter.getInstance().report("home_red_packet_coin_get");
        if (position == 0) {
            StatReporter.getInstance().report("home_red_packet_coin_1");
        } else if (position == 1) {
            StatReporter.getInstance().report("home_red_packet_coin_2");
        }
    }

    public final boolean isChargeCoinBelowLimit() {
        // The limit itself counts as full: with a limit of 1000, 999 is below it and 1000 is not.
        return chargeCoinCount < chargeCoinLimit;
    }

    public final void showInterstitialAd() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Skips the entry dialog while another ad is on screen.
        if (AdManager.isAdShowing(getActivity())) {
            return;
        }
        EnterFLInterstitialAdDialog.showDialog(getActivity(), getActivity().getSupportFragmentManager());
    }

    public void startSpeedCharge(boolean start) {
        // Only a true argument does anything; false leaves the current state.
        if (start) {
            speedBoosting = true;
            updateChargeStatusText(true);
            SpUtils.putBoolean("charge_is_boosting", true);
            TimerManager.cancelTimer(null);
            // The saved start time lets onReceiveBatteryUpdate work out how much boost is left if
            // the screen is rebuilt.
            SpUtils.putLong("charge_boost_start_time", System.currentTimeMillis());
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // After the full boost duration, this drops back to normal and calls
                    // onReceiveBatteryUpdate to restart the normal-rate timer.
                    TimerManager.cancelTimer(null);
                    speedBoosting = false;
                    updateChargeStatusText(false);
                    SpUtils.putBoolean("charge_is_boosting", false);
                    onReceiveBatteryUpdate(null);
                }
            };
            handler.postDelayed(runnable, CoinRewardConfig.getBoostDuration());
            int interval = CoinRewardConfig.getChargeRate(true);
            // The limit is checked once before the boost timer starts; the ticks then check only
            // the donut view.
            if (isChargeCoinBelowLimit()) {
                TimerManager.start(interval, aLong -> {
                    if (donutProgress != null) {
                        float progress = donutProgress.getProgress();
                        ++progress;
                        if (progress > donutProgress.getMax()) {
                            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.add_coin_1);
                            animation.setAnimationListener(new CoinAddAnimationListener(this));
                            if (chargingBatteryAnimationTv != null) {
                                chargingBatteryAnimationTv.startAnimation(animation);
                            }
                        }
                        donutProgress.setProgress((int) progress);
                    }
                });
            } else {
                TimerManager.cancelTimer(null);
                chargingBatteryStatusTv.setText("今日充电赚钱已满，快领取所有收益吧~");
            }
        }
    }

    public final void showWithdrawEntry() {
        // With withdraw available, the page controller opens withdraw directly; otherwise the
        // progress dialog's button opens the scratch card and closes the dialog.
        if (ActionUtils.getInstance().canWithdraw()) {
            PageController wrapper = CurrentPageManager.getInstance().getPageController();
            wrapper.openWithdraw();
        } else {
            DailyBenefit3GoDialog dialog = new DailyBenefit3GoDialog(getActivity(), (dialog1, which) -> {
                StatReporter.getInstance().report("all0.3_progress_dialog", "close");
                PageController wrapper = CurrentPageManager.getInstance().getPageController();
                if (wrapper != null) {
                    wrapper.openScratchCard();
                }
                dialog1.dismiss();
            });
            dialog.show();
        }
    }

    public final void resetDailyState() {
        // reset the day-day cash state on a new day
        boolean isNewDay = !SpUtils.getString("day_day_get_cash_date", "").equals(DateUtils.format(DateUtils.dateFormat));
        if (isNewDay) {
            SpUtils.putString("day_day_get_cash_date", DateUtils.format(DateUtils.dateFormat));
            SpUtils.putLong("day_day_start_count_down_date", 0L);
            SpUtils.putInt("day_day_get_cash_count", 0);
            SpUtils.putBoolean("day_day_0.3_withdraw_success", false);
        }
    }

    public final void doubleHomeRedPacket(String task, final String taskId) {
        // Asks for a 2x award on the task from the first claim; the dialog shows the amount the
        // server returns.
        CoinAwardManager.awardDouble(this, task, taskId, 2, "悬浮金币翻倍", new WithdrawCallback<DoubleAwardResponse>() {
            @Override
            public void onSuccess(DoubleAwardResponse data) {
                StatReporter.getInstance().report("home_red_packet_coin_double");
                GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
                dialog.setTitleText("悬浮红包翻倍");
                dialog.setMessageText("恭喜获得 %d 金币", data.reward.amount);
                dialog.setNativeAdUnit(AdUnitIds.INSTANCE.rewardDialogNative());
                dialog.setExtraAdUnit(AdUnitIds.INSTANCE.rewardDialogExtra());
                dialog.showIn(getActivity());
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show("翻倍失败：" + message);
            }
        });
    }
}
