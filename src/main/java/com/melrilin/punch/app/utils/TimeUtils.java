package com.melrilin.punch.app.utils;

import java.util.Date;

public class TimeUtils {

    public static Date now() {
        return new Date(DateUtils.now());
    }

    /**
     * Now as text in DEFAULT_FORMAT, ordered by string like other stored times.
     */
    public static String getCurrentTimeString() {
        return DateUtils.format(DateUtils.DEFAULT_FORMAT);
    }
}
