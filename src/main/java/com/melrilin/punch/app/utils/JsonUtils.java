package com.melrilin.punch.app.utils;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * One shared Gson; Gson is thread-safe, so concurrent calls need no lock.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
