// Stand-in for the maker's DarkCornerProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class DarkCornerProcessor {
    public static void darkCorner(com.renvozo.core.types.NativeBitmap a0, int a1, float a2) {}
}
