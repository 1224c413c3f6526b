/*
 * Gson reads a version code and an enable flag into this pair.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class VersionSwitchBean {

    @SerializedName(value = "versionCode")
    public int versionCode;

    @SerializedName(value = "enable")
    public boolean enabled;

}
