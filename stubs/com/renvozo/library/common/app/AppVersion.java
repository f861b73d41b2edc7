// Stand-in for the maker's SDK class com.renvozo.library.common.app.AppVersion: the app's package name, version
// code and name from PackageManager. The AppVersion classes of the other SDK packages extend it.
package com.renvozo.library.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.library.application.BaseApplication;

public class AppVersion {

    private static PackageInfo info() {
        Context c = BaseApplication.getApplication();
        if (c == null) return null;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName() {
        Context c = BaseApplication.getApplication();
        return c != null ? c.getPackageName() : "";
    }

    public static int getVersionCode() {
        PackageInfo p = info();
        return p != null ? p.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo p = info();
        return p != null && p.versionName != null ? p.versionName : "";
    }

    /** Opens the named app's launcher screen; false when it is not installed. */
    public static boolean launchApp(Activity activity, String packageName) {
        if (activity == null || packageName == null) return false;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        activity.startActivity(intent);
        return true;
    }
}
