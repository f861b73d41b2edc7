/*
 * Static helpers that look up the running process name and the app's own PackageInfo, each
 * returning a fallback instead of throwing.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * description：App 信息相关工具类
 */
public class AppInfoUtils {

    /**
     * Matches this process's pid against ActivityManager's running process list; returns null when
     * no entry matches or any Throwable occurs, including a null list.
     */
    public static String getProcessNameOrNull(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty PackageInfo is returned instead of null, so callers can read its fields
            // without a null check but get defaults such as a null versionName.
            return new PackageInfo();
        }
    }
}
