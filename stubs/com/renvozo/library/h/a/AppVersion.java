// Stand-in for the maker's SDK class com.renvozo.library.h.a.AppVersion: the same helpers as com.renvozo.library.common.app.AppVersion.
package com.renvozo.library.h.a;

public class AppVersion extends com.renvozo.library.common.app.AppVersion {
    /** The version name. */
    public static String c() {
        return getVersionName();
    }
}
