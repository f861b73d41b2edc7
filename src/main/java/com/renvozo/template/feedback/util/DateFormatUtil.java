package com.renvozo.template.feedback.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps ("yyyy-MM-dd") for once-a-day checks.
 */
public class DateFormatUtil {
    public static String format(Date date) {
        // Locale.US keeps Western digits, so stamps compare equal across device languages.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
