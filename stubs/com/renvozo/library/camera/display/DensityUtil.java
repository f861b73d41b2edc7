// Stand-in for the maker's DensityUtil (native engine / SDK not available here).
package com.renvozo.library.camera.display;

public class DensityUtil {
    public static int getScreenHeight(android.content.Context a0) {
        return 0;
    }
    public static int dip2px(float a0) {
        return 0;
    }
}
