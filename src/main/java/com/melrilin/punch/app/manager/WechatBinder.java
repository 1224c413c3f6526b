package com.melrilin.punch.app.manager;

import androidx.fragment.app.Fragment;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

/**
 * Binds the user's WeChat: sends WeChat's auth request; WeChat answers through WXEntryActivity,
 * which hands the auth code here; the code is bound on the backend and the user saved.
 */
public class WechatBinder {

    public interface Callback {
        void onCancel(String tip);

        void onFail(String tip);

        void onTip(String tip);

        void onSuccess();
    }

    /**
     * One bind at a time. A new bind replaces the pending pair, so the earlier caller never hears
     * back.
     */
    private static Fragment pendingFragment;
    private static Callback pendingCallback;

    public static void bind(Fragment fragment, String from, Callback callback) {
        pendingFragment = fragment;
        pendingCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = from;
        // The request stays pending: WeChat's answer may still come through WXEntryActivity.
        if (App.wxApi == null || !App.wxApi.sendReq(req)) {
            // A null wxApi and a refused request are both reported as WeChat not being installed.
            callback.onTip("请先安装微信");
        }
    }

    public static void onAuthResp(int errCode, String code) {
        // The pending pair is cleared before anything else, so a second answer to the same request
        // is dropped.
        Callback callback = pendingCallback;
        Fragment fragment = pendingFragment;
        pendingCallback = null;
        pendingFragment = null;
        if (callback == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel("已取消微信授权");
            return;
        }
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            callback.onFail("微信授权失败");
            return;
        }
        Map<String, Object> params = CoinAwardManager.userParams();
        params.put("code", code);
        HttpClient.api(App.getContext(), "/user/bindWechat", params, UserInfo.class, new WithdrawCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                // The user is saved even when the fragment is gone; only the callback waits on
                // isAdded().
                UserInfoHelper.saveUserInfo(user);
                if (fragment.isAdded()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (fragment.isAdded()) {
                    // msg is the server's message, or the fixed network text for code -1.
                    callback.onFail(msg);
                }
            }
        });
    }
}
