// Stand-in for the maker's CameraLogger (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class CameraLogger {
    public static boolean isEnabled() {
        return false;
    }
    public static void d(String a0, String a1) {}
    public static void e(String a0, java.io.IOException a1) {}
    public static boolean enabled() {
        return false;
    }
    public static void info(String a0, String a1) {}
    public static void debug(String a0, String a1) {}
    public static void warn(String a0, String a1) {}
    public static void i(String a0, String a1) {}
    public static void w(String a0, String a1) {}
    public static void w(String a0, Exception a1) {}
}
