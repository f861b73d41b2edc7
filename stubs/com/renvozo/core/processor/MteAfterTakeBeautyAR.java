// Stand-in for the maker's MteAfterTakeBeautyAR (native engine / SDK not available here).
package com.renvozo.core.processor;

public class MteAfterTakeBeautyAR {
    public static void scaleAlaNasi(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, float a2, ARStretchType a3) {}
    public static void stretchFace2195(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.face.InterPoint a1, float a2, float a3, ARStretchType a4) {}
    public enum ARStretchType {
        scaleAlaNasi_2101_norsato,
        stretchFace_2195_norsato,
        stretchJaw_2195_norsato
    }
}
