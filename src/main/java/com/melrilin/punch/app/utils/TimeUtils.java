package com.melrilin.punch.app.utils;

import java.util.Date;

public class TimeUtils {

    public static Date now() {
        return new Date(DateUtils2.now());
    }

    public static String getCurrentTimeString() {
        return DateUtils2.format(DateUtils2.DEFAULT_FORMAT);
    }
}
