package com.norsato.util.common;

/**
 * Number parsing under the name the AR data uses: MathUtils' helpers plus parseInt with a default.
 */
public class NumberUtils extends MathUtils {

    /** The number in str, or def when str is not a number. */
    public static int parseInt(String str, int def) {
        // Rules for null, blank or out-of-range input are those of MathUtils.parseIntOrDefault.
        return parseIntOrDefault(str, def);
    }
}
