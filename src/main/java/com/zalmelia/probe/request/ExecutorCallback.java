/*
 * Response callback that, after a successful send, queues a ReportTask for its cache entry on the
 * TrackerCache executor; a failure is only logged.
 */
package com.zalmelia.probe.request;

import android.content.Context;

import com.zalmelia.probe.cache.ReportTask;
import com.zalmelia.probe.cache.TrackerCache;
import com.tornerel.ads.core.api.utils.LogUtil;

public class ExecutorCallback implements ResponseCallback {

    public final Context context;
    public final TrackerCache.Entry entry;

    public ExecutorCallback(Context context, TrackerCache.Entry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onFail(int errorCode) {
        LogUtil.d("Submitter", "the error code is " + errorCode);
    }

    @Override
    public void onSuccess(String result) {
        TrackerCache cache = TrackerCache.getInstance(context);
        // The task runs on the cache's executor, so onSuccess returns without waiting for it.
        cache.executor.execute(new ReportTask(cache, entry));
        LogUtil.d("Submitter", "the result is " + result);
    }
}
