// Stand-in for the maker's CameraErrorLogger (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class CameraErrorLogger {
    public static void log(String a0, String a1) {}
}
