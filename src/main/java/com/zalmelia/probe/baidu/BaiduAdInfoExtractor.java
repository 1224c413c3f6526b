package com.zalmelia.probe.baidu;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads Baidu SDK ad objects by reflection and gives their JSON as an AdInfo; other ad objects
 * give null.
 */
public class BaiduAdInfoExtractor extends AdLoaderBase {

    public BaiduAdInfoExtractor(Context context) {
        super(context);
    }

    @Override
    public AdInfo parseNativeAd(Context context, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            try {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd != null) {
                    if (AdReflectUtils.isClassOf(networkAd,"com.baidu.mobad.feeds.XAdNativeResponse")) {
                        Object jsonInfo = AdReflectUtils.extractJsonInfo(networkAd);
                        if (jsonInfo != null) {
                            LogUtil.d("BDAdInfo","json info "+jsonInfo.toString());
                        }
                        return AdReflectUtils.buildAdInfo(context, networkAd, trackerInfo);
                    } else if (AdReflectUtils.isClassOf(networkAd,"android.widget.RelativeLayout")) {
                        // Walk the video ad view's fields down to the video response object
                        int childCount = ((RelativeLayout) networkAd).getChildCount();
                        for(int index = 0 ; index < childCount ; index++) {
                            View view = ((RelativeLayout) networkAd).getChildAt(index);
                            if (view instanceof RelativeLayout && view != null) {
                                Field field = AdReflectUtils.findFieldByType(view.getClass().getName(),"com.baidu.mobads.i.a");
                                if (field != null) {
                                    field.setAccessible(true);
                                    Object object = field.get(view);
                                    if (object != null) {
                                        Field field1 = AdReflectUtils.findFieldByType(object.getClass().getName(),"com.baidu.mobad.nativevideo.c");
                                        if (field1 != null) {
                                            field1.setAccessible(true);
                                            Object object1 = field1.get(object);
                                            if (object1 != null) {
                                                Field field2 = AdReflectUtils.findFieldByType(object1.getClass().getName(),"com.baidu.mobad.nativevideo.PatchVideoNative");
                                                if (field2 != null) {
                                                    field2.setAccessible(true);
                                                    Object object2 = field2.get(object1);
                                                    if (object2 != null) {
                                                        // The type looked up is the first interface that
                                                        // XAdVideoResponse implements. Class.forName throws
                                                        // when the SDK class is absent, and the catch below
                                                        // handles that.
                                                        Field field3 = AdReflectUtils.findFieldByType(object2.getClass().getName(),Class.forName("com.baidu.mobad.nativevideo.XAdVideoResponse").getInterfaces()[0].getName());
                                                        if (field3 != null) {
                                                            field3.setAccessible(true);
                                                            Object videoInfo = field3.get(object2);
                                                            if (videoInfo != null) {
                                                                Object jsonInfo = AdReflectUtils.extractJsonInfo(videoInfo);
                                                                if (jsonInfo != null) {
                                                                    LogUtil.d("BDAdInfo","json info "+jsonInfo.toString());
                                                                }
                                                                return AdReflectUtils.buildAdInfo(context, videoInfo, trackerInfo);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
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
                    String className = networkAd.getClass().getName();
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
                    String className = networkAd.getClass().getName();
                    if (AdReflectUtils.isClassOf(networkAd, "com.baidu.mobads.rewardvideo.RewardVideoAd")) {
                        Field field3 = AdReflectUtils.findFieldByType(className,"com.baidu.mobads.interfaces.IXNonLinearAdSlot");
                        if (field3 != null) {
                            field3.setAccessible(true);
                             Object infoObj = field3.get(networkAd);
                             if (infoObj != null) {
                                 Field field = AdReflectUtils.findFieldByType(infoObj.getClass().getName(),"com.baidu.mobads.interfaces.IXAdInstanceInfo");
                                 if (field != null) {
                                     field.setAccessible(true);
                                     Object object = field.get(infoObj);
                                     if (object != null) {
                                         Method method = AdReflectUtils.findMethod(object,"getOriginJsonObject",new Class[]{});
                                         if (method != null) {
                                             JSONObject jsonObject = (JSONObject) method.invoke(object);
                                             // The invoke result is not null-checked. A null JSON
                                             // object throws here and is caught below.
                                             LogUtil.d("BDAdInfo", "json info " + jsonObject.toString());
                                             return AdReflectUtils.parseAdInfo(context, jsonObject.toString(), trackerInfo);
                                         }
                                     }
                                 }
                             }
                        }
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
                    String className = networkAd.getClass().getName();
                    if (AdReflectUtils.isClassOf(networkAd, "com.baidu.mobads.SplashAd")) {
                        Field field3 = AdReflectUtils.findFieldByType(className,"com.baidu.mobads.interfaces.IXNonLinearAdSlot");
                        if (field3 != null) {
                            field3.setAccessible(true);
                             Object infoObj = field3.get(networkAd);
                             if (infoObj != null) {
                                 Field field = AdReflectUtils.findFieldByType(infoObj.getClass().getName(),"com.baidu.mobads.interfaces.IXAdInstanceInfo");
                                 if (field != null) {
                                     field.setAccessible(true);
                                     Object object = field.get(infoObj);
                                     if (object != null) {
                                         Method method = AdReflectUtils.findMethod(object,"getOriginJsonObject",new Class[]{});
                                         if (method != null) {
                                             JSONObject jsonObject = (JSONObject) method.invoke(object);
                                             LogUtil.d("BDAdInfo", "json info " + jsonObject.toString());
                                             return AdReflectUtils.parseAdInfo(context, jsonObject.toString(), trackerInfo);
                                         }
                                     }
                                 }
                             }
                        }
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
        return null;
    }

    public List<AdInfo> parseAdList(Context context, TrackerInfo trackerInfo) {
        try {
            List<AdInfo> infoList = new ArrayList<>();
            if (trackerInfo != null) {
                Object networkAd = trackerInfo.getAdContentInfo().getNetworkAd();
                if (networkAd instanceof List) {
                    List list = (List) networkAd;
                    LogUtil.d("BDAdInfo","the list size :"+list.size());
                    for(Object object : list) {
                        if (AdReflectUtils.isClassOf(object, "com.baidu.mobad.feeds.XAdNativeResponse")) {
                            infoList.add(AdReflectUtils.buildAdInfo(context, object, trackerInfo));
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

    @Override
    public AdInfo parseOtherAd(Context context, TrackerInfo trackerInfo) {
        return null;
    }
}
