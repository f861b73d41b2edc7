// Stand-in for the maker's ARKernelAnimalInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelAnimalInterfaceJNI {
    public void setAnimalCount(int a0) {}
    public void setDetectSize(int a0, int a1) {}
    public void setAnimalLabel(int a0, int a1) {}
    public void setAnimalRect(int a0, float a1, float a2, float a3, float a4) {}
    public void setAnimalID(int a0, Object a1) {}
    public void setScore(int a0, Object a1) {}
    public void setLandmark2D(int a0, Object a1) {}
}
