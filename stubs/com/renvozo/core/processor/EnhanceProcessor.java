// Stand-in for the maker's EnhanceProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class EnhanceProcessor {
    public static com.renvozo.core.types.NativeBitmap getShadowHighLightMask(com.renvozo.core.types.NativeBitmap a0, int a1) {
        return a0 == null ? null : a0.copy();
    }
}
