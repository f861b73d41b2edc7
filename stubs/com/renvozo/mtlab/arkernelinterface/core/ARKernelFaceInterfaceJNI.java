// Stand-in for the maker's ARKernelFaceInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelFaceInterfaceJNI {
    public void setFaceCount(int a0) {}
    public void setDetectSize(int a0, int a1) {}
    public void setFaceID(int a0, int a1) {}
    public void setFaceRect(int a0, float a1, float a2, float a3, float a4) {}
    public void setPointCount2D(int a0, int a1) {}
    public void setFacialLandmark2D(int a0, float[] a1) {}
    public void setGender(int a0, int a1) {}
    public void setAge(int a0, int a1) {}
    public void setRace(int a0, int a1) {}
    public void setFacialLandmark2DVisible(int a0, float[] a1) {}
    public void setLeftEarPoint2D(int a0, int a1) {}
    public void setLeftEarLandmark2D(int a0, float[] a1) {}
    public void setRightEarPoint2D(int a0, int a1) {}
    public void setRightEarLandmark2D(int a0, float[] a1) {}
}
