/*
 * Starts the app's third-party SDKs at launch and connects their callbacks to the app's own
 * reporting. initSdks calls each init method in a fixed order. initAds (unless forced) and
 * reportEvent both check PrivacyManager, so ad setup and every tracker event wait for privacy
 * consent. The static flags adInitialized and userMissing, and App.wxApi, are shared state that
 * other code can read after these calls. Once ads are set up, a TorneRel tracker listener turns ad
 * lifecycle callbacks into StatReporter events, AdRecordManager and AdEventManager calls, and an
 * SpUtils counter of closed rewarded videos.
 */
package com.melrilin.punch.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.charge.get.gift.R;
import com.zalmelia.probe.ProbeManager;
import com.mars.charge.power.rich.common.battery.BatteryManager;
import com.mars.charge.power.rich.log.LogUtil;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.SettingActivity;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdEventManager;
import com.melrilin.punch.app.manager.AdRecordManager;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.receiver.BatteryInfoReceiver;
import com.melrilin.punch.app.service.LockScreenService;
import com.melrilin.punch.app.stat.StatReporter;
import com.melrilin.punch.app.utils.AppUtils;
import com.melrilin.punch.app.utils.ChannelUtils;
import com.melrilin.punch.app.utils.ConfigManager;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.StringUtils;
import com.richox.sdk.RichOX;
import com.richox.sdk.core.EventCallback;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.tracker.SimpleTrackerListener;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.mediation.networkconfig.TikTokGlobalConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Centralizes SDK initialization.
 */
public class AppInitializer {

    // Set when no stored user was available for RichOX initialization
    public static boolean userMissing = false;
    /**
     * Guard for initAds: false until TorneRel init and segment setup finish, then true for the
     * rest of the process, since nothing here resets it.
     */
    public static boolean adInitialized = false;

