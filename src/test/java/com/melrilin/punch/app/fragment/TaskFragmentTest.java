package com.melrilin.punch.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.acts.dailytask.DailyTaskAdapter;
import com.melrilin.punch.app.acts.dailytask.model.DailyTask;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.manager.TaskRewardConfig;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives TaskFragment. Each row's status comes from the daily_* counters and *_picked flags
 * written before the list is opened or refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    MainActivity activity;
    TaskFragment fragment;

    void launch() throws Exception {
        // Agreeing and initialising ads before launch skips the agreement dialog. User info is
        // awaited because claims need a logged-in user.
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        AppInitializer.initAds(RuntimeEnvironment.getApplication(), false);
        activity = TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
    }

    void openTasks() {
        // The fragment is looked up before switching tabs. The run afterwards lets the list bind.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                fragment = (TaskFragment) f;
            }
        }
        activity.goToTaskTab();
        TestSupport.run(100);
    }

    int position(int type) {
        DailyTaskAdapter adapter = (DailyTaskAdapter) fragment.recyclerView.getAdapter();
        int pos = 0;
        // This is a linear search by type. It throws once past the end if no row has that type.
        while (adapter.tasks.get(pos).getType() != type) {
            pos++;
        }
        return pos;
    }

    DailyTask task(int type) {
        return ((DailyTaskAdapter) fragment.recyclerView.getAdapter()).tasks.get(position(type));
    }

    DailyTaskAdapter.TaskHolder row(int type) {
        int pos = position(type);
        // The row is scrolled first because findViewHolderForAdapterPosition returns null for rows
        // not laid out.
        fragment.recyclerView.scrollToPosition(pos);
        TestSupport.run(100);
        return (DailyTaskAdapter.TaskHolder) fragment.recyclerView.findViewHolderForAdapterPosition(pos);
    }

    TextView button(int type) {
        return row(type).actionTv;
    }

    AwardCoinDarkDialog claim(int type) throws Exception {
        // The reset ensures the await sees the dialog this click opens.
        ShadowDialog.reset();
        button(type).performClick();
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog));
        return (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsStatusesFromStoredFlags() throws Exception {
        launch();
        SpUtils.putInt("daily_charge", 1);
        SpUtils.putBoolean("daily_idiom_picked", true);
        openTasks();

        assertEquals("领取", button(8).getText().toString());
        assertEquals("领取一次充电金币（1/1）", row(8).titleTv.getText().toString());
        assertEquals("已领取", button(3).getText().toString());
        assertFalse(button(3).isEnabled());
        assertEquals("去完成", button(2).getText().toString());
    }

    @Test
    public void actionsOpenTheirScreens() throws Exception {
        launch();
        openTasks();

        button(2).performClick();
        assertEquals(ScratchCardListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        button(8).performClick();
        assertEquals(MainActivity.TAB_HOME, activity.viewPager.getCurrentItem());
    }

    @Test
    public void claimAwardsShowsDarkDialogAndMarksClaimed() throws Exception {
        launch();
        SpUtils.putInt("daily_charge", 1);
        openTasks();
        int before = UserInfoHelper.getCoin();

        AwardCoinDarkDialog dialog = claim(8);
        int coin = TaskRewardConfig.chargeCoin();
        assertEquals(before + coin, UserInfoHelper.getCoin());
        assertEquals(String.valueOf(before + coin), fragment.taskCurrentCoinTv.getText().toString());
        // The balance is shown as coins / 10000 with two decimals, so 12345 shows as "约1.23元".
        assertEquals(String.format("约%.2f元", (before + coin) / 10000f), fragment.taskCurrentCashTv.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals("恭喜获得 " + coin + " 金币", dialog.messageTv.getText().toString());
        assertTrue(SpUtils.getBoolean("daily_charge_picked", false));
        assertEquals("已领取", button(8).getText().toString());
    }

    @Test
    public void doubleRaisesTheBalanceAgain() throws Exception {
        launch();
        SpUtils.putInt("daily_scratch", 1);
        openTasks();

        AwardCoinDarkDialog dialog = claim(2);
        int coin = TaskRewardConfig.scratchCardCoin();
        int claimed = UserInfoHelper.getCoin();
        assertEquals("x2", dialog.badgeTv.getText().toString());
        dialog.actionTv.performClick();
        // The double arrives asynchronously and adds the coin a second time. The new dialog shows
        // coin × 2.
        assertTrue(TestSupport.await(() -> UserInfoHelper.getCoin() == claimed + coin));
        assertFalse(dialog.isShowing());
        AwardCoinDarkDialog doubled = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得 " + coin * 2 + " 金币", doubled.messageTv.getText().toString());
        assertEquals(String.valueOf(claimed + coin), fragment.taskCurrentCoinTv.getText().toString());
    }

    @Test
    public void videoTaskCountsWatchedVideosAndPaysEachClaim() throws Exception {
        launch();
        openTasks();
        int coin = TaskRewardConfig.watchVideoCoin();

        // Each tap on the row counts one watched video. Each claim pays once and returns the row
        // to claimable.
        for (int watched = 1; watched <= 2; watched++) {
            int before = UserInfoHelper.getCoin();
            button(6).performClick();
            assertEquals(watched, SpUtils.getInt("daily_watch_video", 0));
            assertEquals("看视频赚金币（" + watched + "/5）", row(6).titleTv.getText().toString());
            claim(6);
            assertEquals(before + coin, UserInfoHelper.getCoin());
            assertEquals(1, task(6).getStatus());
        }
    }

    @Test
    public void statusComesFromCounterAndFlag() throws Exception {
        launch();
        SpUtils.putInt("daily_scratch", 2);
        SpUtils.putInt("daily_tiger_machine", 1);
        SpUtils.putBoolean("daily_tiger_machine_picked", true);
        SpUtils.putInt("daily_break_egg", 1);
        SpUtils.putInt("daily_watch_video", 3);
        // With the counter equal to the previous count the video row is claimable. A differing
        // previous count makes it 0, and the picked flag makes it 2.
        SpUtils.putInt("daily_prev_watch_video", 3);
        openTasks();

        assertEquals(1, task(2).getStatus());
        assertEquals(2, task(4).getStatus());
        assertEquals(0, task(5).getStatus());
        assertEquals(1, task(6).getStatus());
        SpUtils.putInt("daily_prev_watch_video", 2);
        fragment.refreshTaskList();
        assertEquals(0, task(6).getStatus());
        SpUtils.putBoolean("daily_watch_video_picked", true);
        fragment.refreshTaskList();
        assertEquals(2, task(6).getStatus());
    }

    @Test
    public void videoTaskStopsAtFiveAndItsFifthClaimEndsIt() throws Exception {
        launch();
        SpUtils.putInt("daily_watch_video", 4);
        SpUtils.putInt("daily_prev_watch_video", 4);
        openTasks();
        int before = UserInfoHelper.getCoin();

        // The fifth watch and its claim end the task. Another showRewardVideo call must not push
        // the count past 5.
        button(6).performClick();
        claim(6);
        assertEquals(before + TaskRewardConfig.watchVideoCoin(), UserInfoHelper.getCoin());
        assertEquals(2, task(6).getStatus());
        fragment.showRewardVideo();
        assertEquals(5, SpUtils.getInt("daily_watch_video", 0));
    }

    @Test
    public void claimedCodesMarkTheTaskClaimed() throws Exception {
        launch();
        SpUtils.putInt("daily_charge_game", 1);
        openTasks();
        claim(7).dismiss();
        int coin = UserInfoHelper.getCoin();
        // The local flag is cleared but the claim is already recorded elsewhere. The second tap is
        // therefore refused, pays nothing and still marks the row claimed.
        SpUtils.putBoolean("daily_charge_game_picked", false);
        fragment.refreshTaskList();

        button(7).performClick();
        assertTrue(TestSupport.await(() -> task(7).getStatus() == 2));
        assertEquals(coin, UserInfoHelper.getCoin());
        assertEquals("该奖励已经领取过了", ShadowToast.getTextOfLatestToast());

        // Error -8 marks the task claimed. Any other code leaves it claimable and toasts the
        // message, two spaces, then the code.
        new DailyTaskRewardCallback(fragment, task(2)).onError(-8, "该奖励已经翻倍过了");
        assertEquals(2, task(2).getStatus());
        new DailyTaskRewardCallback(fragment, task(3)).onError(-1, "用户不存在");
        assertEquals(1, task(3).getStatus());
        assertEquals("用户不存在  -1", ShadowToast.getTextOfLatestToast());
    }
}
