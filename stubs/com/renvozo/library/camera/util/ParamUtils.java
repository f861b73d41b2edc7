// Stand-in for the maker's ParamUtils (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class ParamUtils {
    public static boolean isSupported(String a0, Object a1) {
        return false;
    }
}
