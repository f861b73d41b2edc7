// Stand-in for the maker's BeautyProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class BeautyProcessor {
    public static void skinBeautyInternational(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, int a3, float a4) {}
    public static void autoContrast(com.renvozo.core.types.NativeBitmap a0, float a1, com.renvozo.core.types.FaceData a2) {}
    public static void advanceColor(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, float a2) {}
    public static void skinColorAdjust(com.renvozo.core.types.NativeBitmap a0, float a1) {}
    public static void skinBeautyInternational(android.graphics.Bitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, int a3, float a4) {}
    public static void skinLighten(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, int a2, float a3) {}
}
