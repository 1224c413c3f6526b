/*
 * Gson fills a new-mode switch plus two integer settings, an hour interval and a coin threshold,
 * from matching JSON keys.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class ModeConfigBean {
    @SerializedName(value = "enableNewMode")
    public boolean enableNewMode;
    @SerializedName(value = "hourInterval")
    public int hourInterval;
    @SerializedName(value = "coinThreshold")
    public int coinThreshold;
}
