// Stand-in for the maker's ARKernelStaticPartControlInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

public class ARKernelStaticPartControlInterfaceJNI extends com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI {
    public com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.MUTypeEnum getMUType() {
        return null;
    }
    public enum MUTypeEnum {
        MU_CHEEK, MU_EYE, MU_EYEBROW, MU_MOUTH, MU_NOSE;
    }
}
