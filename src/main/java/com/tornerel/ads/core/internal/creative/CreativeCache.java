/*
 * Holds one ValueProvider string in a static field. loadCachedValue requests it asynchronously
 * and, if the callback value is empty, falls back to the synchronous getter. getCachedValue reads
 * the field.
 */
package com.tornerel.ads.core.internal.creative;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.internal.utils.ValueProvider;

/**
 * 缓存通过 ValueProvider 获取的值至内存
 */
public class CreativeCache {
    public static String cachedValue;

    public static String setCachedValue(String value) {
        cachedValue = value;
        return value;
    }

    public static void loadCachedValue(final Context context) {
        ValueProvider.requestValue(context, new ValueProvider.Callback() {
            @Override
            public void onValue(@Nullable String value) {
                // Null and "" both take the fallback; if that is empty too, the earlier cached
                // value stays.
                if (TextUtils.isEmpty(value)) {
                    // 异步结果为空时改用同步获取的值
                    value = ValueProvider.getValue(context);
                    if (!TextUtils.isEmpty(value)) {
                        setCachedValue(value);
                    }
                } else {
                    setCachedValue(value);
                }
            }
        });
    }

    public static String getCachedValue() {
        // Until something is stored, callers get "NONE" instead of null.
        if (cachedValue == null) {
            return "NONE";
        }
        return cachedValue;
    }
}
