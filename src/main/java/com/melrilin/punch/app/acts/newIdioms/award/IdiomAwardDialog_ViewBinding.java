/*
 * Wires IdiomAwardDialog's view fields and click handler to views in the inflated layout, in the
 * form ButterKnife generates for @BindView and @OnClick. The constructor looks up each id and
 * fails with an exception naming the field if a view is missing or of the wrong type. It also
 * routes clicks on the continue and close views to target.onViewClicked. unbind reverses all of
 * this, nulling every field and detaching both listeners, and it may run only once.
 */
package com.melrilin.punch.app.acts.newIdioms.award;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charge.get.gift.R;

public class IdiomAwardDialog_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the dialog's fields. It becomes null after unbind, which is
     * how a second call is detected.
     */
    public IdiomAwardDialog target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    public View closeView;
    public View continueGameView;

    /**
     * Must run on the UI thread, because it touches views.
     */
    @UiThread
    public IdiomAwardDialog_ViewBinding(final IdiomAwardDialog target, View source) {
        this.target = target;

        target.dailyGetNote = Utils.findRequiredViewAsType(source, R.id.daily_get_note, "field 'dailyGetNote'", TextView.class);
        target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_day_day_withdraw, "field 'prDayDayWithdraw'", ProgressBar.class);
        target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw_progress, "field 'tvDayDayWithdrawProgress'", TextView.class);
        target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw, "field 'tvDayDayWithdraw'", TextView.class);
        target.ivDayDayWithdrawRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_day_day_withdraw_red_packet, "field 'ivDayDayWithdrawRedPacket'", ImageView.class);
        View view;
        // Throws IllegalStateException with this description if the id is absent from the source
        // view.
        view = Utils.findRequiredView(source, R.id.btn_continue_game, "field 'btnContinueGame' and method 'onViewClicked'");
        target.btnContinueGame = Utils.castView(view, R.id.btn_continue_game, "field 'btnContinueGame'", TextView.class);
        continueGameView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
        // been handled, so a rapid double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views only get a field and no click handler, and the order of the lookups does not
        // matter.
        target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", ImageView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ic_close_btn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.ic_close_btn, "field 'closeBtn'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdiomAwardDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dailyGetNote = null;
        target.prDayDayWithdraw = null;
        target.tvDayDayWithdrawProgress = null;
        target.tvDayDayWithdraw = null;
        target.ivDayDayWithdrawRedPacket = null;
        target.btnContinueGame = null;
        target.ivContainer = null;
        target.adContainer = null;
        target.closeBtn = null;

        // Removing the listeners stops the views from keeping the dialog reachable through the
        // anonymous listener objects.
        continueGameView.setOnClickListener(null);
        continueGameView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
