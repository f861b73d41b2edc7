// Stand-in for the maker's FaceSlimProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class FaceSlimProcessor {
    public static void autoSlimFace(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, float a2) {}
    public static boolean autoSlimFace(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, Float a2) {
        return true;
    }
    public static boolean renderProc(com.renvozo.core.types.NativeBitmap a0, android.graphics.PointF a1, android.graphics.PointF a2, float a3, int a4) {
        return true;
    }
}
