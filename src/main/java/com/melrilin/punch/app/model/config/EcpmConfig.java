package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

public class EcpmConfig {
    @SerializedName("ecpm")
    public float ecpm;
    @SerializedName("maxSplitTimes")
    public int maxSplitTimes;
}
