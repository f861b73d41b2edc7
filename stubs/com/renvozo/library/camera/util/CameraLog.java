// Stand-in for the maker's CameraLog (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class CameraLog {
    public static boolean isEnabled() {
        return false;
    }
    public static void log(String a0, String a1) {}
    public static boolean isLoggable() {
        return false;
    }
    public static void warn(String a0, String a1) {}
    public static void logThrowable(String a0, String a1, Exception a2) {}
    public static void debug(String a0, String a1) {}
    public static void error(String a0, String a1) {}
    public static void error(String a0, Exception a1) {}
    public static void debug(String a0, String a1, Exception a2) {}
}
