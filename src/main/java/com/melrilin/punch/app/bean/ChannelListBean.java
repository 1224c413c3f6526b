/*
 * Gson-mapped config holding a list of channel entries; each entry pairs channel names with a
 * close version number and a list of close scenes.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListBean {

    @SerializedName(value = "list")
    public List<ChannelItem> list;

    public class ChannelItem {
        @SerializedName(value = "channel")
        public List<String> channels;
        @SerializedName(value = "closeVersion")
        public int closeVersion;
        @SerializedName(value = "closeScene")
        public List<String> closeScenes;
    }
}
