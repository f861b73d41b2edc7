// Stand-in for the maker's TeethBeautyProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class TeethBeautyProcessor {
    public static void whiteProc(com.renvozo.core.types.NativeBitmap a0) {}
    public static void autoTeethBeautyOptim(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, com.renvozo.core.types.FaceData a2, float a3, boolean a4) {}
}
