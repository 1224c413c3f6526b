package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.charge.get.gift.R;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.utils.SpUtils;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ad stats are read back from log lines with the tag StatReporter, so these assertions depend on
 * that message format.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** MainActivity with its privacy dialog agreed, as on a first start. */
    public static MainActivity launchAgreed() throws InterruptedException {
        MainActivity activity = TestSupport.launchMain();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the work queued by the click a chance to run before the activity is used.
        TestSupport.run(100);
        return activity;
    }

    static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatReporter")) {
            // Only ad events count here, so other stat events such as v_uninstall_time never reach
            // these assertions.
            if (item.msg.startsWith("event=w_ad_")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    static void assertReported(String event, String unit, String ecpm) {
        for (String msg : adEvents()) {
            // The space after the event name and the comma after the unit id stop a prefix match
            // on a longer event or unit name. The same line must also carry the toutiao_ line-item
            // id, the given eCPM and network id 1.
            if (msg.startsWith("event=" + event + " ") && msg.contains("unitid=" + unit + ",")
                    && msg.contains("l_unitid=toutiao_" + unit) && msg.contains("l_ecpm=" + ecpm)
                    && msg.contains("l_netid=1")) {
                return;
            }
        }
        throw new AssertionError(event + " of " + unit + " not in " + adEvents());
    }

    @Test
    public void rewardVideoStepsReachCallbackAndStats() throws Exception {
        MainActivity activity = launchAgreed();
        String unit = "reward_test_unit";
        final List<String> steps = new ArrayList<>();
        AdManager.AdCallback callback = new AdManager.AdCallback() {
            public void onAdLoaded() { steps.add("loaded"); }
            public void onAdShown() { steps.add("shown"); }
            public void onRewarded() { steps.add("rewarded"); }
            public void onClosed() { steps.add("closed"); }
        };
        // Showing before any preload fails and must add no steps, because the whole step list is
        // compared below.
        assertFalse(AdManager.showRewardVideo(activity, unit, callback));
        // The counter is read first so the test doesn't depend on a stored value; one closed
        // reward video adds exactly 1.
        int closedBefore = SpUtils.getInt("cash_withdraw_video_times", 0);
        AdManager.preload(activity, unit, callback);
        assertTrue(AdManager.showRewardVideo(activity, unit, callback));
        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), steps);
        for (String event : new String[]{"w_ad_request", "w_ad_fill", "w_ad_show", "w_ad_imp", "w_ad_reward"}) {
            // Every stage of the reward flow reports the same eCPM, 40.0.
            assertReported(event, unit, "40.0");
        }
        assertEquals(closedBefore + 1, SpUtils.getInt("cash_withdraw_video_times", 0));
    }

    @Test
    public void nativeContainerShowsAdLayoutAndReportsClick() throws Exception {
        MainActivity activity = launchAgreed();
        String unit = "native_test_unit";
        FrameLayout container = new FrameLayout(activity);
        AdManager.showNativeAd(activity, container, unit,
                AdViewFactory.createView(activity, R.layout.ad_fl_layout_for_big_card_alert, unit));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("精选推荐", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
        container.findViewById(R.id.ad_action).performClick();
        // The native unit reports an eCPM of 10.0, both on impression and on click.
        assertReported("w_ad_imp", unit, "10.0");
        assertReported("w_ad_click", unit, "10.0");
    }

    @Test
    public void noAdStatsBeforeAgreementOrWithoutLineItem() {
        Context app = RuntimeEnvironment.getApplication();
        AppInitializer.initAds(app, true);
        // Before agreement a preload reports nothing, and a null callback is accepted.
        AdManager.preload(app, "unagreed_unit", null);
        assertEquals(new ArrayList<String>(), adEvents());

        PrivacyManager.getInstance(app).setAgreed(true);
        int closedBefore = SpUtils.getInt("cash_withdraw_video_times", 0);
        // A unit with no line item reports nothing at any stage. Even rewarded and closed leave
        // the counter unchanged.
        TrackerInfo info = new TrackerInfo("no_line_item", "x", AdType.RewardedVideo, Network.TOUTIAO, 40, null, null);
        TorneRelAdsTracker tracker = TorneRelAdsTracker.getInstance();
        tracker.notifyAdRequest(info);
        tracker.notifyAdLoaded(info);
        tracker.notifyAdCallShow(info);
        tracker.notifyAdShown(info);
        tracker.notifyAdClicked(info);
        tracker.notifyRewarded(info);
        tracker.notifyAdClosed(info);
        assertEquals(new ArrayList<String>(), adEvents());
        assertEquals(closedBefore, SpUtils.getInt("cash_withdraw_video_times", 0));
    }
}
