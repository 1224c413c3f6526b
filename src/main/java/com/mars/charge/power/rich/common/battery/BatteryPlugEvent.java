package com.mars.charge.power.rich.common.battery;

/**
 * Posted on EventBus when a charger was plugged in or pulled out.
 */
public class BatteryPlugEvent {
}