    /**
     * Initialize TikTok SDK
     */
    public static void initTtAds(Context context) {
        // The channel decides the app id below. For the "local" channel the resource id is
        // replaced by the fixed literal. Every other channel, including a null one, keeps
        // tt_app_id.
        String channel = ChannelUtils.getChannel(context);
        String appId = context.getString(R.string.tt_app_id);

        if (TextUtils.equals(channel, "local")) {
            appId = "YOUR_TT_TEST_APP_ID";
        }

        // The config is built inline and handed to TTAdSdk.init in one call, so debug(true) and
        // supportMultiProcess(true) apply to every channel, not only "local".
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getString(R.string.shushuo_appname))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build());
    }

    /**
     * Initialize the AppsFlyer SDK
     */
    public static void initAppsFlyer(Context context) {
        String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
        if (TextUtils.isEmpty(AF_DEV_KEY)) {
            return;
        }

        // Only successful conversion data is acted on. The other three callbacks are empty, so
        // failures and app-open attribution are ignored.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                if (conversionData != null) {
                    // A missing key yields null, which the isEmpty checks below treat the same as
                    // an empty value, so that field is skipped.
                    String afStatus = conversionData.containsKey("af_status") ? (String) conversionData.get("af_status") : null;
                    String mediaSource = conversionData.containsKey("media_source") ? (String) conversionData.get("media_source") : null;
                    if (!TextUtils.isEmpty(afStatus)) {
                        // Lowercasing uses the device's default locale before the comparison, e.g.
                        // "Non-organic" becomes "non-organic".
                        String afStatusLowCase = afStatus.toLowerCase(Locale.getDefault());
                        String naludyAfStatus = SpUtils.getString("sp_af_status", null);
                        // The event is reported only when the value differs from the one saved
                        // under sp_af_status. When nothing is stored and the default null comes
                        // back, the values differ, so it reports. A repeat of the same status does
                        // not report, and a change such as "organic" to "non-organic" saves and
                        // reports again.
                        if (!afStatusLowCase.equals(naludyAfStatus)) {
                            SpUtils.putString("sp_af_status", afStatusLowCase);
                            StatReporter.getInstance().reportEventValue("af_status", "af_attribution", afStatusLowCase);
                        }
                        // The property is set on every callback, even when the value is unchanged,
                        // unlike the event just above.
                        StatReporter.getInstance().setProperty("afStatus", afStatusLowCase);

                    }
                    if (!TextUtils.isEmpty(mediaSource)) {
                        String mediaSourceLowCase = mediaSource.toLowerCase(Locale.getDefault());
                        String spMedSource = SpUtils.getString("sp_media_source", null);
                        // Media source follows the same rule as the status, using the
                        // sp_media_source key and the af_media_source event.
                        if (!mediaSourceLowCase.equals(spMedSource)) {
                            SpUtils.putString("sp_media_source", mediaSourceLowCase);
                            StatReporter.getInstance().reportEventValue("af_media_source", "af_attribution", mediaSourceLowCase);
                        }

                        StatReporter.getInstance().setProperty("mediaSource", mediaSourceLowCase);
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        try {
            // An out-of-store source is applied only when AppConfig provides a non-empty one. Any
            // exception here is logged and the rest of the AppsFlyer setup still runs.
            if (!StringUtils.isEmpty(AppConfig.getInstance().outOfStoreSource)) {
                AppsFlyerLib.getInstance().setOutOfStore(AppConfig.getInstance().outOfStoreSource);
            }
        } catch (Exception e) {
            LogUtil.error("charging", "error : " + e);
        }
        // OAID, Android ID and IMEI collection flags are set before init, so they are already in
        // place when tracking starts a few lines below.
        AppsFlyerLib.getInstance().setCollectOaid(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        // init receives the application context rather than the caller's context, while
        // startTracking is given App.getInstance().
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, context.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(App.getInstance());
    }

    /**
     * Register battery broadcast receiver and init battery info
     */
    public static void initBatteryReceiver(Context context) {
        // BatteryManager is initialized before the receiver is registered, so its init has
        // finished before this registration call delivers anything.
        BatteryManager.getInstance().init(context);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        BatteryInfoReceiver batteryInfoReceiver = new BatteryInfoReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast that Android delivers only to receivers
        // registered in code. Registering hands over its current value right away. LOW and OKAY go
        // through the same receiver.
        context.registerReceiver(batteryInfoReceiver, batteryFilter);
    }

    /**
     * Initialize Bugly crash reporting and upgrade settings
     */
    public static void initBugly(Context context) {
        String buglyId = context.getString(R.string.bugly_app_id);
        String channel = ChannelUtils.getChannel(context);
        LogUtil.info("charging", "buglyId : " + buglyId + " , channel : " + channel);
        // The channel is set right after init, so the crash reporter is tagged with the channel
        // read above.
        Bugly.init(context, buglyId, false);
        Bugly.setAppChannel(context, channel);
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOn4g = true;
        // 10 * 60 * 1000 = 600000 milliseconds, a ten-minute period between automatic upgrade
        // checks.
        Beta.upgradeCheckPeriod = 10 * 60 * 1000;
        // Upgrade prompts are limited to the activities added to this list: MainActivity and
        // SettingActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(SettingActivity.class);
    }

    /**
     * Initialize RichOx SDK if user info available
     */
    public static void initRichOx(Context context) {
        // userMissing is set true when no user is stored. It is cleared only after a RichOX init
        // below. With a stored user and RichOX already initialized, the flag keeps whatever value
        // it had before.
        UserInfo storedUser = UserInfoHelper.getUserInfo();
        if (storedUser == null) {
            userMissing = true;
        }
        // The initialized() check keeps repeated calls from initializing RichOX or registering the
        // event callback a second time.
        if (storedUser != null && !RichOX.initialized()) {
            LogUtils.log("RichOxUtils 开始初始化 storedUser.id = " + storedUser.userId + ", storedUser.deviceId = " + storedUser.deviceId);
            RichOX.init(context, context.getString(R.string.wesdk_app_id),
                    storedUser.userId, storedUser.deviceId);
            // Each RichOX event overload is forwarded to StatReporter. onEventJson is left empty,
            // so JSON events are not reported.
            RichOX.registerEventCallback(new EventCallback() {
                @Override
                public void onEvent(String s) {
                    StatReporter.getInstance().report(s);
                }

                @Override
                public void onEvent(String s, String s1) {
                    // Two-string events go out with an empty second argument, e.g. ("a", "b")
                    // becomes reportEventValue("a", "", "b").
                    StatReporter.getInstance().reportEventValue(s, "", s1);
                }

                @Override
                public void onEvent(String s, Map<String, Object> map) {
                    try {
                        Map<String, String> stringMap = new HashMap<>();
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Values are converted with toString, e.g. Integer 5 becomes "5". A
                            // null value throws here, and the catch below then drops the whole
                            // event rather than one entry.
                            stringMap.put(entry.getKey(), entry.getValue().toString());
                        }
                        StatReporter.getInstance().report(s, stringMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEventJson(String s, String s1) {
                }
            });
            // Cleared only after init and callback registration have both run.
            userMissing = false;
        }
    }

    /**
     * Initialize Main ads related TorneRel SDK and reporting
     */
    public static void initAds(Context context, boolean force) {
        String channel = ChannelUtils.getChannel(context);
        LogUtils.log("initAdIfNeeded...");
        // Returns early on any later call, so the TorneRel SDK is initialized and the tracker
        // listener below is registered at most once per process.
        if (adInitialized) {
            LogUtils.log("initAdIfNeeded already init ignore...");
            return;
        }
        // force skips the privacy-consent check. initSdks passes false, so at startup this returns
        // early until consent is given, leaving adInitialized false for a later call to retry.
        if (!force && !PrivacyManager.getInstance(context).isAgreed()) {
            LogUtils.log("initAdIfNeeded SP_IS_AGREE_PRIVACY is false ignore...");
            return;
        }
        // 初始化广告ID
        AdUnitIds.init(AppConfig.getInstance().adUnitConfig);
        TorneRelAds.getDefault().setLogEnable(false);
        // 设置是否取得GDPR数据保护认证的状态。
        TorneRelAds.getDefault().setGdprConsent(true);
        // 获取TT广告平台配置项
        TikTokGlobalConfig config = TikTokGlobalConfig.Builder().setCustomController(new TTCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevImei() {
                // An empty or null id from ConfigManager falls through to the SDK's default
                // getDevImei.
                String imei = ConfigManager.getDeviceId(context);
                if (!TextUtils.isEmpty(imei)) {
                    LogUtils.log("return device id " + imei);
                    return imei;
                }
                return super.getDevImei();
            }
        }).build();
        // 将广告平台配置加入进去,需要配置TT平台就要这样配置
        TorneRelAds.getDefault().setGlobalNetworkConfigs(NetworkConfigs.Builder().addConfig(config).build());

        // Global network configs are set before init so the TT config is in place when TorneRel
        // starts.
        TorneRelAds.getDefault().init(context, context.getString(R.string.wesdk_app_id));
        LogUtil.info("charging", "torneRel segment : " + channel);
        // The segment carries the same channel read at the top of the method.
        TorneRelAds.getDefault().setSegment(Segment.Builder()
                .setChannel(channel)
                .build());
        // The flag is set only after TorneRel init and segment setup have completed. If anything
        // above throws, the flag stays false and a later call retries the whole sequence.
        adInitialized = true;
        // ProbeManager init and the tracker listener registration come after the flag is set. A
        // later call therefore does not rerun them, even if they fail.
        ProbeManager.getInstance().init(context);

        // Report ad lifecycle events
        TorneRelAdsTracker.getInstance().registerListener(new SimpleTrackerListener() {

            // Each reporting callback below builds the same map. It holds ecpm, type, netid,
            // unitid and unitname from the tracker info, plus l_-prefixed fields from the line
            // item.
            @Override
            public void onAdCallShow(TrackerInfo trackerInfo) {
                super.onAdCallShow(trackerInfo);
                // AdEventManager is told of the show before the map is built, with the ad type
                // converted through AdType.from.
                AdEventManager.onAdShow(AdType.from(trackerInfo.getAdType()), trackerInfo.getNetworkId(), trackerInfo.getAdUnitId());
                if (trackerInfo == null) {
                    return;
                }
                // String.valueOf turns a null field into the text "null", e.g. a missing unit name
                // is sent as unitname=null rather than omitted.
                Map<String, String> params = new HashMap<>();
                params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                params.put("type", String.valueOf(trackerInfo.getAdType()));
                params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                ILineItem lineItem = trackerInfo.getLineItem();
                // With no line item the method returns before reportEvent. The partly built map is
                // discarded and no w_ad_show is sent. The same holds in the other callbacks.
                if (lineItem == null) {
                    return;
                }
                params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                params.put("l_type", String.valueOf(lineItem.getAdType()));
                params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                params.put("l_unitname", String.valueOf(lineItem.getName()));

                // reportEvent checks privacy consent again. Even when initAds ran with force true,
                // no ad event is reported before the user agrees.
                reportEvent(context, "w_ad_show", params);
                LogUtil.info("charging", "w_ad_show : " + params);
            }

            @Override
            public void onAdRequest(TrackerInfo trackerInfo) {
                super.onAdRequest(trackerInfo);
                if (trackerInfo == null) {
                    return;
                }
                // Any exception while building the map is caught and the request is simply not
                // reported.
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                    params.put("type", String.valueOf(trackerInfo.getAdType()));
                    params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                    params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                    params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                    ILineItem lineItem = trackerInfo.getLineItem();
                    if (lineItem == null) {
                        return;
                    }
                    params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                    params.put("l_type", String.valueOf(lineItem.getAdType()));
                    params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                    params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                    params.put("l_unitname", String.valueOf(lineItem.getName()));

                    reportEvent(context, "w_ad_request", params);
                    LogUtil.info("charging", "w_ad_request : " + params);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(TrackerInfo trackerInfo) {
                super.onAdLoaded(trackerInfo);
                try {
                    // The load is recorded before the null check, so AdRecordManager receives
                    // every loaded callback, including one with null tracker info.
                    AdRecordManager.recordLoaded(trackerInfo);
                    if (trackerInfo == null) {
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                    params.put("type", String.valueOf(trackerInfo.getAdType()));
                    params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                    params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                    params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                    ILineItem lineItem = trackerInfo.getLineItem();
                    if (lineItem == null) {
                        return;
                    }
                    params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                    params.put("l_type", String.valueOf(lineItem.getAdType()));
                    params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                    params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                    params.put("l_unitname", String.valueOf(lineItem.getName()));

                    // A loaded ad is reported as w_ad_fill. The surrounding catch also covers
                    // failures from AdRecordManager above.
                    reportEvent(context, "w_ad_fill", params);
                    LogUtil.info("charging", "w_ad_fill : " + params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(TrackerInfo trackerInfo) {
                super.onAdFailedToLoad(trackerInfo);
                try {
                    // Load failures are only recorded. No event is reported for them.
                    AdRecordManager.recordLoadFailed(trackerInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShown(TrackerInfo trackerInfo) {
                super.onAdShown(trackerInfo);
                // This reports w_ad_imp, separate from the w_ad_show sent by onAdCallShow, and it
                // does not call AdEventManager.
                if (trackerInfo == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                params.put("type", String.valueOf(trackerInfo.getAdType()));
                params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                ILineItem lineItem = trackerInfo.getLineItem();
                if (lineItem == null) {
                    return;
                }
                params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                params.put("l_type", String.valueOf(lineItem.getAdType()));
                params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                params.put("l_unitname", String.valueOf(lineItem.getName()));


                reportEvent(context, "w_ad_imp", params);
                LogUtil.info("charging", "w_ad_imp : " + params);
            }

            @Override
            public void onAdClicked(TrackerInfo trackerInfo) {
                super.onAdClicked(trackerInfo);
                // The click goes to AdEventManager and then AdRecordManager before the map is
                // built. A failure in AdRecordManager is printed and the w_ad_click report still
                // goes ahead.
                AdEventManager.onAdClick(AdType.from(trackerInfo.getAdType()), trackerInfo.getNetworkId(), trackerInfo.getAdUnitId());
                try {
                    AdRecordManager.recordClick(trackerInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                params.put("type", String.valueOf(trackerInfo.getAdType()));
                params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                ILineItem lineItem = trackerInfo.getLineItem();
                if (lineItem == null) {
                    return;
                }
                params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                params.put("l_type", String.valueOf(lineItem.getAdType()));
                params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                params.put("l_unitname", String.valueOf(lineItem.getName()));


                reportEvent(context, "w_ad_click", params);
                LogUtil.info("charging", "w_ad_click : " + params);
            }

            @Override
            public void onAdClosed(TrackerInfo trackerInfo) {
                super.onAdClosed(trackerInfo);
                // Count closed rewarded videos
                if (trackerInfo.getLineItem() != null && trackerInfo.getLineItem().getAdType() == AdType.RewardedVideo) {
                    // Only closes whose line item is RewardedVideo are counted. The total under
                    // cash_withdraw_video_times starts from 0 when absent and goes up by one per
                    // close, e.g. 2 becomes 3.
                    int times = SpUtils.getInt("cash_withdraw_video_times", 0);
                    times++;
                    SpUtils.putInt("cash_withdraw_video_times", times);
                }
            }

            @Override
            public void onRewarded(TrackerInfo trackerInfo) {
                super.onRewarded(trackerInfo);
                if (trackerInfo == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("ecpm", String.valueOf(trackerInfo.geteCPM()));
                params.put("type", String.valueOf(trackerInfo.getAdType()));
                params.put("netid", String.valueOf(trackerInfo.getNetworkId()));
                params.put("unitid", String.valueOf(trackerInfo.getAdUnitId()));
                params.put("unitname", String.valueOf(trackerInfo.getAdUnitName()));
                ILineItem lineItem = trackerInfo.getLineItem();
                if (lineItem == null) {
                    return;
                }
                params.put("l_ecpm", String.valueOf(lineItem.getEcpm()));
                params.put("l_type", String.valueOf(lineItem.getAdType()));
                params.put("l_netid", String.valueOf(lineItem.getNetwork().getNetworkId()));
                params.put("l_unitid", String.valueOf(lineItem.getNetworkAdUnitId()));
                params.put("l_unitname", String.valueOf(lineItem.getName()));


                // Rewards are reported as w_ad_reward with the same fields as the other ad events.
                reportEvent(context, "w_ad_reward", params);
                LogUtil.info("charging", "w_ad_reward : " + params);
            }
        });
    }

    public static void initWxApi(Context context) {
        // The same app id is used to create the API and for every re-registration.
        String wxAppId = context.getString(R.string.wx_appid);
        // The API object is kept in the static App.wxApi, which is where other code reaches it
        // after this call.
        App.wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        App.wxApi.registerApp(wxAppId);
        // The app id is registered again whenever the refresh action is broadcast. The receiver is
        // registered on the passed context and is not stored anywhere.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                App.wxApi.registerApp(wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Report package MD5 and package name once
     */
    public static void reportMd5Package(Context context) {

        if (context == null) {
            return;
        }
        // The stored flag makes this a one-time report for as long as the value persists. It is
        // written before the two reports, so if they throw, a later call does not send them again.
        if (SpUtils.getBoolean("has_report_md5_package", false)) {
            return;
        }
        SpUtils.putBoolean("has_report_md5_package", true);

        // Both events pass null as the second argument, unlike the attribution events, which pass
        // a fixed label.
        StatReporter.getInstance().reportEventValue("app_md5sign", null, AppUtils.getSignatureMd5(context));
        StatReporter.getInstance().reportEventValue("app_package", null, context.getPackageName());
    }

    /**
     * Report a custom event through the project's StatReporter
     */
    public static void reportEvent(Context context, String key, Map<String, String> params) {
        // 协议没同意先不打点
        if (!PrivacyManager.getInstance(context).isAgreed()) {
            return;
        }
        // Report failures are caught and printed, so callers such as the tracker callbacks never
        // see them.
        try {
            StatReporter.getInstance().report(key, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initSdks calls this after AppsFlyer setup and before the ad and RichOX setup, whose
     * callbacks report through StatReporter.
     */
    public static void startStat() {
        StatReporter.getInstance().start();
    }

    /**
     * Initialize all required SDKs in one place
     */
    public static void initSdks(Context context) {
        // The order is fixed: TT ads, AppsFlyer, statistics, WeChat API, TorneRel ads without
        // force, RichOX, battery, Bugly, then the lock-screen service and the one-time package
        // report.
        initTtAds(context);
        initAppsFlyer(context);
        startStat();
        initWxApi(context);
        initAds(context, false);
        initRichOx(context);
        initBatteryReceiver(context);
        initBugly(context);
        try {
            // Starting the foreground service can throw. The exception is printed and the package
            // report below still runs.
            ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last and reports only on the first call that finds the stored flag unset.
        reportMd5Package(context);
    }
}
