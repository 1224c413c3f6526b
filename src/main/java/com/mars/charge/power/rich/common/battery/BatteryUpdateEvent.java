package com.mars.charge.power.rich.common.battery;

/**
 * Posted on EventBus when the battery state (level or charging) was read again.
 */
public class BatteryUpdateEvent {
}
