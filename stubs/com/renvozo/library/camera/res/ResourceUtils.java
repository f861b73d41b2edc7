// Stand-in for the maker's ResourceUtils (native engine / SDK not available here).
package com.renvozo.library.camera.res;

public class ResourceUtils {
    public static Object getDrawable(int a0) {
        return null;
    }
    public static Object getColor(int a0) {
        return null;
    }
}
