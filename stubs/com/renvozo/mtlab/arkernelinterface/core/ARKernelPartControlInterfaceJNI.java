// Stand-in for the maker's ARKernelPartControlInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelPartControlInterfaceJNI {
    public com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI[] getParamControl() {
        return new com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI[0];
    }
    public void setPartControlLayer(int a0) {}
    public int getPartType() {
        return 0;
    }
    public void setApply(boolean a0) {}
    public void setPartControlLayer(Integer a0) {}
    public boolean getPartControlVisible() {
        return false;
    }
    public void setPartControlVisible(boolean a0) {}
    public void setFaceIDs(int[] a0) {}
}
