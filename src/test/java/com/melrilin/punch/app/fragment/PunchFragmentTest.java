package com.melrilin.punch.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.charge.get.gift.R;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.ChargeGameActivity;
import com.melrilin.punch.app.activity.DayDayGetCashActivity;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.activity.TurntableActivity;
import com.melrilin.punch.app.acts.tigermachine.activity.TigerMachineActivity;
import com.melrilin.punch.app.dialog.ChargeDoctorDialog;
import com.melrilin.punch.app.dialog.DailyBenefit3GoDialog;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.AdManager;
import com.melrilin.punch.app.manager.CoinRewardConfig;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.outscene.AutoBoostActivity;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.view.dialog.SignDialog;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives PunchFragment inside a launched MainActivity. State is arranged through SpUtils keys,
 * statics and sticky battery broadcasts before or after launch.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is computed once per test instance. Writing it into a feature's date key makes the
     * fragment keep that feature's stored counter, while an older date resets it (see
     * newDayResetsEachFeatureByItsDateKey).
     */
    final String today = DateUtils.format(DateUtils.dateFormat);
    MainActivity main;
    PunchFragment home;

    void launch() throws Exception {
        main = TestSupport.launchMain();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchFragment) {
                home = (PunchFragment) f;
            }
        }
    }

    // a fresh install: ads and login wait for the agreement
    void firstStart() throws Exception {
        // These statics survive between tests in the same process. They are cleared so the launch
        // behaves like a first start and waits for the agreement.
        AppInitializer.adInitialized = false;
        TorneRelAdsTracker.getInstance().listeners.clear();
        TorneRelAds.getDefault().context = null;
        AdManager.fullScreenAds.clear();
        launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
    }

    /**
     * The fragment stays on the process-wide EventBus after the test. Without unregistering it, a
     * dead fragment from an earlier test would receive later events.
     */
    @After
    public void tearDown() {
        if (home != null) {
            EventBus.getDefault().unregister(home);
        }
    }

    /**
     * The broadcast is sticky so a receiver registered after this call, during launch, still gets
     * the current state. A scale of 100 makes the level a percentage.
     */
    void battery(boolean plugged, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        TestSupport.run(100);
    }

    void click(int id) {
        home.getView().findViewById(id).performClick();
        TestSupport.run(100);
    }

    /**
     * Each call consumes one started activity. It throws if nothing was started since the last
     * call.
     */
    String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    String html(int res, Object... args) {
        return Html.fromHtml(main.getString(res, args)).toString();
    }

    // one run is one clock jump (one timer tick, one animation frame)
    void advance(long millis) {
        // This steps in 16 ms jumps and rounds up, so 1000 ms runs 63 steps, or 1008 ms.
        for (long t = 0; t < millis; t += 16) {
            TestSupport.run(16);
        }
    }

    String status() {
        return home.chargingBatteryStatusTv.getText().toString();
    }

    GlobalAwardCoinDialog awardDialog() throws Exception {
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GlobalAwardCoinDialog));
        return (GlobalAwardCoinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void chargingTicksCoinsAndUnpluggedShowsWave() throws Exception {
        battery(true, 50);
        launch();
        assertEquals(View.VISIBLE, home.donutProgress.getVisibility());
        assertEquals(View.GONE, home.batteryProgressView.getVisibility());
        long start = home.chargeCoinCount;
        assertEquals(html(R.string._1388, start), status());

        // The span must give exactly one coin: only start + 1 is accepted.
        advance(CoinRewardConfig.getChargeRate(false) * 102L + 1000);
        assertEquals(start + 1, home.chargeCoinCount);
        assertEquals(html(R.string._1388, start + 1), status());

        battery(false, 15);
        assertEquals(html(R.string.charge_offline), status());
        assertEquals(View.VISIBLE, home.batteryProgressView.getVisibility());
        assertEquals("15%", home.batteryTxtView.getText().toString());
        assertEquals(0xFFFF5119, home.batteryProgressView.waveColors[2]);
        // The same span while unplugged must add nothing.
        advance(CoinRewardConfig.getChargeRate(false) * 102L);
        assertEquals(start + 1, home.chargeCoinCount);
    }

    @Test
    public void claimNeedsMinimumAndGapThenAwardsThroughVideo() throws Exception {
        SpUtils.putString("sp_charge_coin_date", today);
        // One below the minimum, with today's date so the count is kept, gives the "too few"
        // toast.
        SpUtils.putLong("charge_coin_count", CoinRewardConfig.getMinClaimChargeCoin() - 1);
        battery(true, 50);
        firstStart();
        click(R.id.charging_battery_status_btn);
        assertEquals("充电所得金币太少，请稍后领取！", ShadowToast.getTextOfLatestToast());

        // With 2 × min stored, a claim pays exactly min and leaves min behind. With a minimum of
        // 30, for example, 60 pays 30 and leaves 30.
        home.chargeCoinCount = 2L * CoinRewardConfig.getMinClaimChargeCoin();
        int before = UserInfoHelper.getCoin();
        click(R.id.charging_battery_status_btn);
        GlobalAwardCoinDialog award = awardDialog();
        assertEquals(before + CoinRewardConfig.getMinClaimChargeCoin(), UserInfoHelper.getCoin());
        // The claim also bumps the counter that the task list reads for the charge task.
        assertEquals(1, SpUtils.getInt("daily_charge", 0));
        assertEquals(CoinRewardConfig.getMinClaimChargeCoin(), home.chargeCoinCount);
        award.actionTv.performClick();

        click(R.id.charging_battery_status_btn);
        assertEquals("两次领取间隔10秒，请稍后领取！", ShadowToast.getTextOfLatestToast());
        // Backdating by exactly 10000 ms must already count as a full gap.
        SpUtils.putLong("sp_last_charge_get_coin_time", System.currentTimeMillis() - 10000);
        // Without the reset, awardDialog would return the previous dialog at once.
        ShadowDialog.reset();
        click(R.id.charging_battery_status_btn);
        awardDialog();
        assertEquals(before + 2 * CoinRewardConfig.getMinClaimChargeCoin(), UserInfoHelper.getCoin());
    }

    @Test
    public void boostRunsForItsDurationAfterAutoBoostReturnsOk() throws Exception {
        battery(true, 50);
        launch();
        click(R.id.iv_charge_boost);
        Intent boost = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AutoBoostActivity.class.getName(), boost.getComponent().getClassName());
        // The boost starts only when AutoBoostActivity returns RESULT_OK to the activity.
        shadowOf(main).receiveResult(boost, Activity.RESULT_OK, null);
        TestSupport.run(100);
        assertTrue(home.speedBoosting);
        assertEquals(html(R.string._speed, 3, home.chargeCoinCount), status());
        home.chargeCoinCount += 5;
        // A battery update during the boost must keep the boost wording and pick up the new coin
        // count.
        battery(true, 60);
        assertEquals(html(R.string._speed, 3, home.chargeCoinCount), status());

        // One clock jump of the boost duration is enough to end it.
        TestSupport.run(CoinRewardConfig.getBoostDuration());
        assertFalse(home.speedBoosting);
        assertEquals(html(R.string._1388, home.chargeCoinCount), status());
    }

    @Test
    public void bothFloatCoinsAndRedPacketsClaimedAndDoubled() throws Exception {
        firstStart();
        assertEquals(View.VISIBLE, home.firstCoinGroup.getVisibility());
        assertEquals(String.valueOf(CoinRewardConfig.getFloatCoin(0)), home.firstFloatCoinTv.getText().toString());
        int before = UserInfoHelper.getCoin();
        click(R.id.first_coin_group);
        awardDialog().actionTv.performClick();
        assertEquals(before + CoinRewardConfig.getFloatCoin(0), UserInfoHelper.getCoin());
        assertEquals(1, SpUtils.getInt("sp_has_get_float_count", 0));
        assertEquals(View.GONE, home.firstCoinGroup.getVisibility());
        ShadowDialog.reset();
        click(R.id.second_coin_group);
        awardDialog().actionTv.performClick();
        assertEquals(before + CoinRewardConfig.getFloatCoin(0) + CoinRewardConfig.getFloatCoin(1), UserInfoHelper.getCoin());
        assertEquals(2, SpUtils.getInt("sp_has_get_float_count", 0));

        before = UserInfoHelper.getCoin();
        ShadowDialog.reset();
        click(R.id.home_redpacket_iv);
        GlobalAwardCoinDialog award = awardDialog();
        // A red packet pays when its dialog appears, before the action is tapped. The tap then
        // opens a second award dialog and pays more.
        assertEquals(before + CoinRewardConfig.getHomeRedCoin(0), UserInfoHelper.getCoin());
        assertEquals(1, SpUtils.getInt("sp_has_get_home_red_count", 0));
        award.actionTv.performClick();
        // The first dialog stays latest until the second shows, so identity is checked as well as
        // type.
        assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GlobalAwardCoinDialog
                && ShadowDialog.getLatestDialog() != award));
        assertTrue(UserInfoHelper.getCoin() > before + CoinRewardConfig.getHomeRedCoin(0));

        before = UserInfoHelper.getCoin();
        ShadowDialog.reset();
        click(R.id.home_redpacket_iv_second);
        awardDialog();
        assertEquals(before + CoinRewardConfig.getHomeRedCoin(1), UserInfoHelper.getCoin());
        assertEquals(2, SpUtils.getInt("sp_has_get_home_red_count", 0));
    }

    @Test
    public void floatCoinAndRedPacketFollowCountAndInterval() throws Exception {
        SpUtils.putString("sp_float_coin_date", today);
        SpUtils.putInt("sp_has_get_float_count", CoinRewardConfig.getFloatCoinMaxCount());
        SpUtils.putString("sp_home_red_date", today);
        SpUtils.putInt("sp_has_get_home_red_count", 1);
        SpUtils.putLong("sp_home_red_award_timestamp", DateUtils.now());
        SpUtils.putBoolean("sp_first_home_red_award", true);
        SpUtils.putBoolean("sp_second_home_red_award", true);
        firstStart();
        assertEquals(View.GONE, home.firstCoinGroup.getVisibility());
        assertEquals(View.GONE, home.homeRedpacketIv.getVisibility());

        // One millisecond past the interval is enough for the second packet to reappear, tagged
        // with index 1's coin.
        SpUtils.putLong("sp_home_red_award_timestamp", DateUtils.now() - CoinRewardConfig.getHomeRedInterval() - 1);
        // onResume is called directly to re-evaluate visibility without relaunching.
        home.onResume();
        assertEquals(View.VISIBLE, home.homeRedpacketIv.getVisibility());
        assertEquals(CoinRewardConfig.getHomeRedCoin(1), home.homeRedpacketIv.getTag(R.string.home_red_packet_coin_tag));
    }

    @Test
    public void signInSignsOncePerTapUpToTheDailyMax() throws Exception {
        firstStart();
        int max = CoinRewardConfig.getSignInMaxCount();
        int before = UserInfoHelper.getCoin();
        click(R.id.sigin_in_layout);
        SignDialog dialog = (SignDialog) ShadowDialog.getLatestDialog();
        // This makes max + 1 taps. The extra tap must not sign, so the count stops at max. Each
        // tap waits until the previous sign has finished.
        for (int i = 0; i <= max; i++) {
            dialog.signButton.performClick();
            TestSupport.await(() -> !dialog.signing);
        }
        assertEquals(max, SpUtils.getInt("sp_sign_in_less_count_every_day", 0));
        assertEquals(today, SpUtils.getString("sp_sign_in_date", ""));
        assertEquals(before + max * CoinRewardConfig.getSignInCoin(SignDialog.getTodayIndex()), UserInfoHelper.getCoin());
        assertFalse(dialog.signButton.isEnabled());
        dialog.dismiss();
        TestSupport.run(100);
        assertEquals("签到(" + max + "/" + max + ")", home.signTv.getText().toString());
        click(R.id.sigin_in_layout);
        assertEquals("今日签到已达上线，明天再来吧～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawBannerAndEntriesOpenTheirScreens() throws Exception {
        launch();
        assertEquals(View.VISIBLE, home.dayDayWithdraw.getVisibility());
        assertEquals("今日赚满 2000 金币可提现 0.3 元", home.dailyNoteTv.getText().toString());
        click(R.id.tv_go_withdraw_day);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyBenefit3GoDialog);
        assertEquals(View.VISIBLE, home.daydayCash.getVisibility());
        click(R.id.day_day_cash);
        assertEquals(DayDayGetCashActivity.class.getName(), started());
        click(R.id.scratch_card_iv);
        assertEquals(ScratchCardListActivity.class.getName(), started());
        click(R.id.turnable_banner_iv);
        assertEquals(TurntableActivity.class.getName(), started());
        click(R.id.iv_charge_game);
        assertEquals(ChargeGameActivity.class.getName(), started());
        click(R.id.tiger_machine_iv);
        assertEquals(TigerMachineActivity.class.getName(), started());
    }

    @Test
    public void plugEventShowsOneChargeDoctorDialog() throws Exception {
        // The plug event must come after launch so it registers as a change.
        battery(false, 40);
        launch();
        battery(true, 41);
        ChargeDoctorDialog dialog = home.chargeDoctorDialog;
        assertTrue(dialog.isShowing());
        assertEquals("充电已连接", dialog.titleTv.getText().toString());
        battery(false, 42);
        // A later unplug reuses the same dialog instance and only changes its title.
        assertSame(dialog, home.chargeDoctorDialog);
        assertEquals("充电已断开", dialog.titleTv.getText().toString());
    }

    @Test
    public void debugNextDayOnlyWhenDebugEnabled() throws Exception {
        launch();
        ApplicationInfo info = app.getApplicationInfo();
        // This flag lives on the shared ApplicationInfo. With it cleared, the tap must leave the
        // flag untouched.
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SpUtils.putBoolean("sp_daily_3_picked", true);
        click(R.id.charge_dz);
        assertTrue(SpUtils.getBoolean("sp_daily_3_picked", false));
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        click(R.id.charge_dz);
        assertFalse(SpUtils.getBoolean("sp_daily_3_picked", true));
        assertEquals("往后加了一天～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newDayResetsEachFeatureByItsDateKey() throws Exception {
        // Each feature checks its own date key. Float, sign-in and charge carry the old date and
        // are reset. Home red carries today's date and keeps its count of 3.
        String yesterday = "2000-01-01";
        SpUtils.putString("today", yesterday);
        SpUtils.putBoolean("sp_daily_3_picked", true);
        SpUtils.putString("sp_float_coin_date", yesterday);
        SpUtils.putInt("sp_has_get_float_count", 5);
        SpUtils.putString("sp_home_red_date", today);
        SpUtils.putInt("sp_has_get_home_red_count", 3);
        SpUtils.putString("sp_sign_in_date", yesterday);
        SpUtils.putInt("sp_sign_in_less_count_every_day", 2);
        SpUtils.putString("sp_charge_coin_date", yesterday);
        SpUtils.putLong("charge_coin_count", 99);
        launch();
        assertFalse(SpUtils.getBoolean("sp_daily_3_picked", true));
        assertTrue(SpUtils.getBoolean("last_retention_reported", false));
        assertEquals(today, SpUtils.getString("today", ""));
        assertEquals(0, SpUtils.getInt("sp_has_get_float_count", -1));
        assertEquals(3, SpUtils.getInt("sp_has_get_home_red_count", -1));
        assertEquals(0, SpUtils.getInt("sp_sign_in_less_count_every_day", -1));
        // A stale charge date discards the stored 99 and restarts from the configured initial
        // amount.
        assertEquals(CoinRewardConfig.getInitialChargeCoin(), home.chargeCoinCount);
    }
}
