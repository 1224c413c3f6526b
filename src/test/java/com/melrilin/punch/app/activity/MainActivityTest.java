package com.melrilin.punch.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.charge.get.gift.R;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.melrilin.punch.app.fragment.TaskFragment;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.SpUtils;
import com.richox.sdk.RichOX;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * On a first start the agreement dialog holds back ad start-up and login; both happen only
     * after the positive button.
     */
    @Test
    public void firstStartShowsHomeUnderAgreementThenLogsIn() throws Exception {
        // a fresh process: ads and RichOX not started, no tracker listeners, no video loaded
        AppInitializer.adInitialized = false;
        TorneRelAdsTracker.getInstance().listeners.clear();
        TorneRelAds.getDefault().context = null;
        AdManager.fullScreenAds.clear();
        RichOX.context = null;
        MainActivity activity = TestSupport.launchMain();

        // The home tab and its fragment are already up while the agreement is still showing.
        assertEquals(MainActivity.TAB_HOME, activity.viewPager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PunchFragment);
        assertNotNull(activity.findViewById(R.id.tab_home));
        assertSame(activity, CurrentPageManager.getInstance().getPageController());

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertFalse(AppInitializer.adInitialized);
        assertEquals(null, UserInfoHelper.getUserInfo());

        // the agreement read for 10 s: the home tab's delayed ad loads and banner have run
        TestSupport.run(10000);
        // Ads are started within 100 ms of agreeing; login completes asynchronously, so it is
        // awaited.
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(100);
        assertTrue(PrivacyManager.getInstance(activity).isAgreed());
        assertTrue(AppInitializer.adInitialized);
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));

        // after the login the home tab and the tasks tab show what a later start shows
        TestSupport.run(2000);
        PunchFragment home = (PunchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Every ad container on home holds a view once the post-login loads have run.
        for (ViewGroup container : home.adContainerLayout) {
            assertTrue(container.getChildCount() > 0);
        }
        assertNotNull(home.richOXBanner.getDrawable());
        ((TaskFragment) activity.getSupportFragmentManager().getFragments().get(1)).showRewardVideo();
        assertEquals(1, SpUtils.getInt("daily_watch_video", 0));
    }

    @Test
    public void tabsAndPageControllerSwitchPages() throws Exception {
        // Agreeing before launch means no dialog is shown on start.
        PrivacyManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setAgreed(true);
        MainActivity activity = TestSupport.launchMain();
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.goToTaskTab();
        assertEquals(MainActivity.TAB_TASK, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.tab_mine).performClick();
        assertEquals(MainActivity.TAB_MINE, activity.viewPager.getCurrentItem());
        assertTrue(activity.tabViews[MainActivity.TAB_MINE].isSelected());
        // openCharge always lands on the home tab, whatever tab was current.
        activity.openCharge();
        assertEquals(MainActivity.TAB_HOME, activity.viewPager.getCurrentItem());
    }
}
