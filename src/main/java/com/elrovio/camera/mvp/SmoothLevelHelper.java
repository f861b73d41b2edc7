package com.elrovio.camera.mvp;

import com.elrovio.camera.BeautyConfigHelper;

/**
 * The default skin smoothing level without a custom beauty config: the country's clip limit
 * (CountryClipLimits) is 6 in the regions that get the stronger default.
 */
public final class SmoothLevelHelper {
    private SmoothLevelHelper() {
    }

    public static int getDefaultSmoothLevel(int clipLimit) {
        // Only a clip limit of exactly 6 gets DEFAULT_SMOOTH_LEVEL; any other value, 0 included,
        // gets DEFAULT_MID_LEVEL.
        return clipLimit == 6 ? BeautyConfigHelper.DEFAULT_SMOOTH_LEVEL : BeautyConfigHelper.DEFAULT_MID_LEVEL;
    }
}
