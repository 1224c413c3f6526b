package com.melrilin.punch.app.acts.newIdioms;

import com.melrilin.punch.app.utils.ActionUtils;

/**
 * <p>答题页红包点击：走提现前的激励视频</p>
 */
public class RedPacketClickTask extends ActionUtils.ActionTask {

    public GamePlayFragment fragment;

    public RedPacketClickTask(GamePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRun() {
        // The base onRun runs first, then the fragment's rewarded ad, ahead of withdrawal.
        super.onRun();
        fragment.tryWithdrawAd();
    }
}
