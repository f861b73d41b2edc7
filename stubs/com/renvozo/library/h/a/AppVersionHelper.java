// Stand-in for the maker's SDK class com.renvozo.library.h.a.AppVersionHelper (the app-version helper):
// b = version code, c = version name, d = open another app, from com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.h.a;

import android.app.Activity;

public class AppVersionHelper extends com.renvozo.library.common.app.AppVersion {
    public static int b() {
        return getVersionCode();
    }

    public static String c() {
        return getVersionName();
    }

    public static boolean d(Activity activity, String packageName) {
        return launchApp(activity, packageName);
    }
}
