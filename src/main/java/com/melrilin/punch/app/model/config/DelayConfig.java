package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

public class DelayConfig {
    @SerializedName("is_open")
    public int isOpen;
    @SerializedName("delay")
    public long delay;
    @SerializedName("times")
    public int times;
}
