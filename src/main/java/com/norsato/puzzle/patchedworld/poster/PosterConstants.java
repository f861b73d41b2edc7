/*
 * Shared limits, key names and a fixed set of poster aspect ratios, each built once as a static
 * AspectRatio.
 */
package com.norsato.puzzle.patchedworld.poster;

public class PosterConstants {
    public static final int MAX_PATCH_COUNT = 9;
    public static final String KEY_PUZZLE_REPLACE_URL_NAME = "KEY_PUZZLE_REPLACE_URL";
    public static final String PATCH_INDEX_KEY = "key_patch_index";
    /**
     * Each pixel size matches its label. The long side is 1600 except for 1:1 and the 5:4 pair,
     * which use 1500 (1500x1200 keeps 5:4).
     */
    public static final AspectRatio RATIO_1_1 = new AspectRatio("1:1", 1500, 1500);
    public static final AspectRatio RATIO_3_4 = new AspectRatio("3:4", 1200, 1600);
    public static final AspectRatio RATIO_4_3 = new AspectRatio("4:3", 1600, 1200);
    public static final AspectRatio RATIO_9_16 = new AspectRatio("9:16", 900, 1600);
    public static final AspectRatio RATIO_16_9 = new AspectRatio("16:9", 1600, 900);
    public static final AspectRatio RATIO_5_4 = new AspectRatio("5:4", 1500, 1200);
    public static final AspectRatio RATIO_4_5 = new AspectRatio("4:5", 1200, 1500);

}
