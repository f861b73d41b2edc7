// Stand-in for the maker's SDK class com.renvozo.library.h.b.BitmapTools (the bitmap helper):
// each short name answers from com.renvozo.library.util.bitmap.BitmapHelper.
package com.renvozo.library.h.b;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.library.util.bitmap.BitmapHelper;

public class BitmapTools extends BitmapHelper {
    public static boolean a(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, path, format);
    }

    /** Mirrors left to right. */
    public static Bitmap a(Bitmap bitmap, boolean recycleSource) {
        return mirror(bitmap, recycleSource);
    }

    /** Rounds the corners. */
    public static Bitmap a(Bitmap bitmap, float radius, boolean recycleSource) {
        return roundCorner(bitmap, radius, recycleSource);
    }

    /** Stretches to width x height. */
    public static Bitmap a(Bitmap bitmap, int width, int height, boolean recycleSource) {
        return scale(bitmap, width, height, false, recycleSource);
    }

    public static Bitmap a(Bitmap bitmap, int width, int height, boolean keepRatio, boolean recycleSource) {
        return scale(bitmap, width, height, keepRatio, recycleSource);
    }

    public static Bitmap a(Bitmap bitmap, int x, int y, int w, int h) {
        return cropBitmap(bitmap, x, y, w, h);
    }

    /** Loads an image from the assets. */
    public static Bitmap a(Context context, String assetPath) {
        return loadAsset(context, assetPath);
    }

    public static Bitmap b(Bitmap bitmap, int degrees, boolean recycleSource) {
        return rotate(bitmap, degrees, recycleSource);
    }

    public static Bitmap b(String path, int maxWidth, int maxHeight) {
        return loadBitmap(path, Bitmap.Config.ARGB_8888, maxWidth, maxHeight);
    }

    public static Bitmap c(Bitmap bitmap, float ratio, boolean recycleSource) {
        return scale(bitmap, ratio, recycleSource);
    }

    public static int[] c(String path) {
        return getImageSize(path);
    }

    public static boolean e(Bitmap bitmap) {
        return isAvailable(bitmap);
    }

    public static void f(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static Bitmap f(String path) {
        return decodeFile(path);
    }
}
