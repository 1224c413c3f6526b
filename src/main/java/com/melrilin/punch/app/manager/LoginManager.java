package com.melrilin.punch.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.melrilin.punch.app.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Logs the device in on the backend when no user is stored, then runs onDone (if any) on the main
 * thread, also when the login fails, so the start goes on without a user.
 */
public class LoginManager {

    /**
     * With a user already stored, no request is made, but onDone still runs on the main thread.
     */
    public static void login(Context context, Runnable onDone) {
        // Keeps the application context, since it outlives the request.
        Context app = context.getApplicationContext();
        if (UserInfoHelper.getUserInfo() != null) {
            done(onDone);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", getDeviceId(app));
        HttpClient.api(app, "/user/login", params, UserInfo.class, new WithdrawCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                UserInfoHelper.saveUserInfo(user);
                // Runs only after a successful login, once the user is saved.
                AppInitializer.initRichOx(app);
                done(onDone);
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is swallowed and no user is stored, so the next call tries the login
                // again.
                done(onDone);
            }
        });
    }

    private static void done(Runnable onDone) {
        if (onDone != null) {
            // Always posted, even from the main thread, so onDone runs after the caller returns.
            new Handler(Looper.getMainLooper()).post(onDone);
        }
    }

    // ANDROID_ID, else an id made once and kept
    private static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // Storing the made id lets later calls without ANDROID_ID reuse it.
                SpUtils.putString("device_id", id);
            }
        }
        return id;
    }
}
