package com.melrilin.punch.app.constant.adunit;

/**
 * Another name of the ad unit registry.
 */
public class AdUnitKeys {
    public static final AdUnitIds INSTANCE = AdUnitIds.INSTANCE;
}
