package com.melrilin.punch.app.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys are written with dateFormat; times (e.g. the coin records' CREATE_TIME) with
 * DEFAULT_FORMAT, whose text starts with the day key, so both sort in time order.
 */
public class DateUtils {
    /**
     * SimpleDateFormat is not thread-safe, so every use below locks on the format instance;
     * Locale.US keeps digits and separators fixed whatever the device locale.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static long now() {
        return System.currentTimeMillis();
    }

    // now, in the given format
    public static String format(DateFormat format) {
        return format(new Date(now()), format);
    }

    public static String format(Date date, DateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * Parses a time in DEFAULT_FORMAT or a day in dateFormat; null when it is neither.
     */
    public static Date parse(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        // A day key is exactly 10 characters, so anything longer is read as a full time.
        DateFormat format = text.length() > 10 ? DEFAULT_FORMAT : dateFormat;
        synchronized (format) {
            try {
                // DateFormat.parse(String) ignores text after a valid prefix.
                return format.parse(text);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /**
     * The day (dateFormat) that lies offset units of unitMillis from now.
     */
    public static String getOffsetDateString(int offset, long unitMillis) {
        // offset is widened to long before the multiply; offset -1 with 86400000 gives the day
        // before today.
        return format(new Date(now() + offset * unitMillis), dateFormat);
    }
}
