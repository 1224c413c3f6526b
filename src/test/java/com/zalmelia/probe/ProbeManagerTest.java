package com.zalmelia.probe;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.backend.BackendServer;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.AdManagerTest;
import com.zalmelia.probe.cache.TrackerCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeManagerTest {

    /**
     * Scans every report received so far for this unit with networkId 1 and slotId "toutiao_" +
     * unit. Bodies that are not such JSON are skipped, not treated as failures.
     */
    static boolean reported(String unit) {
        for (String body : BackendServer.getProbeReports()) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.getString("adUnitId").equals(unit) && json.getInt("networkId") == 1
                        && json.getJSONObject("data").getString("slotId").equals("toutiao_" + unit)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    static void showRewardVideo(Activity activity, String unit) {
        // Preloads first because the show is asserted to succeed.
        AdManager.preload(activity, unit, null);
        assertTrue(AdManager.showRewardVideo(activity, unit, null));
    }

    @Test
    public void shownAdIsExtractedAndReported() throws Exception {
        Activity activity = AdManagerTest.launchAgreed();
        showRewardVideo(activity, "probe_test_unit");
        assertTrue(TestSupport.await(() -> reported("probe_test_unit")));
    }

    @Test
    public void failedReportIsCachedAndResentByInit() throws Exception {
        Activity activity = TestSupport.launchMain();
        AppInitializer.initAds(activity, true);
        Context app = activity.getApplicationContext();
        TrackerCache cache = TrackerCache.getInstance(app);
        // With the backend down, the report fails and must land in TrackerCache. The null keeps
        // others from using the stopped server.
        TestSupport.server.stop();
        TestSupport.server = null;
        try {
            showRewardVideo(activity, "cache_test_unit");
            assertTrue(TestSupport.await(() -> cache.loadEntries().stream()
                    .anyMatch(entry -> entry.content.contains("cache_test_unit"))));
        } finally {
            // Restarts the backend even if the cache assertion fails, so later steps and tests
            // have a server.
            TestSupport.backend();
        }
        // init must resend the cached report. Success means it reached the server and the cache
        // emptied.
        ProbeManager.getInstance().init(app);
        assertTrue(TestSupport.await(() -> reported("cache_test_unit") && cache.loadEntries().isEmpty()));
    }
}
