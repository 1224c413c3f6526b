package com.melrilin.punch.app.view;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Fills a WaveView up to the level once and keeps its waves moving (one step per FRAME ms) until
 * cancelled; it replaces the view's previous animation.
 */
public class WaveAnimator implements Runnable {
    public static final long FRAME = 40L;

    public final WaveView waveView;
    public final ObjectAnimator rise;
    public boolean running;

    public WaveAnimator(WaveView waveView, float level) {
        this.waveView = waveView;
        // The rise calls setWaterLevelRatio(float) on WaveView, found by the property name.
        rise = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, level);
        rise.setDuration(1000);
        rise.setInterpolator(new DecelerateInterpolator());
    }

    public void start() {
        // One animator per view: the previous one stops, so two loops never shift the same waves.
        if (waveView.animator != null) {
            waveView.animator.cancel();
        }
        waveView.animator = this;
        running = true;
        rise.start();
        waveView.postDelayed(this, FRAME);
    }

    public void cancel() {
        running = false;
        rise.cancel();
        waveView.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Guards a frame that runs after cancel.
        if (!running) {
            return;
        }
        // The shift wraps at 1 and grows 0.02 per frame: a cycle takes 50 frames, about 2 seconds
        // at 40 ms.
        waveView.setWaveShiftRatio((waveView.waveShiftRatio + 0.02f) % 1f);
        waveView.postDelayed(this, FRAME);
    }
}
