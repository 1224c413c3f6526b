package com.melrilin.punch.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charge.get.gift.R;
import com.melrilin.punch.app.view.ScrollTextSwitcher;

/**
 * Binds MineFragment's view fields and the two ad containers by id, and wires its click methods
 * (settings has a click but no field); unbind clears fields and listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind throws.
     */
    public MineFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    public View settingsView;
    public View mineBindWechatTvView;
    public View withdraw50LlView;
    public View withdraw30LlView;
    public View withdraw25LlView;
    public View withdraw03LlView;
    public View tvMineIdView;
    public View tvGoWithDrawDayView;
    public View idiomTvGoWithdrawDayView;
    public View withDraw1View;
    public View richOXBannerView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description goes into that exception's message.
        target.mineCurrentCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_current_coin_tv, "field 'mineCurrentCoinTv'", TextView.class);
        target.mineCurrentCashTv = Utils.findRequiredViewAsType(source, R.id.mine_current_cash_tv, "field 'mineCurrentCashTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv' and method 'onBindWeChatViewClicked'");
        target.mineBindWechatTv = Utils.castView(view, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv'", TextView.class);
        mineBindWechatTvView = view;
        // Butterknife's debounce is shared by all DebouncingOnClickListeners. After one click,
        // others are ignored until the main thread runs the posted re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindWeChatViewClicked();
            }
        });
        target.llDrawTop = Utils.findRequiredViewAsType(source, R.id.ll_draw_top, "field 'llDrawTop'", LinearLayout.class);
        target.scrollTextSwitcher = Utils.findRequiredViewAsType(source, R.id.scroll_text_switcher, "field 'scrollTextSwitcher'", ScrollTextSwitcher.class);
        // Six views share onClickWithDrawn: withdraw 50, 30, 25 and 0.3, tvGoWithDrawDay and
        // withDraw1. Each passes itself as p0 to tell them apart.
        view = Utils.findRequiredView(source, R.id.withdraw_50_ll, "field 'withdraw50Ll' and method 'onClickWithDrawn'");
        target.withdraw50Ll = Utils.castView(view, R.id.withdraw_50_ll, "field 'withdraw50Ll'", LinearLayout.class);
        withdraw50LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_30_ll, "field 'withdraw30Ll' and method 'onClickWithDrawn'");
        target.withdraw30Ll = Utils.castView(view, R.id.withdraw_30_ll, "field 'withdraw30Ll'", LinearLayout.class);
        withdraw30LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_25_ll, "field 'withdraw25Ll' and method 'onClickWithDrawn'");
        target.withdraw25Ll = Utils.castView(view, R.id.withdraw_25_ll, "field 'withdraw25Ll'", LinearLayout.class);
        withdraw25LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        target.withdraw03LTv = Utils.findRequiredViewAsType(source, R.id.withdraw_0_3_l_tv, "field 'withdraw03LTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdraw_0_3_ll, "field 'withdraw03Ll' and method 'onClickWithDrawn'");
        // Cast to ViewGroup, unlike the LinearLayout siblings, so this id may be any group in the
        // layout.
        target.withdraw03Ll = Utils.castView(view, R.id.withdraw_0_3_ll, "field 'withdraw03Ll'", ViewGroup.class);
        withdraw03LlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_id, "field 'tvMineId' and method 'onClickMineId'");
        target.tvMineId = Utils.castView(view, R.id.tv_mine_id, "field 'tvMineId'", TextView.class);
        tvMineIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMineId();
            }
        });
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
        target.dailyNoteTv = Utils.findRequiredViewAsType(source, R.id.daily_note_tv, "field 'dailyNoteTv'", TextView.class);
        target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw, "field 'tvDayDayWithdraw'", TextView.class);
        target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw_progress, "field 'tvDayDayWithdrawProgress'", TextView.class);
        target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_day_day_withdraw, "field 'prDayDayWithdraw'", ProgressBar.class);
        target.dailyWithdrawCashTv = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_cash_tv, "field 'dailyWithdrawCashTv'", TextView.class);
        target.dailyWithdrawNextDay = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_next_day, "field 'dailyWithdrawNextDay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_withdraw_day, "field 'tvGoWithDrawDay' and method 'onClickWithDrawn'");
        target.tvGoWithDrawDay = Utils.castView(view, R.id.tv_go_withdraw_day, "field 'tvGoWithDrawDay'", TextView.class);
        tvGoWithDrawDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        target.idiomTvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.idiom_tv_day_day_withdraw, "field 'idiomTvDayDayWithdraw'", TextView.class);
        target.idiomTvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.idiom_tv_day_day_withdraw_progress, "field 'idiomTvDayDayWithdrawProgress'", TextView.class);
        target.idiomPrDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.idiom_pr_day_day_withdraw, "field 'idiomPrDayDayWithdraw'", ProgressBar.class);
        // The idiom go button has its own handler, which takes no view.
        view = Utils.findRequiredView(source, R.id.idiom_tv_go_withdraw_day, "field 'idiomTvGoWithdrawDay' and method 'onClickIdiomGoWithDrawId'");
        target.idiomTvGoWithdrawDay = Utils.castView(view, R.id.idiom_tv_go_withdraw_day, "field 'idiomTvGoWithdrawDay'", TextView.class);
        idiomTvGoWithdrawDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIdiomGoWithDrawId();
            }
        });
        target.daily_withdraw_bottom_img = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_bottom_img, "field 'daily_withdraw_bottom_img'", ImageView.class);
        target.withDrawIdiom = Utils.findRequiredViewAsType(source, R.id.withDraw_idiom, "field 'withDrawIdiom'", ViewGroup.class);
        target.dailyIdiomTip = Utils.findRequiredViewAsType(source, R.id.daily_idiom_tip, "field 'dailyIdiomTip'", TextView.class);
        target.idiomDailyGetNote = Utils.findRequiredViewAsType(source, R.id.idiom_daily_get_note, "field 'idiomDailyGetNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withDraw_1, "field 'withDraw1' and method 'onClickWithDrawn'");
        target.withDraw1 = Utils.castView(view, R.id.withDraw_1, "field 'withDraw1'", ConstraintLayout.class);
        withDraw1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWithDrawn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.richox_banner, "field 'richOXBanner' and method 'onClickRichOXBanner'");
        target.richOXBanner = Utils.castView(view, R.id.richox_banner, "field 'richOXBanner'", ImageView.class);
        richOXBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRichOXBanner();
            }
        });
        // Found only for its click; target gets no field, so unbind clears only this listener.
        view = Utils.findRequiredView(source, R.id.iv_mine_settings, "method 'onClickSettings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettings(p0);
            }
        });
        // Both lookups are required and throw before any null could appear. So adGroups always
        // holds container 1 then container 2.
        target.adGroups = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.mine_ad_container_1, "field 'adGroups'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.mine_ad_container_2, "field 'adGroups'", ViewGroup.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind hits the check above.
        this.target = null;

        // Fragment code reading these fields after unbind gets null.
        target.mineCurrentCoinTv = null;
        target.mineCurrentCashTv = null;
        target.mineBindWechatTv = null;
        target.llDrawTop = null;
        target.scrollTextSwitcher = null;
        target.withdraw50Ll = null;
        target.withdraw30Ll = null;
        target.withdraw25Ll = null;
        target.withdraw03LTv = null;
        target.withdraw03Ll = null;
        target.tvMineId = null;
        target.tvMineName = null;
        target.ivMineHead = null;
        target.dailyNoteTv = null;
        target.tvDayDayWithdraw = null;
        target.tvDayDayWithdrawProgress = null;
        target.prDayDayWithdraw = null;
        target.dailyWithdrawCashTv = null;
        target.dailyWithdrawNextDay = null;
        target.tvGoWithDrawDay = null;
        target.idiomTvDayDayWithdraw = null;
        target.idiomTvDayDayWithdrawProgress = null;
        target.idiomPrDayDayWithdraw = null;
        target.idiomTvGoWithdrawDay = null;
        target.daily_withdraw_bottom_img = null;
        target.withDrawIdiom = null;
        target.dailyIdiomTip = null;
        target.idiomDailyGetNote = null;
        target.withDraw1 = null;
        target.richOXBanner = null;
        target.adGroups = null;

        // Removing the listeners stops detached views from calling back into the fragment.
        settingsView.setOnClickListener(null);
        settingsView = null;
        mineBindWechatTvView.setOnClickListener(null);
        mineBindWechatTvView = null;
        withdraw50LlView.setOnClickListener(null);
        withdraw50LlView = null;
        withdraw30LlView.setOnClickListener(null);
        withdraw30LlView = null;
        withdraw25LlView.setOnClickListener(null);
        withdraw25LlView = null;
        withdraw03LlView.setOnClickListener(null);
        withdraw03LlView = null;
        tvMineIdView.setOnClickListener(null);
        tvMineIdView = null;
        tvGoWithDrawDayView.setOnClickListener(null);
        tvGoWithDrawDayView = null;
        idiomTvGoWithdrawDayView.setOnClickListener(null);
        idiomTvGoWithdrawDayView = null;
        withDraw1View.setOnClickListener(null);
        withDraw1View = null;
        richOXBannerView.setOnClickListener(null);
        richOXBannerView = null;
    }
}
