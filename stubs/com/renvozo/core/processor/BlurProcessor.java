// Stand-in for the maker's BlurProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class BlurProcessor {
    public static void stackBlur_bitmap(android.graphics.Bitmap a0, int a1, boolean a2) {}
    public static boolean mosaicBlock(com.renvozo.core.types.NativeBitmap a0, int a1) {
        return true;
    }
    public static boolean gaussianBlurGL(com.renvozo.core.types.NativeBitmap a0, float a1) {
        return true;
    }
    public static boolean motionBlur(com.renvozo.core.types.NativeBitmap a0, float a1, int a2) {
        return true;
    }
    public static boolean radiusZoomBlur(com.renvozo.core.types.NativeBitmap a0, int a1) {
        return true;
    }
    public static boolean flareBlur(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1, int a2) {
        return true;
    }
    public static boolean defocus(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.types.NativeBitmap a2, String a3, String a4, int a5, float a6, int a7) {
        return true;
    }
    public static void filmFocus(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, int a2, boolean a3) {}
    public static void stackBlur_bitmap(android.graphics.Bitmap a0, int a1) {}
}
