// Stand-in for the maker's NativeCanvas (native engine / SDK not available here).
package com.renvozo.core.types;

public class NativeCanvas {
    public NativeCanvas(com.renvozo.core.types.NativeBitmap a0) {
    }
    public NativeCanvas() {
    }
    public Object drawBitmap(android.graphics.Bitmap a0, Object a1, android.graphics.RectF a2) {
        return null;
    }
}
