package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Cloud config of the day-day cash entry; state 1 shows it.
 */
public class DailyCashConfig {
    /**
     * Any value but 1 hides the entry. A field missing from the config reads as 0.
     */
    @SerializedName("state")
    public int state;
}
