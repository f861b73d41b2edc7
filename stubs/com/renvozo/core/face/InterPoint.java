// Stand-in for the maker's InterPoint (native engine / SDK not available here).
package com.renvozo.core.face;

public class InterPoint {
    public boolean run(com.renvozo.core.types.NativeBitmap a0, com.renvozo.core.types.FaceData a1) {
        return true;
    }
    public java.util.ArrayList getLandmarks(int a0, com.renvozo.core.face.InterPoint.PointType a1) {
        return new java.util.ArrayList<>();
    }
    public void run(android.graphics.Bitmap a0, com.renvozo.core.types.FaceData a1) {}
    public enum PointType {
        TYPE_171, TYPE_310;
    }
}
