package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.charge.get.gift.R;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.controler.db.helper.CoinDbHelper;
import com.melrilin.punch.app.fragment.MineFragment;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.model.rest.DoubleAwardResponse;
import com.melrilin.punch.app.model.rest.WithdrawResult;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.view.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardManagerTest {
    MainActivity activity;
    PunchFragment host;

    @Before
    public void loggedIn() throws Exception {
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        activity = TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        host = (PunchFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    Answer<AwardResponse> award(String taskId, int coin) throws InterruptedException {
        Answer<AwardResponse> answer = new Answer<>();
        CoinAwardManager.award(host, taskId, coin, 0, "测试", answer);
        return answer.get();
    }

    Answer<WithdrawResult> withdraw(String type) throws InterruptedException {
        Answer<WithdrawResult> answer = new Answer<>();
        CoinAwardManager.requestWithdraw(host, true, type, "", answer);
        return answer.get();
    }

    @Test
    public void awardRaisesTheBalanceTheMineTabShows() throws Exception {
        int recorded = CoinDbHelper.getInstance().getTotalCoin();
        Answer<AwardResponse> answer = new Answer<>();
        // 120 plus the extra 30 is credited as a single reward of 150.
        CoinAwardManager.award(host, "sign_in_1", 120, 30, "签到", answer);
        // A LoadingDialog shows while the request is pending and is dismissed once the answer
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        answer.get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(150, answer.data.reward.coin);
        assertEquals(150, UserInfoHelper.getCoin());
        // The local coin DB grows by the same 150 as the account.
        assertEquals(recorded + 150, CoinDbHelper.getInstance().getTotalCoin());

        activity.findViewById(R.id.tab_mine).performClick();
        TestSupport.run(100);
        // Fragment 2 is the mine tab.
        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().getFragments().get(2);
        assertEquals("150", mine.mineCurrentCoinTv.getText().toString());
    }

    @Test
    public void dailyTaskIsAwardedItsDailyCountAndAPerAwardIdEachClaim() throws Exception {
        // A daily task pays out its daily count and then answers -7, here 1 for charging and 5 for
        // videos. float_coin_1 pays on every claim. Total: 100 + 5 × 10 + 20 + 20 = 190.
        assertEquals(0, (int) award("daily_charge_task", 100).code);
        assertEquals(-7, (int) award("daily_charge_task", 100).code);
        for (int i = 0; i < 5; i++) {
            assertEquals(0, (int) award("daily_watch_video_task", 10).code);
        }
        assertEquals(-7, (int) award("daily_watch_video_task", 10).code);
        assertEquals(0, (int) award("float_coin_1", 20).code);
        assertEquals(0, (int) award("float_coin_1", 20).code);
        assertEquals(190, UserInfoHelper.getCoin());
    }

    @Test
    public void doublingAddsOnce() throws Exception {
        // Doubling refers to the bid of the earlier award and adds the same 50 again, so 50
        // becomes 100.
        String bid = award("float_coin_1", 50).data.bid;
        Answer<DoubleAwardResponse> first = new Answer<>();
        CoinAwardManager.awardDouble(host, "float_coin", bid, 2, "翻倍", first);
        assertEquals(50, first.get().data.reward.amount);
        assertEquals(100, UserInfoHelper.getCoin());

        Answer<DoubleAwardResponse> second = new Answer<>();
        // A second doubling request, here keyed by the task id, is refused with -8 and adds
        // nothing.
        CoinAwardManager.awardDouble(host, "float_coin", "float_coin_1", 2, "翻倍", second);
        assertEquals(-8, (int) second.get().code);
        assertEquals(100, UserInfoHelper.getCoin());
    }

    @Test
    public void withdrawalRules() throws Exception {
        award("big", 500);
        // Withdrawing 0.3 leaves the coin balance at 500; a second try of the same type answers
        // -201.
        assertEquals(0.3f, withdraw("dayday_withdraw_0.3").data.cash, 0.001f);
        assertEquals(500, UserInfoHelper.getCoin());
        assertEquals(-201, (int) withdraw("dayday_withdraw_0.3").code);

        // With the limit set to 1, the first withdrawal passes and the next answers -202.
        TestSupport.backend().setWithdrawLimit("limit_test_0.1", 1);
        assertEquals(0, (int) withdraw("limit_test_0.1").code);
        assertEquals(-202, (int) withdraw("limit_test_0.1").code);
    }
}
