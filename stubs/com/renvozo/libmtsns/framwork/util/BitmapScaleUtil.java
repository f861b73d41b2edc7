// Stand-in for the maker's SNS SDK utilities (com.renvozo.libmtsns.framwork.util, not served):
// scales a bitmap down to fit in a box, keeping its aspect ratio.
package com.renvozo.libmtsns.framwork.util;

import android.graphics.Bitmap;

public class BitmapScaleUtil {
    /** A copy no larger than maxWidth x maxHeight; a bitmap that already fits comes back as is. */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return bitmap;
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1f) return bitmap;
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
