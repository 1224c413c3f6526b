package com.melrilin.punch.app.manager;

import android.content.Context;

import java.util.Map;

/**
 * The user's key/value records kept on the backend.
 */
public class RecordManager {
    public static final RecordManager instance = new RecordManager();

    public static RecordManager get() {
        return instance;
    }

    /**
     * Stores value under key for the current user. cb gets the server's data as a String.
     */
    public void record(Context context, String key, String value, WithdrawCallback<String> cb) {
        Map<String, Object> params = CoinAwardManager.userParams();
        params.put("key", key);
        params.put("value", value);
        // With a null cb the answer is dropped.
        HttpClient.api(context, "/record/save", params, String.class, cb);
    }

    /** The stored value, or "" when none is stored. */
    public void query(Context context, String key, WithdrawCallback<String> cb) {
        Map<String, Object> params = CoinAwardManager.userParams();
        params.put("key", key);
        HttpClient.api(context, "/record/query", params, String.class, cb);
    }
}
