/*
 * Wires the five view fields of TaskFragment from an inflated layout and clears them again. The
 * constructor looks each view up by id and type, and unbind nulls the same fields. TaskFragment
 * gets an instance through ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.charge.get.gift.R;

public class TaskFragment_ViewBinding implements Unbinder {
  public TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, so the layout
    // must hold all five views.
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.taskHeadLayout = Utils.findRequiredViewAsType(source, R.id.task_head_layout, "field 'taskHeadLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.taskCurrentCoinTv = Utils.findRequiredViewAsType(source, R.id.task_current_coin_tv, "field 'taskCurrentCoinTv'", TextView.class);
    target.taskCurrentCashTv = Utils.findRequiredViewAsType(source, R.id.task_current_cash_tv, "field 'taskCurrentCashTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoin = null;
    target.taskHeadLayout = null;
    target.recyclerView = null;
    target.taskCurrentCoinTv = null;
    target.taskCurrentCashTv = null;
  }
}
