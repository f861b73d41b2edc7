/*
 * Formats epoch milliseconds as text in two fixed patterns and maps a float to an integer level
 * capped at 15.
 */
package com.norsato.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static String formatDate(long time) {
        return createDateFormat().format(time);
    }

    public static String formatTimestamp(long timeInMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(timeInMillis));
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * callers; GMT keeps the result independent of the device zone, so 0 gives 1970-01-01.
     */
    private static DateFormat createDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * Below 5, each half unit is one level (3.2 gives 6); from 5 to under 10, levels go up one per
     * unit starting at 10 (9.9 gives 14); 10 and above give 15.
     */
    public static int toLevel(float input) {
        if (input < 5) {
            return (int) (input / 0.5);
        } else if (input < 10) {
            return (int) ((input - 4) / 1 + 9);
        } else {
            return 15;
        }
    }

}
