// Stand-in for the maker's g_2 (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class g_2 {
    public static boolean e(Object a0) {
        return false;
    }
    public static boolean e(com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting.CameraSettingActivity a0) {
        return false;
    }
    public static Object a(android.content.Context a0, boolean a1) {
        return null;
    }
    public static boolean e(android.app.Activity a0) {
        return false;
    }
}
