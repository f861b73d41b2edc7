// Stand-in for the maker's RectRotator (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class RectRotator {
    public static Object rotate(int a0, android.graphics.RectF a1, android.graphics.RectF a2) {
        return null;
    }
}
