// Stand-in for the maker's SDK class com.renvozo.library.h.b.BitmapTools (the bitmap helper):
// the helpers of com.renvozo.library.util.bitmap.BitmapHelper, plus a stretch and an ARGB_8888 load.
package com.renvozo.library.h.b;

import android.graphics.Bitmap;

import com.renvozo.library.util.bitmap.BitmapHelper;

public class BitmapTools extends BitmapHelper {
    /** Stretches to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean recycleSource) {
        return scale(bitmap, width, height, false, recycleSource);
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        return loadBitmap(path, Bitmap.Config.ARGB_8888, maxWidth, maxHeight);
    }
}
