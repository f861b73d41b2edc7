// Stand-in for the maker's ARKernelHandInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelHandInterfaceJNI {
    public void setHandCount(int a0) {}
    public void setHandID(int a0, int a1) {}
    public void setHandRect(int a0, float a1, float a2, float a3, float a4) {}
    public void setHandPoint(int a0, float a1, float a2) {}
    public void setHandAction(int a0, int a1) {}
    public void setHandScore(int a0, float a1) {}
    public void setHandActionScore(int a0, float a1) {}
}
