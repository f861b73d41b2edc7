// Stand-in for the maker's FilterProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class FilterProcessor {
    public static void renderProc_online(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, String a3, boolean a4, float a5) {}
    public static void renderProc_online(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, String a3, boolean a4, float a5, android.graphics.Bitmap a6, android.graphics.Bitmap a7) {}
    public static void renderProc_online(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, String a3, boolean a4, float a5, Object a6, android.graphics.Bitmap a7) {}
}
