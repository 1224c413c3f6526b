/*
 * Stand-in for the CloudMatch cloud config client (com.cyriria.cloudmatch), which no registry
 * serves. The real client fetches the config values matched to this app and channel; here the
 * values come from a JSON object file that a setting names: the system property
 * "cloudmatch.file" (a file path), else the app's asset "cloudmatch.json" if present. The file is
 * read on each lookup, so a run or a test can change the values. A value that is a JSON object or
 * array is returned as its JSON text.
 */
package com.cyriria.cloudmatch;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CloudMatch {
    public static final String FILE_PROPERTY = "cloudmatch.file";
    public static final String ASSET_NAME = "cloudmatch.json";

    private static final CloudMatch INSTANCE = new CloudMatch();
    private Context context;

    public static CloudMatch get() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The value stored under key, else defaultValue.
     */
    public String getCloudConfig(String key, String defaultValue) {
        JSONObject values = load();
        if (values == null || !values.has(key) || values.isNull(key)) {
            return defaultValue;
        }
        Object value = values.opt(key);
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return String.valueOf(value);
    }

    private JSONObject load() {
        try {
            String text = null;
            String path = System.getProperty(FILE_PROPERTY);
            if (path != null && !path.isEmpty()) {
                File file = new File(path);
                if (file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        text = read(in);
                    }
                }
            } else if (context != null) {
                try (InputStream in = context.getAssets().open(ASSET_NAME)) {
                    text = read(in);
                } catch (java.io.IOException missing) {
                    text = null;
                }
            }
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
