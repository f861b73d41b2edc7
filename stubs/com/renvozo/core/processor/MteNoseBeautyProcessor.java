// Stand-in for the maker's MteNoseBeautyProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class MteNoseBeautyProcessor {
    public static boolean zoomWingOfNose(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, com.renvozo.core.types.FaceData a2, Float a3) {
        return true;
    }
    public static void zoomWingOfNose(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, com.renvozo.core.types.FaceData a2, float a3) {}
}
