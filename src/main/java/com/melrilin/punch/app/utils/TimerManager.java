package com.melrilin.punch.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One repeating tick timer on the main thread; starting a new one stops the running one.
 */
public class TimerManager {

    public interface TickListener {
        void onTick(Long count);
    }

    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The running tick only; a Tick that is no longer current stops rescheduling itself.
     */
    public static Tick current;

    public static class Tick implements Runnable {
        public final long interval;
        public final TickListener listener;
        public long count;

        public Tick(long interval, TickListener listener) {
            this.interval = interval;
            this.listener = listener;
        }

        @Override
        public void run() {
            // The first tick reports 0 and comes one interval after start.
            listener.onTick(count++);
            // The listener may have cancelled this timer or started another one.
            if (current == this) {
                handler.postDelayed(this, interval);
            }
        }
    }

    public static void start(long interval, TickListener listener) {
        // Stops any running timer, whatever its listener.
        cancelTimer(null);
        // At least 1 ms, so a zero or negative interval cannot repost without delay.
        current = new Tick(Math.max(interval, 1L), listener);
        handler.postDelayed(current, current.interval);
    }

    /**
     * Stops the running timer; with a listener, only if the running timer is that listener's.
     */
    public static void cancelTimer(TickListener listener) {
        if (current != null && (listener == null || current.listener == listener)) {
            // Removes a pending post; a tick running now finishes, sees it is not current and
            // stops.
            handler.removeCallbacks(current);
            current = null;
        }
    }
}
