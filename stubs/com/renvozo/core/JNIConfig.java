// Stand-in for the maker's JNIConfig (native engine / SDK not available here).
package com.renvozo.core;

public class JNIConfig {
    public static com.renvozo.core.JNIConfig instance() {
        return new com.renvozo.core.JNIConfig();
    }
    public void ndkInit(android.content.Context a0, String a1) {}
}
