package com.norsato.util.common;

/**
 * Number parsing under the name the AR data uses: MathUtils' helpers plus parseInt with a default.
 */
public class NumberUtils extends MathUtils {

    /** The number in text, or def when text is not a number. */
    public static int parseInt(String text, int def) {
        return parseIntOrDefault(text, def);
    }
}
