package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

public class ChannelVersionConfig {
    @SerializedName("oppo")
    public ChannelVersionInfo oppo;
    @SerializedName("vivo")
    public ChannelVersionInfo vivo;
    @SerializedName("xiaomi")
    public ChannelVersionInfo xiaomi;
    @SerializedName("huawei")
    public ChannelVersionInfo huawei;
    @SerializedName("yingyongbao")
    public ChannelVersionInfo yingyongbao;

    public static class ChannelVersionInfo {
        @SerializedName("ver")
        public int version;
        @SerializedName("to")
        public String targetUrl;
    }
}
