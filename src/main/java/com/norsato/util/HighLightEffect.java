package com.norsato.util;

/**
 * Formats A/B test codes for the cached summary string.
 */
public class HighLightEffect {

    /** One code as a summary entry, e.g. 3601 gives "3601,". */
    public static String format(int code) {
        // Each entry ends in a comma, so entries can be concatenated directly, e.g. 3601 and 3602
        // give "3601,3602,".
        return code + ",";
    }
}
