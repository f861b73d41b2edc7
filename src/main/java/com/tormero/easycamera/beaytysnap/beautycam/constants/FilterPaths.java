/*
 * Builds nested filter paths by concatenation: FILTER_INTERNAL_PATH is
 * "filter_internal/1010/1000", and DRAW_ARRAY_PATH appends "/drawArray.plist" to it.
 */
package com.tormero.easycamera.beaytysnap.beautycam.constants;

public class FilterPaths {
    public static final int FILTER_ID = 1000;
    public static final String FILTER_INTERNAL_PATH = FilterConstants.FILTER_INTERNAL_DIR + "1010" + "/" + FILTER_ID;
    public static final String DRAW_ARRAY_PATH = FILTER_INTERNAL_PATH + "/" + FilterConstants.DRAW_ARRAY_FILE;
}
