/*
 * Checks the app's own version code against an advert's version bound, using the absolute value of
 * the bound.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import com.renvozo.library.h.a.AppVersionHelper;

public class VersionFilter {
    public static final int TYPE_ALL     = 0;
    public static final int TYPE_LESS    = 1;
    public static final int TYPE_GREATER = 2;

    /**
     * With app version 120 and versionCode -100, TYPE_LESS returns true because 120 ≥ 100, and
     * TYPE_GREATER returns false; unknown types return false.
     */
    public static boolean isVersionMatch(int type, int versionCode) {
        int deviceVersion = AppVersionHelper.getVersionCode();
        if (TYPE_ALL == type) {
            return true;
        } else if (TYPE_LESS == type) {
            return deviceVersion < Math.abs(versionCode) ? false : true;
        } else if (TYPE_GREATER == type) {
            return deviceVersion >= Math.abs(versionCode) ? false : true;
        }

        return false;
    }
}
