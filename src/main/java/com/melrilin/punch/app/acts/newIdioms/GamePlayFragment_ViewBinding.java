/*
 * Binds GamePlayFragment's @BindView fields and its @OnClick back handler to views in the inflated
 * root, as ButterKnife.bind in the fragment expects; unbind undoes each assignment. Each view is
 * looked up by id and cast to its field's type, and a missing view or a view of another type fails
 * with an exception that names the field. back_iv is the only view that gets both a field and a
 * click listener, and it is kept in backClickView so unbind can detach it.
 */
package com.melrilin.punch.app.acts.newIdioms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

import com.airbnb.lottie.LottieAnimationView;
import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.newIdioms.view.WordMapGridLayout;

public class GamePlayFragment_ViewBinding implements Unbinder {
  public GamePlayFragment target;

  public View backClickView;

  @UiThread
  public GamePlayFragment_ViewBinding(final GamePlayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException carrying the quoted description when the
    // id is absent from source or the cast fails; binding stops at the first failure and leaves
    // later fields unset.
    target.mGameLand = Utils.findRequiredViewAsType(source, R.id.game_land, "field 'mGameLand'",
        WordMapGridLayout.class);
    target.tvIdiomTimes = Utils.findRequiredViewAsType(source, R.id.tv_idiom_times, "field 'tvIdiomTimes'",
        TextView.class);
    target.mAnswerGrid = Utils.findRequiredViewAsType(source, R.id.answer_grid, "field 'mAnswerGrid'",
        GridView.class);
    target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_day_day_withdraw, "field 'prDayDayWithdraw'",
        ProgressBar.class);
    target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw_progress, "field 'tvDayDayWithdrawProgress'",
        TextView.class);
    target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw, "field 'tvDayDayWithdraw'",
        TextView.class);
    target.ivDayDayWithdrawRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_day_day_withdraw_red_packet, "field 'ivDayDayWithdrawRedPacket'",
        LottieAnimationView.class);
    target.dayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.day_day_withdraw, "field 'dayDayWithdraw'",
        ConstraintLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llIdiomRoot = Utils.findRequiredViewAsType(source, R.id.ll_idiom_root, "field 'llIdiomRoot'",
        LinearLayout.class);
    View view;
    // One lookup serves both the backIv field and the click handler, so the description mentions
    // both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the next main-loop pass, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_red_packet, "field 'ivRedPacket'",
        ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'",
        ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePlayFragment target = this.target;
    // A second call to unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a destroyed layout.
    target.mGameLand = null;
    target.tvIdiomTimes = null;
    target.mAnswerGrid = null;
    target.prDayDayWithdraw = null;
    target.tvDayDayWithdrawProgress = null;
    target.tvDayDayWithdraw = null;
    target.ivDayDayWithdrawRedPacket = null;
    target.dayDayWithdraw = null;
    target.tvTip = null;
    target.llIdiomRoot = null;
    target.backIv = null;
    target.ivRedPacket = null;
    target.adContainer = null;

    // The anonymous listener holds target, so removing it stops the view from keeping the fragment
    // alive.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
