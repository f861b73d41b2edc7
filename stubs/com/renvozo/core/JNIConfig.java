// Stand-in for the maker's JNIConfig (native engine set-up, not available here): no native library is loaded;
// ndkInit hands the app context to the engine SDK (MteApplication).
package com.renvozo.core;

public class JNIConfig {
    private static final JNIConfig INSTANCE = new JNIConfig();
    private String dataPath;

    public static com.renvozo.core.JNIConfig instance() {
        return INSTANCE;
    }
    public void ndkInit(android.content.Context a0, String a1) {
        MteApplication.getInstance().init(a0);
        dataPath = a1;
    }
}
