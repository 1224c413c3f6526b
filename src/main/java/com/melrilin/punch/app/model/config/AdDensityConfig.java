package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

public class AdDensityConfig {
    @SerializedName("ad_density_for_news_list")
    public int newsListDensity;

    @SerializedName("ad_density_for_videos_list")
    public int videosListDensity;

    @SerializedName("ad_density_for_video_play")
    public int videoPlayDensity;
}
