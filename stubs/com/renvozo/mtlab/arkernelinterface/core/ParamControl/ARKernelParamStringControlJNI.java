// Stand-in for the maker's ARKernelParamStringControlJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamStringControlJNI extends com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI {
    public String getStringKey() {
        return null;
    }
    public void setCurrentValue(String a0) {}
    public void dispatch() {}
}
