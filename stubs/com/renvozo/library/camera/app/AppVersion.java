// Stand-in for the maker's AppVersion (native engine / SDK not available here).
package com.renvozo.library.camera.app;

public class AppVersion {
    public static int getVersionName() {
        return 0;
    }
}
