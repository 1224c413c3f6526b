package com.melrilin.punch.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melrilin.punch.app.utils.HashUtils;
import com.melrilin.punch.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * The trailing space keeps a name from also matching longer event names that begin with it.
     */
    private static List<String> events(String name) {
        return ShadowLog.getLogsForTag("StatReporter").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("event=" + name + " ")).collect(Collectors.toList());
    }

    // the listener initAppsFlyer handed to AppsFlyer at the start
    private static AppsFlyerConversionListener registeredListener() throws Exception {
        // Takes the first field declared exactly as AppsFlyerConversionListener; get(null) works
        // only if that field is static.
        for (Field f : AppsFlyerLib.getInstance().getClass().getDeclaredFields()) {
            if (f.getType() == AppsFlyerConversionListener.class) {
                f.setAccessible(true);
                return (AppsFlyerConversionListener) f.get(null);
            }
        }
        throw new AssertionError("no conversion listener");
    }

    private static Map<String, Object> conversion(String status, String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("af_status", status);
        map.put("media_source", source);
        return map;
    }

    @Test
    public void attributionIsReportedOnlyWhenItChanges() throws Exception {
        AppsFlyerConversionListener listener = registeredListener();
        // Case alone is not a change, since values are stored lowercased; empty, null or missing
        // values neither report nor overwrite the stored values.
        listener.onConversionDataSuccess(conversion("Organic", "FB_Ads"));
        listener.onConversionDataSuccess(conversion("ORGANIC", "fb_ads"));
        listener.onConversionDataSuccess(conversion("", null));
        listener.onConversionDataSuccess(new HashMap<>());
        assertEquals(1, events("af_status").size());
        assertEquals(1, events("af_media_source").size());
        assertEquals("organic", SpUtils.getString("sp_af_status", null));
        assertEquals("fb_ads", SpUtils.getString("sp_media_source", null));

        // Only the status changes here, so only af_status gets a second event.
        listener.onConversionDataSuccess(conversion("Non-organic", "fb_ads"));
        List<String> status = events("af_status");
        assertEquals(2, status.size());
        assertTrue(status.get(1).contains("value=non-organic"));
        assertEquals(1, events("af_media_source").size());
    }

    /**
     * App start has already reported once. Clearing the flag allows exactly one more report, so
     * the second call adds nothing.
     */
    @Test
    public void md5AndPackageAreReportedOncePerInstall() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, events("app_md5sign").size());
        assertEquals(1, events("app_package").size());
        assertTrue(events("app_package").get(0).contains("value=" + app.getPackageName()));

        // A known signature lets the expected md5 be computed from its bytes.
        Signature signature = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        SpUtils.putBoolean("has_report_md5_package", false);
        AppInitializer.reportMd5Package(app);
        AppInitializer.reportMd5Package(app);
        List<String> md5 = events("app_md5sign");
        assertEquals(2, md5.size());
        assertTrue(md5.get(1).contains("value=" + HashUtils.md5(signature.toByteArray())));
        assertEquals(2, events("app_package").size());
    }

    @Test
    public void localChannelStartsTtWithItsOwnAppId() {
        // TTAdSdk.config holds the configuration the app started the SDK with.
        assertEquals("YOUR_TT_TEST_APP_ID", TTAdSdk.config.appId);
    }
}
