package com.zalmelia.probe.request;

import android.content.Context;

import com.zalmelia.probe.cache.TrackerCache;
import com.tornerel.ads.core.api.utils.LogUtil;

public class FailureReportCallback implements ResponseCallback {
    public final Context context;
    public final String body;

    public FailureReportCallback(Context context, String body) {
        this.context = context;
        this.body = body;
    }

    @Override
    public void onFail(int errorCode) {
        LogUtil.d("Submitter", "the error code is " + errorCode);
        // A failed send keeps the report in the cache so it can be sent again later.
        TrackerCache.getInstance(context).save(body);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.d("Submitter", "the result is " + result);
    }
}
