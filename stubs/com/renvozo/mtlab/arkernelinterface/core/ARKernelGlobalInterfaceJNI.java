// Stand-in for the maker's ARKernelGlobalInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelGlobalInterfaceJNI {
    public static void setContext(android.app.Application a0) {}
    public static void setContext(Object a0) {}
    public static void setInternalLogLevel(int a0) {}
    public static void setBuiltinDirectory(String a0) {}
    public static void stopSoundService() {}
    public static void setContext(android.content.Context a0) {}
    public static boolean startSoundService() {
        return false;
    }
}
