package com.zalmelia.probe.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackerCache {

    public Context context;
    public File cacheDir;
    public ExecutorService executor;

    public static volatile TrackerCache instance;


    /**
     * Only files whose name starts with "insight_" are read, matching the names buildFileName
     * produces. Files whose content is empty or unreadable are left out of the result.
     */
    public List<Entry> loadEntries() {
        File[] insightFiles = cacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith("insight_");
            }
        });

        List<Entry> entryList = new ArrayList<>();
        for (File file : insightFiles) {
            String content = null;
            FileInputStream inputStream = null;
            BufferedReader bufferedReader = null;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line terminators, so a stored multi-line text comes back as one
            // joined line.
            try {
                inputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                content = stringBuilder.toString();
            } catch (Exception | Error exception) {

            } finally {
                // Each close is wrapped on its own, so a failure on one still lets the other run.
                // If opening failed, the null stream's exception is swallowed here.
                try {
                    inputStream.close();
                } catch (Exception | Error e) {

                }
                try {
                    bufferedReader.close();
                } catch (Exception | Error e) {

                }
            }
            // Null means the read failed. An empty string means the file was empty. Both cases add
            // no entry.
            if (!TextUtils.isEmpty(content)) {
                Entry entry = new Entry();
                entry.fileName = file.getName();
                entry.content = content;
                entryList.add(entry);
            }
        }
        return entryList;
    }


    public TrackerCache(Context context) {
        this.context = context;
        // The cache directory is <filesDir>/insight_cache. Its "insight_" prefix is the same one
        // loadEntries filters on.
        cacheDir = new File(context.getFilesDir().getAbsolutePath().concat(File.separator).concat("insight_"+"cache"));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // A cached pool has no upper bound, so each save may run on its own thread and writes are
        // not ordered.
        executor = Executors.newCachedThreadPool();
    }

    public static TrackerCache getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackerCache.class) {
                if (instance == null) {
                    instance = new TrackerCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty content is ignored. The write is asynchronous, so the file may not exist yet
     * when this returns. Failures are only printed.
     */
    public void save(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = buildFileName(content);
                    LogUtil.d("TrackerCache","the filename is "+fileName);
                    AdReflectUtils.writeToFile(content,cacheDir,fileName,false);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // File name: insight_<content hash>_<timestamp>
    public final String buildFileName(String element) {
        // Example: "a" has hashCode 97, giving "insight_97_<millis>". The hash may be negative.
        // Saving identical content in different milliseconds yields separate files.
        return "insight_".concat(String.valueOf(element.hashCode())).concat("_").concat(String.valueOf(System.currentTimeMillis()));
    }

    public static class Entry {
        public String fileName;
        public String content;
    }
}
