package com.charge.get.gift.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.manager.WechatBinder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answers come here; an auth answer goes to WechatBinder.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an API, or when the SDK does not take the intent, no callback will arrive, so
        // the screen closes at once instead of staying open and empty.
        if (App.wxApi == null || !App.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest intent, so later reads see this answer and not the first
        // one.
        setIntent(intent);
        if (App.wxApi == null || !App.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth answers are forwarded; other answers, and every request in onReq, just close
        // the screen.
        if (resp instanceof SendAuth.Resp) {
            WechatBinder.onAuthResp(resp.errCode, ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
