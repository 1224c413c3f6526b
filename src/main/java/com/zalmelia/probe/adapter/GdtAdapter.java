/*
 * Turns the ad object carried by a TrackerInfo into an AdInfo, with one parse method per ad
 * format. Each method reads the object from tracker.getAdContentInfo().getNetworkAd(), tests it
 * against one or more fully qualified class names through AdReflectUtils, and passes a match to
 * AdReflectUtils.buildAdInfo together with the context and tracker. A null tracker, a null ad
 * object, an unlisted type or any exception on the way gives null. parseAdList applies the native
 * checks to every element of a list-valued ad object and gathers the results.
 */
package com.zalmelia.probe.adapter;

import android.content.Context;

import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通广告信息的解析，按广告对象的类型区分
 */
public class GdtAdapter extends AdLoaderBase {

    public GdtAdapter(Context context) {
        super(context);
    }

    /**
     * Accepts only objects matching the banner class name; any other format passed here, such as a
     * splash object, returns null rather than being built.
     */
    @Override
    public AdInfo parseExpressAd(Context context, TrackerInfo tracker) {
        //banner对应的类是UnifiedBannerView
        try {
            if (tracker != null) {
                // getAdContentInfo() is used without a null check, so a tracker without content
                // info throws inside the try and the method returns null.
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null
                        && AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.banner2.UnifiedBannerView")) {
                    return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The three accepted types are checked in turn and each match is built the same way, so the
     * chain only decides which objects are accepted, not how they are converted.
     */
    @Override
    public AdInfo parseNativeAd(Context context, TrackerInfo tracker) {
        /*
         * 1.类型为NativeUnifiedADData
         * 2.类型为NativeExpressADView
         * 3.类型为NativeExpressADData2
         * */
        try {
            if (tracker != null) {
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isImplementationOf(networkAd, "com.qq.e.ads.nativ.NativeUnifiedADData")) {
                        //nativePattern1
                        return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                    } else if (AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.nativ.NativeExpressADView")) {
                        //nativePattern2
                        return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                    } else if (AdReflectUtils.isImplementationOf(networkAd, "com.qq.e.ads.nativ.express2.NativeExpressADData2")) {
                        //nativePattern3
                        return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only an object matching the interstitial class name is built; other objects fall through to
     * null.
     */
    @Override
    public AdInfo parseFullScreenAd(Context context, TrackerInfo tracker) {
        /**
         * 1.类型为UnifiedInterstitialAD
         * */
        try {
            if (tracker != null) {
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null
                        && AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {
                    return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as the other single-object parsers, restricted to the splash class name.
     */
    @Override
    public AdInfo parseSplashAd(Context context, TrackerInfo tracker) {
        /**
         * 1.类型为SplashAD
         * */
        try {
            if (tracker != null) {
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null
                        && AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.splash.SplashAD")) {
                    return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two reward video class names are accepted, checked in order; both are built identically.
     */
    @Override
    public AdInfo parseRewardVideoAd(Context context, TrackerInfo tracker) {
        /**
         * 1.类型为RewardVideoAD
         * 2.类型为ExpressRewardVideoAD
         * */
        try {
            if (tracker != null) {
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.rewardvideo.RewardVideoAD")) {
                        //rewardPattern1
                        return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                    } else if (AdReflectUtils.isClassOf(networkAd, "com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD")) {
                        //rewardPattern2
                        return AdReflectUtils.buildAdInfo(context, networkAd, tracker);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a batch of native ads with the same type order as parseNativeAd, adding one entry per
     * recognised element and skipping the rest.
     */
    public List<AdInfo> parseAdList(Context context, TrackerInfo tracker) {
        /*
         * 1.类型为NativeUnifiedADData
         * 2.类型为NativeExpressADView
         * 3.类型为NativeExpressADData2
         * */
        List<AdInfo> list = null;
        // list stays null until the loop finishes, so an exception from any element discards the
        // entries already built and the method returns null instead of a partial list.
        try {
            List<AdInfo> infoList = new ArrayList<>();
            if (tracker != null) {
                Object networkAd = tracker.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    // A single ad object that is not a List is not examined here; it yields an
                    // empty list, not null.
                    if (networkAd instanceof List) {
                        List<Object> gdtList = (List<Object>) networkAd;
                        LogUtil.d("YAdInfo", "the list size :" + gdtList.size());
                        // Elements matching none of the three names are skipped, so the result can
                        // be shorter than the input, e.g. three elements with one unknown give two
                        // entries.
                        for (Object gdt : gdtList) {
                            gdt.getClass().getName();
                            if (AdReflectUtils.isImplementationOf(gdt, "com.qq.e.ads.nativ.NativeUnifiedADData")) {
                                //nativePattern1
                                infoList.add(AdReflectUtils.buildAdInfo(context, gdt, tracker));
                            } else if (AdReflectUtils.isClassOf(gdt, "com.qq.e.ads.nativ.NativeExpressADView")) {
                                //nativePattern2
                                infoList.add(AdReflectUtils.buildAdInfo(context, gdt, tracker));
                            } else if (AdReflectUtils.isImplementationOf(gdt, "com.qq.e.ads.nativ.express2.NativeExpressADData2")) {
                                //nativePattern3
                                infoList.add(AdReflectUtils.buildAdInfo(context, gdt, tracker));
                            }
                        }
                    }
                    // Reached for every non-null ad object, so null is returned only for a null
                    // tracker, a null ad object or an exception.
                    list = infoList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * No further format is handled for this network; every call returns null.
     */
    @Override
    public AdInfo parseOtherAd(Context context, TrackerInfo tracker) {
        return null;
    }
}
