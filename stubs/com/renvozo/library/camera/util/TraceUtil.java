// Stand-in for the maker's TraceUtil (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class TraceUtil {
    public static void beginSection(String a0) {}
    public static void endSection() {}
}
