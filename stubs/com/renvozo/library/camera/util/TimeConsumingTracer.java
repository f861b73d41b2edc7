// Stand-in for the maker's TimeConsumingTracer (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class TimeConsumingTracer {
    public static boolean isEnabled() {
        return false;
    }
    public static void trace(com.renvozo.library.camera.nodes.TextureProcessor a0, String a1, long a2) {}
    public static void trace(com.renvozo.library.camera.nodes.observer.base.NodeObserver a0, String a1, long a2) {}
    public static void trace(com.renvozo.library.camera.nodes.FrameDataReceiver a0, String a1, long a2) {}
}
