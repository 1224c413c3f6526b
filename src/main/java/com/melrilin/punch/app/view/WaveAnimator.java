package com.melrilin.punch.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Fills a WaveView up to the level once and keeps its waves moving; it replaces the view's
 * previous animation.
 */
public class WaveAnimator {

    public final WaveView waveView;
    public final AnimatorSet animatorSet = new AnimatorSet();

    public WaveAnimator(WaveView waveView, float level) {
        this.waveView = waveView;
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(2000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator rise = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        rise.setDuration(1000);
        rise.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(shift, rise);
    }

    public void start() {
        if (waveView.animator != null) {
            waveView.animator.cancel();
        }
        waveView.animator = animatorSet;
        animatorSet.start();
    }
}
