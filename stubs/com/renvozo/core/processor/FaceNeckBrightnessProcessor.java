// Stand-in for the maker's FaceNeckBrightnessProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class FaceNeckBrightnessProcessor {
    public static void faceNeckBrightness(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1, com.renvozo.core.types.FaceData a2, int a3) {}
}
