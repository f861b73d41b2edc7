// Stand-in for the maker's MteEliminatePenProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class MteEliminatePenProcessor {
    public static boolean eliminatePen(com.renvozo.core.types.NativeBitmap a0, android.graphics.Bitmap a1) {
        return true;
    }
}
