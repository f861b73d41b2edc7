// Stand-in for the maker's DensityUtil (native engine / SDK not available here).
package com.renvozo.library.camera.ui;

public class DensityUtil {
    public static Object dip2px(android.content.Context a0, int a1) {
        return null;
    }
    public static int getScreenWidth(android.content.Context a0) {
        return 0;
    }
}
