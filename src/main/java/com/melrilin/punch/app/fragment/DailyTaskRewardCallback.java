/*
 * Handles the server reply to a daily-task coin claim started by TaskFragment.requestTaskReward.
 * On success it marks the task claimed on the fragment. It then shows a coin dialog with a native
 * ad and, when the task allows doubling, a reward-video button. That button's listener asks the
 * fragment to log and double the award, using the bid from this reply. On error it shows the
 * message as a toast.
 */
package com.melrilin.punch.app.fragment;

import com.melrilin.punch.app.acts.dailytask.model.DailyTask;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.WithdrawCallback;
import com.melrilin.punch.app.model.rest.AwardResponse;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

public class DailyTaskRewardCallback extends WithdrawCallback<AwardResponse> {

    private final TaskFragment fragment;
    private final DailyTask task;

    public DailyTaskRewardCallback(TaskFragment fragment, DailyTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onSuccess(AwardResponse record) {
        // Marking first refreshes the balance and the task list behind the dialog before it
        // appears.
        fragment.markTaskClaimed(task);

        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(fragment.getActivity(), "每日任务");
        dialog.setMessage("恭喜获得 %d 金币", task.getCoin());
        dialog.loadAd(AdUnitIds.INSTANCE.dialogNativeUnit());
        dialog.showAd(AdUnitIds.INSTANCE.dialogNativeUnit());

        if (task.isDoubleEnabled()) {
            dialog.setActionButton(AdUnitIds.INSTANCE.rewardVideoUnit(), "金币翻倍");
            dialog.setBadge("x2", true);
            dialog.setListener(new DoubleRewardListener(record));
        }
        dialog.show(fragment.getActivity());
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Codes -7 and -8 still mark the task claimed, so the list stops offering the claim; any
        // other code only shows the message with the code appended.
        if (errCode == -7 || errCode == -8) {
            ToastUtils.show(errMsg);
            fragment.markTaskClaimed(task);
        } else {
            ToastUtils.show(errMsg + "  " + errCode);
        }
    }

    private class DoubleRewardListener implements AwardCoinDarkDialog.Listener {
        private final AwardResponse record;

        public DoubleRewardListener(AwardResponse record) {
            this.record = record;
        }

        @Override
        public void onActionButtonClicked() {
            fragment.logTaskReward(task);
            // record.bid ties the doubling request to the award this listener was built for.
            fragment.doubleTaskReward(task, record.bid);
        }

        @Override
        public void onCloseButtonClicked() {

        }

        @Override
        public void onOpenAdClicked() {

        }
    }
}
