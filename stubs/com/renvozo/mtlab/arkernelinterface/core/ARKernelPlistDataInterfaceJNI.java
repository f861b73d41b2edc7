// Stand-in for the maker's ARKernelPlistDataInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelPlistDataInterfaceJNI {
    public void release() {}
    public com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI[] getPartControl() {
        return new com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI[0];
    }
    public void prepare() {}
    public void setApply(boolean a0) {}
    public void resetState() {}
    public boolean hasBGM() {
        return false;
    }
    public void playBGM() {}
    public void stopBGM() {}
}
