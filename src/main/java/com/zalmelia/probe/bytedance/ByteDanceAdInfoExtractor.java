package com.zalmelia.probe.bytedance;

import android.content.Context;

import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps ByteDance SDK ad objects to AdInfo through AdReflectUtils.buildAdInfo. Type checks use
 * class names, so the SDK need not be on the compile classpath.
 */
public class ByteDanceAdInfoExtractor extends AdLoaderBase {


    public ByteDanceAdInfoExtractor(Context context) {
        super(context);
    }

    @Override
    public AdInfo parseNativeAd(Context context, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    // TTNativeExpressAd is accepted here and also by parseFullScreenAd and
                    // parseExpressAd. The result for it depends only on buildAdInfo, not on which
                    // parser is called.
                    if (AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTNativeAd") || AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdInfo parseFullScreenAd(Context context, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    // A full-screen slot may hold either an express ad or a TTFullScreenVideoAd.
                    if (AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTNativeExpressAd") || AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTFullScreenVideoAd")) {
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdInfo parseRewardVideoAd(Context context, TrackerInfo trackerInfo) {


        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTRewardVideoAd")) {
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdInfo parseSplashAd(Context context, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTSplashAd")) {
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdInfo parseExpressAd(Context context, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isInstanceOf(networkAd, "com.bytedance.sdk.openadsdk.TTNativeExpressAd")) {
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AdInfo parseOtherAd(Context context, TrackerInfo trackerInfo) {
        return null;
    }

    /**
     * Returns null when there is no tracker info or the network ad is not a matching list, and
     * also on any exception. A matching list with no recognised ads gives an empty list.
     */
    public List<AdInfo> parseAdList(Context context, TrackerInfo trackerInfo) {
        try {
            List<AdInfo> infoList = new ArrayList<>();
            if (trackerInfo != null) {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd instanceof List) {
                    List list = (List) networkAd;
                    LogUtil.d("CAdInfo","the list size :"+list.size());
                    for(Object object : list) {
                        if (AdReflectUtils.isInstanceOf(object,"com.bytedance.sdk.openadsdk.TTNativeAd") ||
                                AdReflectUtils.isInstanceOf(object,"com.bytedance.sdk.openadsdk.TTNativeExpressAd")
                        ) {
                            AdInfo  info = AdReflectUtils.buildAdInfo(context,object,trackerInfo);
                            // Items that buildAdInfo cannot turn into an AdInfo are skipped, so
                            // the result may be shorter than the list.
                            if (info != null) {
                                infoList.add(info);
                            }
                        }
                    }
                    return infoList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
