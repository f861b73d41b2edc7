// Stand-in for the maker's FacialFeature3DProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class FacialFeature3DProcessor {
    public static void highLightFace3D(com.renvozo.core.types.NativeBitmap a0, Object a1, com.renvozo.core.types.FaceData a2, com.renvozo.core.face.InterPoint a3, int a4, float a5) {}
    public static void noseRover(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, int a3, int a4) {}
    public static boolean facialFeature3D(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, Float a3) {
        return true;
    }
    public static void facialFeature3D(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3) {}
}
