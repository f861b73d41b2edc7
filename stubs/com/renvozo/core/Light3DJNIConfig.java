// Stand-in for the maker's Light3DJNIConfig (native engine / SDK not available here).
package com.renvozo.core;

public class Light3DJNIConfig {
    public static com.renvozo.core.Light3DJNIConfig instance() {
        return new com.renvozo.core.Light3DJNIConfig();
    }
    public void ndkInit(Object a0, String a1) {}
}
