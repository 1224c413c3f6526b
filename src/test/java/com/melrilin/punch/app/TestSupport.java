package com.melrilin.punch.app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.charge.get.gift.R;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests and the launcher: the backend replacement, started once in-process on the
 * port of R.string.backend_url; the main screen; and waits on the main looper.
 * The app runs endless animations (waves, float coins): Robolectric's choreographer is paused so
 * that frames only run as the clock moves (run), never in an endless idle.
 */
public final class TestSupport {

    /**
     * Created on the first backend() call and reused after that.
     */
    public static BackendServer server;

    private TestSupport() {
    }

    /**
     * Synchronized so that callers on different threads start only one server. An Android Uri
     * without a port gives -1.
     */
    public static synchronized BackendServer backend() {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.backend_url);
            server = BackendServer.start(Uri.parse(url).getPort());
        }
        return server;
    }

    /** The backend, then MainActivity started as the launcher starts it. */
    public static MainActivity launchMain() throws InterruptedException {
        // Paused before the activity is built, so endless animations advance only inside run().
        ShadowChoreographer.setPaused(true);
        backend();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 500 ms lets the posts made during start-up run.
        run(500);
        return activity;
    }

    /** Moves the clock on by the given milliseconds, running what falls due (frames included). */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Polls in 20 ms clock steps and also sleeps, so background threads such as the backend's
        // can reply. The condition is first checked after one step; a timeout returns false
        // instead of failing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            run(20);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
