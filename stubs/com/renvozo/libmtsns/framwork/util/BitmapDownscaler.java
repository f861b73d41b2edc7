// Stand-in for the maker's SNS SDK utilities (not served): a(bitmap, maxWidth, maxHeight) is
// BitmapScaleUtil.scale.
package com.renvozo.libmtsns.framwork.util;

import android.graphics.Bitmap;

public class BitmapDownscaler extends BitmapScaleUtil {
    public static Bitmap a(Bitmap bitmap, int maxWidth, int maxHeight) {
        return scale(bitmap, maxWidth, maxHeight);
    }
}
