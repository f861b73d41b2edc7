// Stand-in for the maker's RemoveSpotsProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class RemoveSpotsProcessor {
    public static void autoRemoveSpots2(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3, boolean a4) {}
    public static void autoRemoveSpots2(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3) {}
    public static boolean autoRemoveSpots2(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, Float a3, boolean a4) {
        return true;
    }
    public static void removeSpots2(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1) {}
}
