package com.melrilin.punch.app.acts.newIdioms.config;

import static com.melrilin.punch.app.acts.newIdioms.GamePlayFragmentTest.idiomCloud;
import static org.junit.Assert.*;

import android.content.Context;

import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.LoginManager;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.SpUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class IdiomConfigTest {
    final Context context = RuntimeEnvironment.getApplication();
    final IdiomConfig config = IdiomConfig.getInstance();

    @After
    public void clearCloud() {
        System.clearProperty(CloudMatch.FILE_PROPERTY);
    }

    /**
     * Waits up to 10 s for the callback. A level of 0 means no callback came, so a callback
     * passing 0 would look the same.
     */
    int nextLevel() {
        int[] level = {0};
        config.requestNextLevel(context, l -> level[0] = l);
        try {
            TestSupport.await(() -> level[0] != 0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return level[0];
    }

    @Test
    public void levelComesFromLocalElseFromRemoteRecord() throws Exception {
        TestSupport.backend();
        // Without a user or a local record the next level is 1.
        assertEquals(1, nextLevel());
        LoginManager.login(context, null);
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        SpUtils.putInt("KEY_FINISHED_LEVEL", 7);
        // The local record wins: finished 7 gives 8.
        assertEquals(8, nextLevel());
        config.reportFinishLevel(context);
        // Each poll zeros the local record first, so only the backend's record can yield 8;
        // fetching it writes 7 back locally.
        assertTrue(TestSupport.await(() -> {
            SpUtils.putInt("KEY_FINISHED_LEVEL", 0);
            return nextLevel() == 8;
        }));
        assertEquals(7, SpUtils.getInt("KEY_FINISHED_LEVEL", 0));
    }

    @Test
    public void startHourBlocksAnswersOnlyAfterRetentionIsMarked() throws Exception {
        // Hour 24 never arrives, yet it blocks, with a toast, only once last_retention_reported is
        // set.
        idiomCloud(16, 5, 6, 24);
        assertTrue(config.canStartAnswer());
        SpUtils.putBoolean("last_retention_reported", true);
        assertFalse(config.canStartAnswer());
        assertEquals("24点开始答题", ShadowToast.getTextOfLatestToast());
        idiomCloud(16, 5, 6, 0);
        assertTrue(config.canStartAnswer());
    }

    @Test
    public void adPreloadsBeforeAndShowsOnEveryNthAnswerClick() throws Exception {
        idiomCloud(16, 5, 3, 0);
        String unit = AdUnitIds.INSTANCE.mixAdUnit();
        // Removed so the first click starts without a stored ad.
        AdManager.fullScreenAds.remove(unit);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(config.handleAnswerClick(context));
            // After the first click no ad is stored; from the second click on, the unit is held
            // ahead of each showing click.
            assertEquals(i > 0, AdManager.fullScreenAds.containsKey(unit));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), shown);
    }
}
