// Stand-in for the maker's MteBaseEffectUtil (native engine / SDK not available here).
package com.renvozo.core.processor;

public class MteBaseEffectUtil {
    public static android.graphics.Bitmap createSkinMaskBitmap(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, int a2) {
        return a0 == null ? null : a0.getImage();
    }
    public static int[] avgFaceBright(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, int a2) {
        return new int[0];
    }
    public static void minFilter(android.graphics.Bitmap a0, int a1) {}
    public static boolean CASDA(android.graphics.Bitmap a0, int a1, int a2, int a3) {
        return true;
    }
}
