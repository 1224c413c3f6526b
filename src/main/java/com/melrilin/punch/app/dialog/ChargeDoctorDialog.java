package com.melrilin.punch.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.charge.get.gift.R;
import com.mars.charge.power.rich.common.battery.BatteryManager;

/**
 * Shown when a charger is plugged in or pulled out, with the battery state of that moment.
 */
public class ChargeDoctorDialog extends Dialog {
    public TextView titleTv;
    public TextView messageTv;

    public ChargeDoctorDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity, R.style.dialogNoBg);
        setContentView(R.layout.dialog_charge_doctor_layout);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        titleTv = findViewById(R.id.charge_doctor_title);
        messageTv = findViewById(R.id.charge_doctor_message);
        findViewById(R.id.charge_doctor_button).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns without showing for a null or finishing activity. Otherwise the text is filled just
     * before show, so it reflects the battery at that moment.
     */
    public void showIn(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        refreshIn(activity);
        show();
    }

    /**
     * The title is chosen by isCharging at call time, not by which event opened the dialog.
     */
    public void refreshIn(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BatteryManager batteryManager = BatteryManager.getInstance();
        int level = batteryManager.getBatteryLevel();
        if (batteryManager.isCharging()) {
            titleTv.setText("充电已连接");
            messageTv.setText("当前电量 " + level + "%\n充电中持续赚金币，记得回来领取哦");
        } else {
            titleTv.setText("充电已断开");
            messageTv.setText("当前电量 " + level + "%\n插上充电器即可继续赚金币");
        }
    }
}
