package com.zalmelia.probe.cache;

import com.zalmelia.probe.ProbeManager;
import com.zalmelia.probe.request.ExecutorCallback;

import java.io.File;
import java.util.List;

/**
 * 补发缓存的上报：删掉已发送成功的那条，再发下一条（成功后由ExecutorCallback接着执行）
 */
public class ReportTask implements Runnable {

    public final TrackerCache cache;
    // The entry just sent; null to start the chain
    public final TrackerCache.Entry entry;

    public ReportTask(TrackerCache cache, TrackerCache.Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (entry != null) {
            new File(cache.cacheDir, entry.fileName).delete();
        }
        List<TrackerCache.Entry> entries = cache.loadEntries();
        if (!entries.isEmpty()) {
            TrackerCache.Entry next = entries.get(0);
            ProbeManager.getInstance().send(cache.context, next.content, new ExecutorCallback(cache.context, next));
        }
    }
}
