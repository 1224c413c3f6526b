package com.melrilin.punch.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charge.get.gift.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.melrilin.punch.app.view.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the home fragment's views by id and sends the clicks of its entries to viewClick; unbind
 * clears the fields and the click listeners.
 */
public class PunchFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws instead of clearing a fragment twice.
   */
  public PunchFragment target;

  /**
   * Every view given a click listener, including the four bound only for clicks, so unbind can
   * remove each listener.
   */
  public final List<View> clickViews = new ArrayList<>();

  @UiThread
  public PunchFragment_ViewBinding(final PunchFragment target, View source) {
    this.target = target;

    View view;
    // The same local is reused. For each clickable field, the cast and field assignment come
    // before bindClick, which only needs the plain View.
    view = Utils.findRequiredView(source, R.id.richox_banner, "field 'richOXBanner' and method 'viewClick'");
    target.richOXBanner = Utils.castView(view, R.id.richox_banner, "field 'richOXBanner'", ImageView.class);
    bindClick(view, target);
    target.chargingBatteryAnimationTv = Utils.findRequiredViewAsType(source, R.id.charging_battery_animation_tv, "field 'chargingBatteryAnimationTv'", TextView.class);
    target.chargingBatteryIv = Utils.findRequiredViewAsType(source, R.id.charging_battery_iv, "field 'chargingBatteryIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.charging_battery_status_btn, "field 'chargingBatteryStatusBtn' and method 'viewClick'");
    target.chargingBatteryStatusBtn = Utils.castView(view, R.id.charging_battery_status_btn, "field 'chargingBatteryStatusBtn'", ImageView.class);
    bindClick(view, target);
    target.chargingBatteryStatusTv = Utils.findRequiredViewAsType(source, R.id.charging_battery_status_tv, "field 'chargingBatteryStatusTv'", TextView.class);
    target.batteryProgressView = Utils.findRequiredViewAsType(source, R.id.battery_progress_view, "field 'batteryProgressView'", WaveView.class);
    target.handIv = Utils.findRequiredViewAsType(source, R.id.hand_iv, "field 'handIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scratch_card_iv, "field 'scratchCardIv' and method 'viewClick'");
    target.scratchCardIv = Utils.castView(view, R.id.scratch_card_iv, "field 'scratchCardIv'", ImageView.class);
    bindClick(view, target);
    target.idiomBannerIv = Utils.findRequiredViewAsType(source, R.id.idiom_banner_iv, "field 'idiomBannerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_charge_game, "field 'ivChargeGame' and method 'viewClick'");
    target.ivChargeGame = Utils.castView(view, R.id.iv_charge_game, "field 'ivChargeGame'", ImageView.class);
    bindClick(view, target);
    view = Utils.findRequiredView(source, R.id.tiger_machine_iv, "field 'tigerMachineIv' and method 'viewClick'");
    target.tigerMachineIv = Utils.castView(view, R.id.tiger_machine_iv, "field 'tigerMachineIv'", ImageView.class);
    bindClick(view, target);
    view = Utils.findRequiredView(source, R.id.act_image, "field 'actImage' and method 'viewClick'");
    target.actImage = Utils.castView(view, R.id.act_image, "field 'actImage'", ImageView.class);
    bindClick(view, target);
    target.headerBgIv = Utils.findRequiredViewAsType(source, R.id.header_bg_iv, "field 'headerBgIv'", ImageView.class);
    target.richoxLayout = Utils.findRequiredViewAsType(source, R.id.richox_layout, "field 'richoxLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.first_coin_group, "field 'firstCoinGroup' and method 'viewClick'");
    target.firstCoinGroup = Utils.castView(view, R.id.first_coin_group, "field 'firstCoinGroup'", ConstraintLayout.class);
    bindClick(view, target);
    view = Utils.findRequiredView(source, R.id.second_coin_group, "field 'secondCoinGroup' and method 'viewClick'");
    target.secondCoinGroup = Utils.castView(view, R.id.second_coin_group, "field 'secondCoinGroup'", ConstraintLayout.class);
    bindClick(view, target);
    target.firstFloatCoinTv = Utils.findRequiredViewAsType(source, R.id.first_coin_tv, "field 'firstFloatCoinTv'", TextView.class);
    target.secondFloatCoinTv = Utils.findRequiredViewAsType(source, R.id.second_coin_tv, "field 'secondFloatCoinTv'", TextView.class);
    target.firstFloatCoinIv = Utils.findRequiredViewAsType(source, R.id.first_coin_iv, "field 'firstFloatCoinIv'", ImageView.class);
    target.secondFloatCoinIv = Utils.findRequiredViewAsType(source, R.id.second_coin_iv, "field 'secondFloatCoinIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_redpacket_iv, "field 'homeRedpacketIv' and method 'viewClick'");
    target.homeRedpacketIv = Utils.castView(view, R.id.home_redpacket_iv, "field 'homeRedpacketIv'", ConstraintLayout.class);
    bindClick(view, target);
    view = Utils.findRequiredView(source, R.id.home_redpacket_iv_second, "field 'homeRedpacketIvSecond' and method 'viewClick'");
    target.homeRedpacketIvSecond = Utils.castView(view, R.id.home_redpacket_iv_second, "field 'homeRedpacketIvSecond'", ConstraintLayout.class);
    bindClick(view, target);
    target.dailyNoteTv = Utils.findRequiredViewAsType(source, R.id.daily_note_tv, "field 'dailyNoteTv'", TextView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sigin_in_tv, "field 'signTv'", TextView.class);
    target.batteryLightView = Utils.findRequiredViewAsType(source, R.id.battery_img_light, "field 'batteryLightView'", ImageView.class);
    target.batteryTxtView = Utils.findRequiredViewAsType(source, R.id.battery_tv, "field 'batteryTxtView'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.day_day_cash, "field 'daydayCash' and method 'viewClick'");
    target.daydayCash = Utils.castView(view, R.id.day_day_cash, "field 'daydayCash'", ImageView.class);
    bindClick(view, target);
    target.dayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.daily_3_go_layout, "field 'dayDayWithdraw'", ConstraintLayout.class);
    target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_daily_3, "field 'prDayDayWithdraw'", ProgressBar.class);
    target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_daily_3, "field 'tvDayDayWithdraw'", TextView.class);
    target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_daily_3_progress, "field 'tvDayDayWithdrawProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_withdraw_day, "field 'tvGoWithDrawDay' and method 'viewClick'");
    target.tvGoWithDrawDay = Utils.castView(view, R.id.tv_go_withdraw_day, "field 'tvGoWithDrawDay'", TextView.class);
    bindClick(view, target);
    // These arrays hold the same views as firstCoinGroup/secondCoinGroup and the coin text fields.
    // Required lookups never yield null, so each array always has two entries, first at 0 and
    // second at 1.
    target.floatCoinGroup = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.first_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.second_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class));
    target.floatCoinTv = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.first_coin_tv, "field 'floatCoinTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.second_coin_tv, "field 'floatCoinTv'", TextView.class));
    // Index 0 is homeRedpacketIv and index 1 is homeRedpacketIvSecond; code that pairs these with
    // other arrays relies on this order.
    target.homeRedpackIvs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.home_redpacket_iv, "field 'homeRedpackIvs'", ConstraintLayout.class),
        Utils.findRequiredViewAsType(source, R.id.home_redpacket_iv_second, "field 'homeRedpackIvs'", ConstraintLayout.class));
    // Three containers in the order of their ids: first, second, third.
    target.adContainerLayout = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ad_fl_container_for_circle_slider, "field 'adContainerLayout'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.ad_fl_container_for_circle_slider_second, "field 'adContainerLayout'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.ad_fl_container_for_circle_slider_third, "field 'adContainerLayout'", ViewGroup.class));
    // These views get no field, so clickViews is the only reference kept to them.
    bindClick(Utils.findRequiredView(source, R.id.charge_dz, "method 'viewClick'"), target);
    bindClick(Utils.findRequiredView(source, R.id.iv_charge_boost, "method 'viewClick'"), target);
    bindClick(Utils.findRequiredView(source, R.id.sigin_in_layout, "method 'viewClick'"), target);
    bindClick(Utils.findRequiredView(source, R.id.turnable_banner_iv, "method 'viewClick'"), target);
  }

  /**
   * All listeners added here share one DebouncingOnClickListener gate. A tap that comes before the
   * main thread has run the reset posted by the previous tap is dropped, so a double tap reaches
   * viewClick once.
   */
  public void bindClick(View view, final PunchFragment target) {
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view ends in this one method, so viewClick has to tell them apart by v's id.
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchFragment target = this.target;
    // Clearing this.target before the fields makes any later unbind fail fast on the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richOXBanner = null;
    target.chargingBatteryAnimationTv = null;
    target.chargingBatteryIv = null;
    target.chargingBatteryStatusBtn = null;
    target.chargingBatteryStatusTv = null;
    target.batteryProgressView = null;
    target.handIv = null;
    target.scratchCardIv = null;
    target.idiomBannerIv = null;
    target.ivChargeGame = null;
    target.tigerMachineIv = null;
    target.actImage = null;
    target.headerBgIv = null;
    target.richoxLayout = null;
    target.firstCoinGroup = null;
    target.secondCoinGroup = null;
    target.firstFloatCoinTv = null;
    target.secondFloatCoinTv = null;
    target.firstFloatCoinIv = null;
    target.secondFloatCoinIv = null;
    target.homeRedpacketIv = null;
    target.homeRedpacketIvSecond = null;
    target.dailyNoteTv = null;
    target.signTv = null;
    target.batteryLightView = null;
    target.batteryTxtView = null;
    target.donutProgress = null;
    target.daydayCash = null;
    target.dayDayWithdraw = null;
    target.prDayDayWithdraw = null;
    target.tvDayDayWithdraw = null;
    target.tvDayDayWithdrawProgress = null;
    target.tvGoWithDrawDay = null;
    target.floatCoinGroup = null;
    target.floatCoinTv = null;
    target.homeRedpackIvs = null;
    target.adContainerLayout = null;

    // Each listener holds the fragment, so removing the listeners stops the views from keeping it
    // alive after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
