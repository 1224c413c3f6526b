/*
 * Gson fills a maximum show count and two delay values from maxShowTimes, delayLeft_s and
 * delayRight_s.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class ShowDelayBean {
    @SerializedName(value = "maxShowTimes")
    public int maxShowTimes;
    @SerializedName(value = "delayLeft_s")
    public int delayLeftSeconds;
    @SerializedName(value = "delayRight_s")
    public int delayRightSeconds;
}
