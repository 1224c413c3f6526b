/*
 * Gson fills an enable flag, five integer settings and a text content from snake_case JSON keys,
 * and toString prints every one of them.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class WifiDisconnectPolicy {

    /**
     * The JSON key is enable while the field is enabled, and toString labels it enable, matching
     * the JSON.
     */
    @SerializedName(value = "enable")
    public boolean enabled;
    @SerializedName(value = "max_pop")
    public int maxPop;
    @SerializedName(value = "interval")
    public int interval;
    @SerializedName(value = "active_interval")
    public int activeInterval;
    @SerializedName(value = "auto_in")
    public int autoIn;
    @SerializedName(value = "close_delay")
    public int closeDelay;
    @SerializedName(value = "content")
    public String content;

    @Override
    public String toString() {
        return "WifiDisconnectPolicy{" +
                "enable=" + enabled +
                ", maxPop=" + maxPop +
                ", interval=" + interval +
                ", activeInterval=" + activeInterval +
                ", autoIn=" + autoIn +
                ", closeDelay=" + closeDelay +
                ", content='" + content + '\'' +
                '}';
    }
}
