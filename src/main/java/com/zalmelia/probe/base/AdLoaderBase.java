package com.zalmelia.probe.base;

import android.content.Context;

import com.zalmelia.probe.model.AdInfo;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

import java.util.List;

/**
 * 各广告平台的素材提取，每种广告类型一个方法；不认识的广告对象返回null
 */
public abstract class AdLoaderBase {

    public final Context context;

    public AdLoaderBase(Context context) {
        this.context = context;
    }

    public abstract AdInfo parseNativeAd(Context context, TrackerInfo trackerInfo);

    // 插屏和全屏视频
    public abstract AdInfo parseFullScreenAd(Context context, TrackerInfo trackerInfo);

    public abstract AdInfo parseRewardVideoAd(Context context, TrackerInfo trackerInfo);

    public abstract AdInfo parseSplashAd(Context context, TrackerInfo trackerInfo);

    // 模板广告（banner）
    public abstract AdInfo parseExpressAd(Context context, TrackerInfo trackerInfo);

    public abstract AdInfo parseOtherAd(Context context, TrackerInfo trackerInfo);

    // 网络广告对象是一组广告时
    public abstract List<AdInfo> parseAdList(Context context, TrackerInfo trackerInfo);
}
