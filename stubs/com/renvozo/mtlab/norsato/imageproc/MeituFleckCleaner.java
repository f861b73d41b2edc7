// Stand-in for the maker's MeituFleckCleaner (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.imageproc;

public class MeituFleckCleaner {
    public static Object a(android.graphics.Bitmap a0, android.graphics.Bitmap a1, int a2, float[] a3) {
        return null;
    }
}
