// Stand-in for the maker's EyeBrightProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class EyeBrightProcessor {
    public static void autoBrightEyeOstu(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, float a3) {}
    public static void autoBrightEyeOstu(android.graphics.Bitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, int a3) {}
}
