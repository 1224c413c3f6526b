package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Counts the ad loads, load failures and clicks of each ad unit per day, under
 * "ad_record_{event}_{unit id}_{yyyy-MM-dd}".
 */
public class AdRecordManager {

    public static void recordLoaded(TrackerInfo trackerInfo) {
        record("load", trackerInfo);
    }

    public static void recordLoadFailed(TrackerInfo trackerInfo) {
        record("fail", trackerInfo);
    }

    public static void recordClick(TrackerInfo trackerInfo) {
        record("click", trackerInfo);
    }

    public static void record(String event, TrackerInfo trackerInfo) {
        if (trackerInfo != null) {
            // A null trackerInfo is not counted.
            count("ad_record_" + event + "_" + trackerInfo.getAdUnitId());
        }
    }

    // adds one to today's count under the key and returns it
    public static int count(String key) {
        // The date suffix gives each day a fresh key starting from 0; keys from earlier days stay
        // stored. The read and the write are separate steps, so two calls at the same moment can
        // both store the same count.
        String dayKey = key + "_" + DateUtils.format(DateUtils.dateFormat);
        int count = SpUtils.getInt(dayKey, 0) + 1;
        SpUtils.putInt(dayKey, count);
        return count;
    }
}
