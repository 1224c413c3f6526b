package com.melrilin.punch.app.model.rest.obj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.melrilin.punch.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    private static String createDate() {
        return UserInfoHelper.getCreateDateString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
    }

    private static void saveUser(String createDate) {
        UserInfo user = new UserInfo();
        user.userId = "100001";
        user.createDate = createDate;
        UserInfoHelper.saveUserInfo(user);
    }

    @Test
    public void createDateComesFromUserElseInstallTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long installed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2023-05-06 07:08:09").getTime();
        // Pins the install time used as the fallback date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = installed;
        // Drops the stored install time so the fallback is read from the package info.
        SpUtils.prefs().edit().remove("install_time").commit();

        assertEquals("2023-05-06 07:08:09", createDate());
        saveUser("2024-01-02 03:04:05");
        assertEquals("2024-01-02 03:04:05", createDate());
        // A date without a time gets 00:00:00. An empty or unparseable date falls back to the
        // install time.
        saveUser("2024-01-02");
        assertEquals("2024-01-02 00:00:00", createDate());
        saveUser("");
        assertEquals("2023-05-06 07:08:09", createDate());
        saveUser("soon");
        assertEquals("2023-05-06 07:08:09", createDate());
    }
}
