package com.zalmelia.probe.request;

import android.content.Context;

import com.zalmelia.probe.cache.TrackerCache;
import com.tornerel.ads.core.api.utils.LogUtil;

public class FailureReportCallback implements ResponseCallback {
    public final Context context;
    public final String reportId;

    public FailureReportCallback(Context context, String reportId) {
        this.context = context;
        this.reportId = reportId;
    }

    @Override
    public void onFail(int errorCode) {
        LogUtil.d("Submitter", "the error code is " + errorCode);
        // A failed send keeps the report id in the cache so it can be sent again later.
        TrackerCache.getInstance(context).save(reportId);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.d("Submitter", "the result is " + result);
    }
}
