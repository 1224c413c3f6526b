/*
 * Gson reads the JSON keys open and id into two strings.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class OpenIdBean {
    @SerializedName(value = "open")
    public String openTarget;
    @SerializedName(value = "id")
    public String targetId;
}
