/*
 * Pulls the raw JSON of a Kuaishou ad response out of Kuaishou SDK ad objects by reflection and
 * turns it into an AdInfo. Each parse method takes the network ad from the TrackerInfo and checks
 * that it implements the expected Kuaishou interface. It then reads a field found by its declared
 * type, reads the mOriginJString string from the template behind it, and passes that string to
 * AdReflectUtils.parseAdInfo. Express and other ad types yield null. parseAdList does the
 * native-style lookup for each element of a list of ads.
 */
package com.zalmelia.probe.kuaishou;

import android.content.Context;

import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the raw ad response JSON out of Kuaishou SDK ad objects via reflection.
 */
public class KuaishouTracker extends AdLoaderBase {

    /**
     * Only hands the context to AdLoaderBase; this class keeps no state of its own.
     */
    public KuaishouTracker(Context context) {
        super(context);
    }

    /**
     * Express (banner) ads are not tracked by this class. Native-style Kuaishou ads go through
     * parseNativeAd or parseAdList.
     */
    @Override
    public AdInfo parseExpressAd(Context context, TrackerInfo info) {
        return null;
    }

    @Override
    public AdInfo parseNativeAd(Context context, TrackerInfo info) {
        // Everything sits inside the try, so any reflection, cast or null failure prints a stack
        // trace and ends in the null at the bottom instead of propagating.
        try {
            if (info == null) return null;

            Object kuaishouFeedObj = info.getAdContentInfo().getNetworkAd();
            if (kuaishouFeedObj == null) return null;

            String fullName = kuaishouFeedObj.getClass().getName();
            // Accepts native, feed or draw ads. Interface names are passed as strings, so no
            // Kuaishou type is referenced at compile time.
            if (!(AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsNativeAd")
                    || AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsFeedAd") || AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsDrawAd")))
                return null;

            // The field is located by its declared type rather than by name, searching the
            // concrete class named by fullName.
            Field data = AdReflectUtils.findFieldByType(fullName, "com.kwad.sdk.core.response.model.AdTemplate");
            if (data == null) return null;
            // Without setAccessible, a non-public field makes get throw IllegalAccessException,
            // which the catch turns into null.
            data.setAccessible(true);
            Object dataValue = data.get(kuaishouFeedObj);
            if (dataValue == null) return null;

            // mOriginJString on the template object holds the ad response JSON that parseAdInfo
            // consumes.
            Field jsonResponse = AdReflectUtils.findField(dataValue.getClass(), "mOriginJString");
            if (jsonResponse == null) return null;
            jsonResponse.setAccessible(true);
            // If the field holds a non-String value, this cast throws ClassCastException and the
            // method returns null through the catch.
            String jsonResponseValue = (String) jsonResponse.get(dataValue);
            AdInfo ui = AdReflectUtils.parseAdInfo(context, jsonResponseValue, info);
            LogUtil.d("KAdInfo", "track info "+ ui.getData().toString());
            return ui;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Other ad types are not tracked, so this always returns null.
     */
    @Override
    public AdInfo parseOtherAd(Context context, TrackerInfo info) {
        return null;
    }

    /**
     * Same lookup chain as parseNativeAd, but only for objects implementing KsFullScreenVideoAd.
     */
    @Override
    public AdInfo parseFullScreenAd(Context context, TrackerInfo info) {
        try {
            if (info == null) return null;

            Object kuaishouFeedObj = info.getAdContentInfo().getNetworkAd();
            if (kuaishouFeedObj == null) return null;

            String fullName = kuaishouFeedObj.getClass().getName();
            if (!AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsFullScreenVideoAd"))
                return null;

            Field data = AdReflectUtils.findFieldByType(fullName, "com.kwad.sdk.core.response.model.AdTemplate");
            if (data == null) return null;
            data.setAccessible(true);
            Object dataValue = data.get(kuaishouFeedObj);
            if (dataValue == null) return null;

            Field jsonResponse = AdReflectUtils.findField(dataValue.getClass(), "mOriginJString");
            if (jsonResponse == null) return null;
            jsonResponse.setAccessible(true);
            String jsonResponseValue = (String) jsonResponse.get(dataValue);
            AdInfo ui = AdReflectUtils.parseAdInfo(context, jsonResponseValue, info);
            LogUtil.d("KAdInfo","track info "+ ui.getData().toString());
            return ui;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup chain as parseNativeAd, but only for objects implementing KsRewardVideoAd.
     */
    @Override
    public AdInfo parseRewardVideoAd(Context context, TrackerInfo info) {
        try {
            if (info == null) return null;

            Object kuaishouFeedObj = info.getAdContentInfo().getNetworkAd();
            if (kuaishouFeedObj == null) return null;

            String fullName = kuaishouFeedObj.getClass().getName();
            if (!AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsRewardVideoAd"))
                return null;

            Field data = AdReflectUtils.findFieldByType(fullName, "com.kwad.sdk.core.response.model.AdTemplate");
            if (data == null) return null;
            data.setAccessible(true);
            Object dataValue = data.get(kuaishouFeedObj);
            if (dataValue == null) return null;

            Field jsonResponse = AdReflectUtils.findField(dataValue.getClass(), "mOriginJString");
            if (jsonResponse == null) return null;
            jsonResponse.setAccessible(true);
            String jsonResponseValue = (String) jsonResponse.get(dataValue);
            AdInfo ui = AdReflectUtils.parseAdInfo(context, jsonResponseValue, info);
            LogUtil.d("KAdInfo", "track info " + ui.getData().toString());
            return ui;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splash ads take one more step: the ad holds an AdResultData whose adTemplateList contains
     * the AdTemplate objects that carry the JSON.
     */
    @Override
    public AdInfo parseSplashAd(Context context, TrackerInfo info) {
        try {
            if (info == null) return null;

            Object kuaishouFeedObj = info.getAdContentInfo().getNetworkAd();
            if (kuaishouFeedObj == null) return null;

            String fullName = kuaishouFeedObj.getClass().getName();
            if (!AdReflectUtils.isImplementationOf(kuaishouFeedObj, "com.kwad.sdk.api.KsSplashScreenAd"))
                return null;

            // Looks for a field of type AdResultData instead of AdTemplate, unlike the other parse
            // methods.
            Field data = AdReflectUtils.findFieldByType(fullName, "com.kwad.sdk.core.response.model.AdResultData");
            if (data == null) return null;
            data.setAccessible(true);
            Object dataValue = data.get(kuaishouFeedObj);
            if (dataValue == null) return null;

            Field templates = AdReflectUtils.findField(dataValue.getClass(), "adTemplateList");
            if (templates == null) return null;
            templates.setAccessible(true);
            Object list = templates.get(dataValue);
            if (list == null) return null;

            // A non-List value in adTemplateList ends the lookup rather than risking a cast
            // failure.
            if (!(list instanceof List))
                return null;

            // Only the first template is read. On an empty list, get(0) throws
            // IndexOutOfBoundsException, which the catch turns into null.
            Object template = ((List) list).get(0);
            // isInstanceOf is used here rather than isImplementationOf because AdTemplate is
            // checked as a concrete type, not as one of the SDK's ad interfaces.
            if (template == null ||
                    !AdReflectUtils.isInstanceOf(template, "com.kwad.sdk.core.response.model.AdTemplate"))
                return null;

            Field jsonResponse = AdReflectUtils.findField(template.getClass(), "mOriginJString");
            if (jsonResponse == null) return null;
            jsonResponse.setAccessible(true);
            String jsonResponseValue = (String) jsonResponse.get(template);
            AdInfo ui = AdReflectUtils.parseAdInfo(context, jsonResponseValue, info);
            LogUtil.d("KAdInfo", "track info " + ui.getData().toString());
            return ui;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null when info is null, when the network ad is not a List, or when an exception
     * escapes the loop. Otherwise it returns a list that is empty if no element could be parsed.
     */
    public List<AdInfo> parseAdList(Context context, TrackerInfo info) {
        try {
            // Allocated before the null check; it is returned only when the loop completes.
            List<AdInfo> l = new ArrayList<>();
            if (info == null) return null;

            Object kuaishouFeedObj = info.getAdContentInfo().getNetworkAd();
            // instanceof is false for null, so a missing network ad also returns null here.
            if (!(kuaishouFeedObj instanceof List))
                return null;

            List li = (List) kuaishouFeedObj;

            LogUtil.d("KAdInfo", "the list size :" + li.size() );
            Iterator it = li.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                // A null element throws here, which ends the whole call with null and drops the
                // entries already collected.
                String fullName = item.getClass().getName();
                // Elements that are not native, feed or draw ads are skipped, so they add nothing
                // to the result.
                if (!(AdReflectUtils.isImplementationOf(item, "com.kwad.sdk.api.KsNativeAd")
                        || AdReflectUtils.isImplementationOf(item, "com.kwad.sdk.api.KsFeedAd") || AdReflectUtils.isImplementationOf(item, "com.kwad.sdk.api.KsDrawAd")))
                    continue;

                Field data = AdReflectUtils.findFieldByType(fullName, "com.kwad.sdk.core.response.model.AdTemplate");
                if (data == null) continue;
                data.setAccessible(true);
                Object dataValue = data.get(item);
                if (dataValue == null) continue;

                Field jsonResponse = AdReflectUtils.findField(dataValue.getClass(), "mOriginJString");
                if (jsonResponse == null) continue;

                jsonResponse.setAccessible(true);
                String jsonResponseValue = (String) jsonResponse.get(dataValue);
                AdInfo ui = AdReflectUtils.parseAdInfo(context, jsonResponseValue, info);
                // Unlike the single-ad methods, a null AdInfo is skipped before getData is called,
                // so it does not abort the list.
                if (ui == null) continue;
                LogUtil.d("KAdInfo", "track info " + ui.getData().toString());
                l.add(ui);
            }
            // For example, a list of three ads with one splash ad among them returns two AdInfo
            // entries, in list order.
            return l;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
