/*
 * Gathers filter ids, type codes, mode and level numbers, seek offsets and asset file names as int
 * and String constants with no behavior. Interface fields are implicitly public static final, and
 * these are compile-time constants that the compiler copies into each class that reads them, so a
 * changed value only takes effect in classes rebuilt afterwards.
 */
package com.tormero.easycamera.beaytysnap.beautycam.constants;

public interface FilterConstants {
    /**
     * The three data-type codes 0, 1 and 2 reuse the numbers of FILTER_TYPE_NORMAL, FILTER_TYPE_AR
     * and FILTER_TYPE_ONLINE, so a bare int does not reveal which set it belongs to.
     */
    int FILTER_DATA_TYPE_ORI = 0;
    int FILTER_DATA_TYPE_ONLINE = 1;
    int FILTER_DATA_TYPE_MY = 2;

    int MODEL_LEVEL = 1;

    int NONE_FILTER_ID = -1;

    String FILTER_CONFIG_PATH = "assets/ori_filter_config/filterConfig.plist";

    int FILTER_STRENGTH_INFO_0 = 0;
    int FILTER_STRENGTH_INFO_1 = 1;
    int FILTER_STRENGTH_INFO_2 = 2;
    int FILTER_MODE_LEVEL_1 = 1;
    int FILTER_MODE_LEVEL_2 = 2;
    int FILTER_STATE_1 = 1;
    int FILTER_TYPE_ALL_100 = 6008;
    int FILTER_TYPE_100_PREVIEW = -3;
    int FILTER_TYPE_30_PREVIEW = 5015;
    int FILTER_TYPE_EXPOSURE = 5001;

    /**
     * Defined by reference, so it tracks FILTER_TYPE_ALL_100 (6008) when that changes, while
     * FILTER_TYPE_COLOR_FILTER repeats 6008 as its own literal and would not follow.
     */
    int FILTER_EYE_SHADOW_SRC_CODE = FilterConstants.FILTER_TYPE_ALL_100;

    String BLUSH_NAME = "Blush";

    int FILTER_TYPE_CONTRAST = 5002;

    int FILTER_TYPE_VIGNETTE_LEVEL_0 = 5016;

    int FILTER_TYPE_VIGNETTE_LEVEL_1 = 5017;

    int FILTER_TYPE_VIGNETTE_LEVEL_2 = 5023;

    int FILTER_TYPE_VIGNETTE_LEVEL_3 = 5024;

    int FILTER_TYPE_COLOR_FILTER = 6008;

    /**
     * Shares the value -3 with FILTER_TYPE_100_PREVIEW, so code comparing against either matches
     * both.
     */
    int FILTER_TYPE_COLOR_FILTER_PREVIEW = -3;


    int FILTER_TYPE_SHARPEN = -10;

    String FILTER_NAME = "Filter";

    String COUNTRY_NAME = "Country";

    String FILTER_INTERNAL_DIR = "filter_internal/";

    String FILM_LEAK_NAME = "Film leak";

    int RATIO_DEFAULT = 0;

    int FILTER_TYPE_NORMAL = 0;

    int FILTER_TYPE_AR = 1;

    int FILTER_TYPE_ONLINE = 2;

    int FILTER_BEAUTY_MODE = 0;

    int FILTER_NORMAL_BEAUTY_MODE = 38;

    int FILTER_NORMAL_PORTRAIT_MODE = 6002;

    int FILTER_BEAUTY_PLUS_TEMPLATE = 0;
    int DEFAULT_SELECT_ONLINE_FILTER_ID = 6009;

    int FILTERLESS = 1191;
    int FILTER_NULL_ID = 10000;

    String FILTER_CONFIG_PLIST_FILENAME = "filterConfig.plist";

    String DRAW_ARRAY_FILE = "drawArray.plist";


    int FILTER_CITY_STR_FLAG = 1;

    int DEFAULT_ITEM_POSITION = 0;

    String YES = "YES";

    int FILTER_COLOR_NOISE_FILTER = 5025;
    int FILTER_DAMIAN_MODE = 1;

    int FILTER_JUNIOR_COLOR = 1719;
    int FILTER_JUNIOR_ORI_BG_COLOR = 0;
    String FILTER_JUNIOR_TYPE = "";
    int FILTER_JUNIOR_STR_FLAG = 1;

    int FILTER_WHITE_COLOR = 1720;
    int FILTER_HONG_MODE = 2;
    String FILTER_WHITE_TYPE = "";

    int FILTER_NORMAL_LEVEL = 0;

    int FILTER_SINYII_COLOR = 1721;
    int FILTER_SAN_MODE = 1;
    String FILTER_SINYII_TYPE = "";


    int FILTER_AR_STR_FLAG = -1;

    int FILTER_HORIZONTAL_SEEK_MIRROR_BASE = -100;

    int FILTER_HORIZONTAL_SEEK_DISPLAY_PERCENT = 100;

    int FILTER_HORIZONTAL_SEEK_BASE = -200;

    int FILTER_COUNTRY_DISPLAY_PERCENT = -100;

    int FILTER_OFFSET_BASE = -300;

    int FILTER_ZERO_INT = 0;

    String FILTER_SAMPLE_IMG_NAME = "1.jpg";
}
