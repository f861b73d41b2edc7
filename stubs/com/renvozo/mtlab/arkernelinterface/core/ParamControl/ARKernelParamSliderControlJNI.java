// Stand-in for the maker's ARKernelParamSliderControlJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamSliderControlJNI extends com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI {
    public int getParamFlag() {
        return 0;
    }
    public float getDefaultValue() {
        return 0;
    }
    public void dispatch() {}
    public void setCurrentValue(float a0) {}
    public void setCurrentValue(Float a0) {}
}
