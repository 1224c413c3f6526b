package com.melrilin.punch.app.model.config;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TriggerConfigV2 {
    @SerializedName("trigger_interval")
    public int triggerInterval;
    @SerializedName("disable_cites")
    public List<String> disableCites;
    @SerializedName("is_use_real_calculate")
    public boolean useRealCalculate;
    @SerializedName("items")
    public List<JsonObject> items;
}
