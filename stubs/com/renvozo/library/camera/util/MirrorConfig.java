// Stand-in for the maker's MirrorConfig (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class MirrorConfig {
    public static boolean isMirrorEnabled(com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity a0) {
        return false;
    }
    public static int setMirrorEnabled(com.tormero.easycamera.beaytysnap.beautycam.setting.SettingActivity a0, boolean a1) {
        return 0;
    }
}
