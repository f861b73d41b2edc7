// Stand-in for the maker's EyeZoomProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class EyeZoomProcessor {
    public static void autoZoomEye(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, float a2) {}
    public static boolean autoZoomEye(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, Float a2) {
        return true;
    }
    public static boolean renderProc(com.renvozo.core.types.NativeBitmap a0, android.graphics.PointF a1, float a2, int a3) {
        return true;
    }
    public static void autoZoomEyeMultiple(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, float a2) {}
}
