// Stand-in for the maker's ImageEditProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class ImageEditProcessor {
    public static void stretchVerticle(com.renvozo.core.types.NativeBitmap a0, float a1, float a2, float a3) {}
    public static boolean rotateCenterCut(com.renvozo.core.types.NativeBitmap a0, float[] a1, float a2) {
        return true;
    }
    public static boolean cut(com.renvozo.core.types.NativeBitmap a0, android.graphics.RectF a1) {
        return true;
    }
    public static void rotate(com.renvozo.core.types.NativeBitmap a0, int a1) {}
    public static void cut(com.renvozo.core.types.NativeBitmap a0, android.graphics.Rect a1) {}
}
