// Stand-in for the maker's ClarityProcessor (native engine / SDK not available here).
package com.renvozo.core.processor;

public class ClarityProcessor {
    public static byte[] getGrayBlurData(com.renvozo.core.types.NativeBitmap a0, int a1) {
        return new byte[0];
    }
    public static byte[] getHistongramData(com.renvozo.core.types.NativeBitmap a0, int[] a1, int a2) {
        return new byte[0];
    }
}
