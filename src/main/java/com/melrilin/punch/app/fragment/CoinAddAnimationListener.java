package com.melrilin.punch.app.fragment;

import android.view.animation.Animation;

/**
 * Ends the "+1" animation of a full donut turn: adds the charge coin and starts the donut over.
 */
public class CoinAddAnimationListener implements Animation.AnimationListener {

    public final PunchFragment fragment;

    public CoinAddAnimationListener(PunchFragment punchFragment) {
        fragment = punchFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The coin is added even when donutProgress is already null; only the reset is skipped.
        fragment.increaseChargeCoin();
        if (fragment.donutProgress != null) {
            fragment.donutProgress.setProgress(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
