// Stand-in for the maker's LipSmoothProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class LipSmoothProcessor {
    public static void lipSmooth(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3) {}
}
