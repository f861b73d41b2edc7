// Stand-in for the maker's MTFilterFaceDataJNI (native engine / SDK not available here).
package com.renvozo.core.filtergl.facedata;

public class MTFilterFaceDataJNI {
    public void setFaceCount(int a0) {}
    public void setFaceRect(int a0, float a1, float a2, float a3, float a4) {}
    public void setPointCount2D(int a0, int a1) {}
    public void setFacialLandmark2D(int a0, float[] a1) {}
}
