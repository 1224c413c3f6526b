/*
 * Gson maps the enter_fl_dialog JSON array into a list of items, each holding an integer open rate
 * and a times count.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterDialogBean {

    @SerializedName(value = "enter_fl_dialog")
    public List<EnterDialogItem> enterFlDialogs;

    public class EnterDialogItem {
        @SerializedName(value = "open_rate")
        public int openRate;
        @SerializedName(value = "times")
        public int times;
    }

}
