// Stand-in for the maker's ARKernelParamControlJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamControlJNI {
    public int getParamType() {
        return 0;
    }
}
