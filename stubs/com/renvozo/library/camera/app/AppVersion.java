// Stand-in for the maker's SDK class com.renvozo.library.camera.app.AppVersion: getVersionName() is the number the
// start-up hands the advert filter as the device's version (AdvertManager.isVersionMatch compares ints): the app's
// version code from the package info, read by com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.camera.app;

public class AppVersion {
    public static int getVersionName() {
        return com.renvozo.library.common.app.AppVersion.getVersionCode();
    }
}
