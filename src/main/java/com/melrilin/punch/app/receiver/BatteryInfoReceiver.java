package com.melrilin.punch.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mars.charge.power.rich.common.battery.BatteryManager;
import com.mars.charge.power.rich.common.battery.BatteryPlugEvent;
import com.mars.charge.power.rich.common.battery.BatteryUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Feeds BatteryManager from the battery broadcasts and posts the battery events on EventBus.
 */
public class BatteryInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryManager batteryManager = BatteryManager.getInstance();
        boolean plugChanged = false;
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Only ACTION_BATTERY_CHANGED feeds the manager. update's result tells whether the
            // plug state changed.
            plugChanged = batteryManager.update(intent);
        }
        // While the manager is not active no event is posted, though its data has already been
        // updated.
        if (!batteryManager.active) {
            return;
        }
        // Every broadcast that gets here posts an update. A plug event follows only on a change.
        EventBus.getDefault().post(new BatteryUpdateEvent());
        if (plugChanged) {
            EventBus.getDefault().post(new BatteryPlugEvent());
        }
    }
}
