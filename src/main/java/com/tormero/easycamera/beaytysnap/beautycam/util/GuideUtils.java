package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;

/**
 * Whether the photo editor may show its first-use guide: not in the regions whose builds leave
 * features out (ABTestUtils.isDeviceLimited).
 */
public class GuideUtils {

    public static boolean isGuideEnabled(Context context) {
        // A null context gives false before the region check is made.
        return context != null && !ABTestUtils.isDeviceLimited(context);
    }
}
