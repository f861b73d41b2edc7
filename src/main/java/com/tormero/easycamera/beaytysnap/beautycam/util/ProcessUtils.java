/*
 * Identifies which of the app's processes is running by looking up this pid's name in
 * ActivityManager's running process list. isCurrentProcess does the comparison for
 * isLoadDexProcess and isMainProcess, while getCurrentProcessNameSafe returns the raw name.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class ProcessUtils {

    /**
     * Returns false for an empty name, and true when ActivityManager is unavailable or the lookup
     * throws, so callers treat an unknown process as a match; if no entry has this pid the name
     * stays empty and the result is false.
     */
    private static  boolean isCurrentProcess(Context context,String processName) {
        if (TextUtils.isEmpty(processName)) {
            return false;
        }

        int pid = android.os.Process.myPid();
        String currentProcName = "";

        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return true;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            return true;
        }

        Debug.h("", "processName = " + currentProcName);

        return processName.equals(currentProcName);
    }
    public static boolean isLoadDexProcess(Context context){
        // Compares against the package name plus the :LoadDexs suffix that names a separate
        // process.
        return isCurrentProcess(context,"com.tormero.easycamera.beaytysnap.beautycam:LoadDexs");
    }

    public static boolean isMainProcess(Context context){
        // The main process's name equals the package name, so this is true there and false in
        // processes named package:suffix.
        return isCurrentProcess(context,context.getPackageName());
    }


    /**
     * 获取当前进程名，获取不到时返回空字符串
     */
    public static String getCurrentProcessNameSafe(Context context) {
        // Unlike isCurrentProcess, failures give an empty string rather than a match: a null
        // service, a throwing lookup and no pid match all return empty.
        String currentProcName = "";

        int pid = android.os.Process.myPid();
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return currentProcName;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcName;
    }
}
