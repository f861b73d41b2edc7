// Stand-in for the maker's WrinkleSmoothProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class WrinkleSmoothProcessor {
    public static boolean wrinkleSmooth(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1, int a2) {
        return true;
    }
}
