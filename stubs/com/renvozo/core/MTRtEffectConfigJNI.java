// Stand-in for the maker's MTRtEffectConfigJNI (native engine / SDK not available here).
package com.renvozo.core;

public class MTRtEffectConfigJNI {
    public static void ndkInit(android.content.Context a0) {}
    public static void setLogLevel(com.renvozo.core.MTRtEffectConfigJNI.MTRtEffectLogLevel a0) {}
    public static void loadLibrary() {}
    public static void ndkInit(android.app.Activity a0) {}
    public static void ndkInit(Object a0) {}
    public enum MTRtEffectLogLevel {
        MTRTEFFECT_LOG_LEVEL_ALL, MTRTEFFECT_LOG_LEVEL_OFF, MTRTEFFECT_LOG_LEVEL_WARN;
    }
}
