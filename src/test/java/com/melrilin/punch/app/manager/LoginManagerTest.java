package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void startLogsTheDeviceIn() throws Exception {
        PrivacyManager.getInstance(RuntimeEnvironment.getApplication()).setAgreed(true);
        TestSupport.launchMain();
        // Starting the app logs the device in; user info appears once that is done.
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        UserInfo user = UserInfoHelper.getUserInfo();
        assertNotNull(user.userId);
        assertNotNull(user.deviceId);
        assertNotNull(UserInfoHelper.getCreateDate());

        // the same device logs in as the same user
        SpUtils.put("user_info", "");
        LoginManager.login(RuntimeEnvironment.getApplication(), null);
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        assertEquals(user.userId, UserInfoHelper.getUserId());
    }
}
