// Stand-in for the maker's Logger (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class Logger {
    public static void d(String a0, String a1) {}
    public static boolean isEnabled() {
        return false;
    }
    public static void w(String a0, String a1) {}
    public static void e(String a0, String a1) {}
    public static void e(String a0, Object a1) {}
    public static void e(String a0, java.util.concurrent.BrokenBarrierException a1) {}
    public static void debug(String a0, String a1) {}
    public static void error(String a0, String a1) {}
    public static void warn(String a0, String a1) {}
}
