// Stand-in for the maker's RemoveBlackEyeProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class RemoveBlackEyeProcessor {
    public static void autoRemoveBlackEye(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3) {}
    public static boolean autoRemoveBlackEye(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, Float a3) {
        return true;
    }
    public static boolean removeBlackEye(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1) {
        return true;
    }
}
