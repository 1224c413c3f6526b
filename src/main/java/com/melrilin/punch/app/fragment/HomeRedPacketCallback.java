/*
 * Handles the reply to a home red packet claim: on success it retires the tapped packet, records
 * the claim in SharedPreferences and opens a coin dialog that offers to double the reward, and on
 * failure it shows a toast.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;

import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ToastUtils;

public class HomeRedPacketCallback extends WithdrawCallback<AwardResponse> {

    public final PunchFragment fragment;
    /**
     * Index into PunchFragment.homeRedpackIvs, 0 for the first packet and 1 for the second.
     */
    public final int position;
    /**
     * The same task id sent with the claim, reused as the key for the double request.
     */
    public final String taskId;

    public HomeRedPacketCallback(PunchFragment punchFragment, int index, String id) {
        fragment = punchFragment;
        position = index;
        taskId = id;
    }

    @Override
    public void onSuccess(AwardResponse awardResponse) {
        // The packet is hidden only inside this check, so it disappears when it still carries its
        // float animation.
        if (fragment.homeRedpackIvs[position].getAnimation() != null) {
            fragment.homeRedpackIvs[position].getAnimation().cancel();
            fragment.homeRedpackIvs[position].clearAnimation();
            fragment.homeRedpackIvs[position].setVisibility(View.GONE);
        }

        // The new timestamp restarts the wait in showHomeRedPackets, and the higher count shrinks
        // how many packets can still appear today.
        SpUtils.putLong("sp_home_red_award_timestamp", DateUtils.now());
        int redPacketCount = SpUtils.getInt("sp_has_get_home_red_count", 0);
        SpUtils.putInt("sp_has_get_home_red_count", redPacketCount + 1);

        GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(fragment.getActivity());
        dialog.setNativeAdUnit(AdUnitIds.INSTANCE.rewardDialogNative());
        dialog.setTitleText("限时红包");
        dialog.setMessageText("恭喜获得 %d 金币", awardResponse.reward.coin);
        dialog.setDoubleButton(AdUnitIds.INSTANCE.doubleCoinVideo(), "金币翻倍");
        dialog.setDoubleBadge("x2", true);
        // Doubling pairs the task returned by the server with the original task id.
        dialog.setActionListener(() -> fragment.doubleHomeRedPacket(awardResponse.task, taskId));
        dialog.showIn(fragment.getActivity());

        // These flags keep showHomeRedPacketTips from showing a claimed packet again.
        if (position == 0) {
            SpUtils.putBoolean("sp_first_home_red_award", true);
        }

        if (position == 1) {
            SpUtils.putBoolean("sp_second_home_red_award", true);
        }
        fragment.logHomeRedPacketStat(position);

    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.show(message + "  " + code);
    }

}
