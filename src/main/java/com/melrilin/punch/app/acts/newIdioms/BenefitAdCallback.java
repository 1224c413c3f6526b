package com.melrilin.punch.app.acts.newIdioms;

import com.melrilin.punch.app.manager.AdManager;

/**
 * <p>福利弹窗的激励视频关闭后提现</p>
 */
public class BenefitAdCallback extends AdManager.AdCallback {

    public GamePlayFragment fragment;

    public BenefitAdCallback(GamePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {
        // Withdrawal starts when the ad closes; no other ad callback is overridden here.
        super.onClosed();
        fragment.withdraw();
    }
}
