// Stand-in for the maker's SDK class com.renvozo.library.util.device.DensityUtil: screen size, dp/px and
// device facts read from the Android framework. The DensityUtil classes of the other SDK packages extend it.
package com.renvozo.library.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvozo.library.application.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;

public class DensityUtil {

    protected static Context appContext() {
        return BaseApplication.getApplication();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : appContext();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics(null).density;
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float dip2fpx(float dp) {
        return dp * getDensity();
    }

    public static int dipToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(float dp) {
        return dip2px(null, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float dp2pxFloat(float dp) {
        return dip2fpx(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float dpToPxFloat(float dp) {
        return dip2fpx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dip2px(null, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxWithAppContext(float dp) {
        return dip2px(appContext(), dp);
    }

    public static int dpToPxWithoutContext(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    private static Point realSize() {
        Point p = new Point(getScreenWidth(), getScreenHeight());
        Context c = appContext();
        if (c != null) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) wm.getDefaultDisplay().getRealSize(p);
        }
        return p;
    }

    public static int getScreenRealWidth() {
        return realSize().x;
    }

    public static int getScreenRealHeight() {
        return realSize().y;
    }

    public static int getRealScreenHeight() {
        return realSize().y;
    }

    /** True when the real screen is taller than 16:9. */
    public static boolean isTallScreen() {
        Point p = realSize();
        int w = Math.min(p.x, p.y), h = Math.max(p.x, p.y);
        return w > 0 && h * 9 > w * 16;
    }

    public static boolean isFullScreenDevice() {
        return isTallScreen();
    }

    public static boolean isNotchScreen() {
        return isTallScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasNavigationBar() {
        return getScreenRealHeight() > getScreenHeight();
    }

    public static boolean needsExtraOffset() {
        return isNotchScreen();
    }

    public static boolean isStatusBarStyleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Total memory in MB. */
    public static long getTotalMemory() {
        Context c = appContext();
        if (c == null) return 0L;
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0L;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024L * 1024L);
    }

    public static long getMemorySizeMb() {
        return getTotalMemory();
    }

    /** Highest CPU clock in kHz as the kernel reports it, 0 when unknown. */
    public static long getCpuFrequency() {
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(r.readLine().trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Device level from memory: 1 low (under 2 GB), 2 middle (under 4 GB), 3 high. */
    public static int getDeviceLevel() {
        long mb = getTotalMemory();
        if (mb > 0 && mb < 2048) return 1;
        if (mb > 0 && mb < 4096) return 2;
        return 3;
    }
}
