// Stand-in for the maker's ImageSegment (native engine / SDK not available here).
package com.renvozo.core.processor;

public class ImageSegment {
    public void undo(android.graphics.Bitmap a0, int a1) {}
    public static void processMaskToAlpha(android.graphics.Bitmap a0) {}
    public static void getMaskWithFocus(com.renvozo.core.types.NativeBitmap a0, float a1, float a2) {}
    public void setImage(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1, com.renvozo.core.face.InterPoint a2, int a3, int a4, int a5, int a6, int a7, boolean a8, boolean a9) {}
    public boolean addPoints(java.util.ArrayList a0, boolean a1, boolean a2, android.graphics.Bitmap a3, android.graphics.Bitmap a4) {
        return true;
    }
    public void setBrushRadius(int a0) {}
    public static void processMaskToAlphaByColor(android.graphics.Bitmap a0, int a1) {}
}
