package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.charge.get.gift.wxapi.WXEntryActivity;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.fragment.MineFragment;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatBinderTest {
    Application app = RuntimeEnvironment.getApplication();
    MineFragment mine;

    @Before
    public void mineTab() throws Exception {
        PrivacyManager.getInstance(app).setAgreed(true);
        MainActivity activity = TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));
        // Fragment 2 is the mine tab, which starts the binding.
        mine = (MineFragment) activity.getSupportFragmentManager().getFragments().get(2);
    }

    // WeChat's answer, sent to the app's WXEntryActivity the way the SDK's MMessageActV2 sends it
    void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "mine";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // This token marks the bundle as a WeChat message for the receiving activity.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The sender is identified by the app's own WeChat app id.
        args.content = "weixin://sendresp?appid=" + app.getString(com.charge.get.gift.R.string.wx_appid);
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // send only records the start, so the test builds WXEntryActivity itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry activity passes the answer on and closes itself at once.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatAnswerBindsTheUser() throws Exception {
        mine.bindWechat();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "auth_code_" + UserInfoHelper.getUserId());
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo().wechatId != null));
        UserInfo user = UserInfoHelper.getUserInfo();
        assertTrue(user.nickName.startsWith("微信用户"));
        assertNotNull(user.avatarUrl);
        // Once bound, the bind entry on the mine tab is hidden.
        assertEquals(View.GONE, mine.mineBindWechatTv.getVisibility());
    }

    @Test
    public void cancelledAnswerReachesOnCancel() throws Exception {
        mine.bindWechat();
        // A cancelled answer has no code; the user stays unbound and only a toast is shown.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        TestSupport.run(100);
        assertEquals("已取消微信授权", ShadowToast.getTextOfLatestToast());
        assertEquals(null, UserInfoHelper.getUserInfo().wechatId);
    }
}
