// Stand-in for the maker's MixingUtil (native engine / SDK not available here).
package com.renvozo.core.util;

public class MixingUtil {
    public static void alphaMix(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.NativeBitmap a1, float a2) {}
    public static boolean mixingWidthMaskNew(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.NativeBitmap a1, android.graphics.Bitmap a2, float a3, int a4, boolean a5) {
        return true;
    }
    public static boolean cutoutWithMask(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1) {
        return true;
    }
    public static boolean blendWithAlphaOfEffect(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.NativeBitmap a1) {
        return true;
    }
    public static boolean mixingWidthMask(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.NativeBitmap a1, android.graphics.Bitmap a2, float a3, int a4) {
        return true;
    }
    public static boolean mixingWidthMask(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.NativeBitmap a1, android.graphics.Bitmap a2, float a3) {
        return true;
    }
}
