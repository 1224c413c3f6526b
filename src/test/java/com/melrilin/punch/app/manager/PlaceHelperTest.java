package com.melrilin.punch.app.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.cyriria.cloudmatch.CloudMatch;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.outscene.XMActivity;
import com.melrilin.punch.app.utils.HashUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlaceHelperTest {

    @Test
    public void placeImageEntersAndLogsWithHashedDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission the device id can't be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The time suffix makes the IMEI unique, so the search below can't match a log left by an
        // earlier run.
        String imei = "86" + System.nanoTime();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        TestSupport.backend();
        XMActivity activity = Robolectric.buildActivity(XMActivity.class).setup().get();

        PlaceHelper.loadPlaceImage(activity, new ImageView(activity));
        // The log is found by the hashed id, the form in which it is sent.
        String hashed = HashUtils.hash(imei);
        assertTrue(TestSupport.await(() -> TestSupport.backend().getPlaceLogs().stream().anyMatch(l -> l.contains(hashed))));
        String log = TestSupport.backend().getPlaceLogs().stream().filter(l -> l.contains(hashed)).findFirst().get();
        // The entry for this image carries logsType 1.
        assertEquals(1, new JSONObject(log).getInt("logsType"));
    }

    @Test
    public void entranceFollowsCloudPolicy() throws Exception {
        File file = File.createTempFile("cloud", ".json");
        // CloudMatch reads its policy from the file named by this property. It is cleared in
        // finally so other tests don't see it.
        System.setProperty(CloudMatch.FILE_PROPERTY, file.getPath());
        try {
            // The entrance opens only with open "enable" and id "XM", and not when
            // enable_act_policy is "false". An empty policy keeps it closed.
            write(file, "{}");
            assertFalse(PlaceHelper.isEntranceEnabled());
            write(file, policy("enable", "XM"));
            assertTrue(PlaceHelper.isEntranceEnabled());
            // substring(1) drops the opening brace, so the extra key is spliced into the same JSON
            // object.
            write(file, "{\"enable_act_policy\":\"false\"," + policy("enable", "XM").substring(1));
            assertFalse(PlaceHelper.isEntranceEnabled());
            write(file, policy("enable", "RX"));
            assertFalse(PlaceHelper.isEntranceEnabled());
            write(file, policy("disable", "XM"));
            assertFalse(PlaceHelper.isEntranceEnabled());
        } finally {
            System.clearProperty(CloudMatch.FILE_PROPERTY);
            file.delete();
        }
    }

    private static String policy(String open, String id) {
        return "{\"main_act_entrance_policy\":{\"open\":\"" + open + "\",\"id\":\"" + id + "\"}}";
    }

    private static void write(File file, String json) throws Exception {
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
