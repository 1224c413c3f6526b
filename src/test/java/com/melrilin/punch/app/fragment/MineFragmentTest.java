package com.melrilin.punch.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.charge.get.gift.R;
import com.charge.get.gift.wxapi.WXEntryActivity;
import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.SettingActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.acts.newIdioms.GamePlayActivity;
import com.melrilin.punch.app.dialog.DailyBenefitDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.manager.CoinAwardManager;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.ChannelUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.view.GuideView;
import com.melrilin.punch.app.view.dialog.MessageDialog;
import com.melrilin.punch.app.view.dialog.SignDialog;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Task key of the daily 0.3 withdrawal; it also names the backend's limit for it.
     */
    static final String DAILY = "dayday_withdraw_0.3";
    MainActivity main;

    /**
     * Agreeing before launch lets login start without the dialog.
     */
    UserInfo login() throws Exception {
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        main = TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        return UserInfoHelper.getUserInfo();
    }

    /**
     * 500 ms lets the tab's fragment load after the click.
     */
    MineFragment mine() {
        main.findViewById(R.id.tab_mine).performClick();
        TestSupport.run(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    void click(View view) {
        view.performClick();
        TestSupport.run(100);
    }

    /**
     * The nanoTime key makes every call a new task. onError is ignored, so a failure shows up as
     * the await failing.
     */
    void award(int coin) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        CoinAwardManager.award(null, "mine_" + System.nanoTime(), coin, 0, "test", new WithdrawCallback<AwardResponse>() {
            public void onSuccess(AwardResponse data) {
                done.set(true);
            }

            public void onError(int code, String msg) {
            }
        });
        assertTrue(TestSupport.await(done::get));
    }

    // plays WeChat: its SendAuth answer, as the SDK delivers it to WXEntryActivity
    void answerWechat(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The checksum is computed from the same content, version and package that go into the
        // extras.
        String content = "weixin://sendresp";
        Intent intent = new Intent(main, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        // Building the activity delivers the answer the way WeChat would start it.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        TestSupport.run(100);
    }

    /**
     * Consumes the started-activity queue up to the match, so a later call sees only later starts;
     * intents without a component are skipped.
     */
    boolean started(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    <T extends Dialog> T latest(Class<T> cls) {
        Dialog found = null;
        // Keeps the last showing match found; the result is null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = d;
            }
        }
        return cls.cast(found);
    }

    String toast() {
        // String.valueOf gives "null" when no toast has been shown, so comparisons fail instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsUserAndCopiesId() throws Exception {
        UserInfo user = login();
        award(12345);
        MineFragment mine = mine();
        assertEquals("12345", mine.mineCurrentCoinTv.getText().toString());
        // 12345 coins show as 1.23 cash, i.e. 10,000 coins per unit, to two decimals.
        assertEquals("1.23", mine.mineCurrentCashTv.getText().toString());
        assertEquals("ID：" + user.userId, mine.tvMineId.getText().toString());
        assertEquals(View.VISIBLE, mine.mineBindWechatTv.getVisibility());

        // The copied text is the bare userId without the "ID：" prefix, and the toast contains it.
        click(mine.tvMineId);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userId, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toast().contains(user.userId));
    }

    @Test
    public void guideShowsOnceForNewUserAndClosesAfterCountdown() throws Exception {
        login();
        GuideView guide = mine().guideView;
        assertNotNull(guide.getParent());
        // The guide removes itself once its countdown ends, within 4.5 s.
        TestSupport.run(4500);
        assertEquals(null, guide.getParent());
        // Returning to the tab keeps the same guide view on the fragment.
        main.openCharge();
        TestSupport.run(200);
        assertEquals(guide, mine().guideView);
        // a hint that comes before the fragment's view is made
        new MineFragment().setUserVisibleHint(true);
    }

    @Test
    public void wechatAnswerBindsAndShowsName() throws Exception {
        login();
        MineFragment mine = mine();
        click(mine.mineBindWechatTv);
        answerWechat(0, "code_" + System.nanoTime());
        assertTrue(TestSupport.await(() -> mine.mineBindWechatTv.getVisibility() == View.GONE));
        UserInfo user = UserInfoHelper.getUserInfo();
        assertNotNull(user.wechatId);
        assertEquals(user.nickName, mine.tvMineName.getText().toString());
        // A bound user's nickname from the backend starts with 微信用户.
        assertTrue(user.nickName.startsWith("微信用户"));
    }

    @Test
    public void bindButtonStaysWhileAnswerCancelledOrFailed() throws Exception {
        login();
        MineFragment mine = mine();
        click(mine.mineBindWechatTv);
        // -2 and -4 are WeChat's cancel and denied codes; neither binds an account.
        answerWechat(-2, null);
        assertEquals("已取消微信授权", toast());
        click(mine.mineBindWechatTv);
        answerWechat(-4, null);
        assertEquals("微信授权失败", toast());
        assertEquals(View.VISIBLE, mine.mineBindWechatTv.getVisibility());
        assertEquals(null, UserInfoHelper.getUserInfo().wechatId);

        UserInfo user = UserInfoHelper.getUserInfo();
        // An empty wechatId already counts as bound and hides the button; only null shows it.
        user.wechatId = "";
        UserInfoHelper.saveUserInfo(user);
        mine.refreshPage();
        assertEquals(View.GONE, mine.mineBindWechatTv.getVisibility());
    }

    /**
     * Binds a WeChat id locally only; coins are awarded on the backend only when coin is positive.
     */
    MineFragment boundWithCoins(int coin) throws Exception {
        UserInfo user = login();
        user.wechatId = "wx_test";
        UserInfoHelper.saveUserInfo(user);
        if (coin > 0) {
            award(coin);
        }
        return mine();
    }

    void withdrawFromBanner(MineFragment mine) {
        click(mine.tvGoWithDrawDay);
        DailyBenefitDialog benefit = latest(DailyBenefitDialog.class);
        assertNotNull(benefit);
        click(benefit.findViewById(R.id.daily_benefit_withdraw_btn));
    }

    @Test
    public void dailyWithdrawSucceedsOnceThenAnswersRepeat() throws Exception {
        MineFragment mine = boundWithCoins(2000);
        withdrawFromBanner(mine);
        assertTrue(TestSupport.await(() -> latest(DailyWithDrawSucDialog.class) != null));
        DailyWithDrawSucDialog suc = latest(DailyWithDrawSucDialog.class);
        // The next-day tip shows while withdrawals remain under the limit of 3.
        assertEquals(View.VISIBLE, suc.nextDayTipTv.getVisibility());
        assertEquals("今日已经提现，明天继续哦！", mine.tvDayDayWithdraw.getText().toString());
        assertEquals(View.VISIBLE, mine.withDraw1.getVisibility());
        // A successful daily withdrawal leaves the coin balance unchanged.
        assertEquals(2000, UserInfoHelper.getCoin());

        // A second try on the same day is refused by the backend with a message dialog.
        mine.withdrawDailyCash();
        assertTrue(TestSupport.await(() -> latest(MessageDialog.class) != null));
        assertEquals("您已经领取过奖励了,请不要重复领取", latest(MessageDialog.class).messageTv.getText().toString());
    }

    @Test
    public void withdrawAnswersByCode() throws Exception {
        MineFragment mine = boundWithCoins(0);
        UserInfo user = UserInfoHelper.getUserInfo();
        String userId = user.userId;
        // With an unknown id the backend fails: a toast appears and the picked flag stays false.
        user.userId = "unknown";
        UserInfoHelper.saveUserInfo(user);
        mine.withdrawDailyCash();
        assertTrue(TestSupport.await(() -> "提现失败，请稍后再试".equals(toast())));
        assertFalse(SpUtils.getBoolean("sp_daily_3_picked", false));
        user.userId = userId;
        UserInfoHelper.saveUserInfo(user);

        // A limit of 0 makes the backend reply that the maximum is reached. The finally restores
        // 3, because every test shares the one server.
        TestSupport.backend().setWithdrawLimit(DAILY, 0);
        try {
            mine.withdrawDailyCash();
            assertTrue(TestSupport.await(() -> latest(MessageDialog.class) != null));
        } finally {
            TestSupport.backend().setWithdrawLimit(DAILY, 3);
        }
        assertEquals("您已达到最大提现次数，请不要重复领取", latest(MessageDialog.class).messageTv.getText().toString());
        // That reply hides the banner, and it stays hidden after a refresh.
        assertEquals(View.GONE, mine.withDraw1.getVisibility());
        mine.refreshPage();
        assertEquals(View.GONE, mine.withDraw1.getVisibility());
    }

    @Test
    public void lastSuccessWithinLimitHidesBanner() throws Exception {
        // Two earlier withdrawals make this the third, reaching the limit of 3, so there is no
        // next-day tip and the banner hides.
        SpUtils.putInt("sp_daily_3_withdraw_count", 2);
        MineFragment mine = boundWithCoins(2000);
        withdrawFromBanner(mine);
        assertTrue(TestSupport.await(() -> latest(DailyWithDrawSucDialog.class) != null));
        assertEquals(View.GONE, latest(DailyWithDrawSucDialog.class).nextDayTipTv.getVisibility());
        assertEquals(3, SpUtils.getInt("sp_daily_3_withdraw_count", 0));
        assertEquals(View.GONE, mine.withDraw1.getVisibility());
    }

    @Test
    public void withdrawOptionsNeedWechat() throws Exception {
        login();
        MineFragment mine = mine();
        // The option is selected even without WeChat; only the start of WithdrawActivity is
        // withheld.
        click(mine.withdraw25Ll);
        assertTrue(mine.withdraw25Ll.isSelected());
        assertEquals("您还未绑定微信, 请先去绑定微信", toast());
        assertFalse(started(WithdrawActivity.class));

        UserInfo user = UserInfoHelper.getUserInfo();
        user.wechatId = "wx_test";
        UserInfoHelper.saveUserInfo(user);
        // Options are exclusive: selecting 50 deselects 25.
        click(mine.withdraw50Ll);
        assertTrue(mine.withdraw50Ll.isSelected());
        assertFalse(mine.withdraw25Ll.isSelected());
        assertTrue(started(WithdrawActivity.class));
    }

    @Test
    public void settingsOpensSettingActivity() throws Exception {
        login();
        click(mine().getView().findViewById(R.id.iv_mine_settings));
        assertTrue(started(SettingActivity.class));
    }

    @Test
    public void idiomCardOpensQuizOrToastsStartHour() throws Exception {
        // Written inline so open_channel is the app's actual channel; start_time 8 shows up in the
        // toast.
        File file = File.createTempFile("cloud", ".json");
        String channel = ChannelUtils.getChannel(RuntimeEnvironment.getApplication());
        Files.write(file.toPath(), ("{\"daily_idiom_config\":{\"open\":\"enable\",\"correct_count\":16,"
                + "\"start_time\":8,\"open_channel\":[\"" + channel + "\"]}}").getBytes("UTF-8"));
        System.setProperty(CloudMatch.FILE_PROPERTY, file.getPath());
        try {
            login();
            MineFragment mine = mine();
            assertEquals(View.VISIBLE, mine.withDrawIdiom.getVisibility());
            click(mine.idiomTvGoWithdrawDay);
            assertTrue(started(GamePlayActivity.class));

            // Once today's cash is taken, the card toasts the start hour instead of opening the
            // quiz.
            SpUtils.putBoolean("sp_idiom_cash_picked", true);
            mine.refreshPage();
            click(mine.idiomTvGoWithdrawDay);
            assertEquals("今日已提现，请明天8点再来哦～", toast());
        } finally {
            System.clearProperty(CloudMatch.FILE_PROPERTY);
            file.delete();
        }
    }

    int signDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof SignDialog ? 1 : 0;
        }
        return n;
    }

    @Test
    public void signDialogShowsOnceADayForReturningUser() throws Exception {
        UserInfo user = login();
        // A creation date two days back makes the user a returning one.
        user.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L * 2));
        UserInfoHelper.saveUserInfo(user);
        // Counted from a baseline, since the shown-dialog list may already hold dialogs from
        // launch.
        int before = signDialogs();
        mine();
        assertEquals(before + 1, signDialogs());
        // Leaving and returning on the same day shows no second sign dialog.
        main.openCharge();
        TestSupport.run(200);
        mine();
        assertEquals(before + 1, signDialogs());

        // An old auto-show date lets the dialog show again, as it would on a new day.
        SpUtils.putString("sp_sign_in_dialog_auto_show_date", "2000-01-01");
        main.openCharge();
        TestSupport.run(200);
        mine();
        assertEquals(before + 2, signDialogs());
    }
}
