package com.mars.charge.power.rich.common.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds the last battery state read from the battery broadcasts (fed by BatteryInfoReceiver).
 * Events are posted only between requestUpdate() and release().
 */
public class BatteryManager {

    public static BatteryManager instance = new BatteryManager();

    public Context context;
    public boolean charging;
    public int batteryLevel;
    public boolean hasState;
    public boolean active;

    public static BatteryManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Reads an ACTION_BATTERY_CHANGED intent; returns true when the plug state changed since the
     * last reading (the first reading is no change).
     */
    public boolean update(Intent intent) {
        int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Scales the level to a percentage: level 45 with scale 50 gives 90. A missing level
            // or a non-positive scale keeps the last value.
            batteryLevel = level * 100 / scale;
        }
        int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
        // Either a reported plug source or a charging status alone is enough to count as charging.
        boolean plugged = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) != 0
                || status == android.os.BatteryManager.BATTERY_STATUS_CHARGING;
        // hasState keeps the first reading from counting as a plug change.
        boolean changed = hasState && plugged != charging;
        charging = plugged;
        hasState = true;
        return changed;
    }

    /**
     * Re-reads the sticky battery broadcast and posts a BatteryUpdateEvent; events flow again
     * after a release().
     */
    public void requestUpdate() {
        active = true;
        if (context != null) {
            // Registering a null receiver only returns the sticky broadcast, so there is nothing
            // to unregister.
            Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                update(sticky);
            }
        }
        // Posted even without a context or a sticky broadcast; listeners then read the previous
        // values.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BatteryUpdateEvent());
    }

    public void release() {
        active = false;
    }
}
