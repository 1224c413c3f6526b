package com.melrilin.punch.app.acts.idioms;

import static com.melrilin.punch.app.acts.newIdioms.GamePlayFragmentTest.cloud;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.cyriria.cloudmatch.CloudMatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** RuleDialog and GuessIdiomManager, which nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class IdiomPublicCallsTest {

    /**
     * cloud() sets a system property that outlives the test; clearing it keeps later tests on the
     * defaults.
     */
    @After
    public void clearCloud() {
        System.clearProperty(CloudMatch.FILE_PROPERTY);
    }

    @Test
    public void ruleDialogShowsRuleElseLayoutTextAndClosesOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuleDialog dialog = new RuleDialog(activity, "每天答对 16 题可提现");
        dialog.show();
        assertEquals("每天答对 16 题可提现", ((TextView) dialog.findViewById(R.id.tv_rule)).getText().toString());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // An empty rule falls back to the text in the layout.
        RuleDialog empty = new RuleDialog(activity, "");
        assertTrue(((TextView) empty.findViewById(R.id.tv_rule)).getText().toString().startsWith("1. 每日答对指定题数"));
    }

    @Test
    public void guessLimitAndRollFromRemoteConfigElseDefaults() throws Exception {
        // With no remote config the default limit is 1.
        assertEquals(1, new GuessIdiomManager().getDefaultLimit());
        cloud("guess_idiom_remote_config_key", "{\"defaultLimit\":5,\"hitWeight\":0,\"missWeight\":9}");
        GuessIdiomManager remote = new GuessIdiomManager();
        assertEquals(5, remote.getDefaultLimit());
        // A hit weight of 0 never hits; 50 rolls give any hit the chance to appear.
        for (int i = 0; i < 50; i++) {
            assertFalse(remote.rollConfigured());
        }
    }

    @Test
    public void rollHitsInProportionToWeightsWithEdgesFixed() {
        // A hit weight of 0 or less never hits. A positive hit weight with a miss weight of 0 or
        // less always hits.
        assertFalse(GuessIdiomManager.rollChance(0, 0));
        assertFalse(GuessIdiomManager.rollChance(-1, 5));
        assertTrue(GuessIdiomManager.rollChance(1, 0));
        assertTrue(GuessIdiomManager.rollChance(1, -3));
        int hits = 0;
        for (int i = 0; i < 4000; i++) {
            hits += GuessIdiomManager.rollChance(3, 7) ? 1 : 0;
        }
        // 3/(3+7) of 4000 is 1200 expected hits; the range 1000 to 1400 allows for random spread.
        assertTrue("hits " + hits, hits > 1000 && hits < 1400);
    }
}
