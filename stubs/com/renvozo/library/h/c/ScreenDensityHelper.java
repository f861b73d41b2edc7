// Stand-in for the maker's SDK class com.renvozo.library.h.c.ScreenDensityHelper (the screen/density helper):
// each short name answers from com.renvozo.library.util.device.DensityUtil.
package com.renvozo.library.h.c;

import android.content.Context;

public class ScreenDensityHelper extends com.renvozo.library.util.device.DensityUtil {
    /** Screen density. */
    public static float a() {
        return getDensity();
    }

    /** dp to px as float. */
    public static float a(float dp) {
        return dip2fpx(dp);
    }

    /** dp to px as float, with the given context's density. */
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Screen density of the given context. */
    public static float b(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int b(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int b(float dp) {
        return dip2px(dp);
    }

    public static int d(Context context) {
        return getScreenHeight(context);
    }

    public static long g() {
        return getCpuFrequency();
    }

    public static int h() {
        return getDeviceLevel();
    }

    public static int j() {
        return getScreenHeight();
    }

    public static int k() {
        return getScreenWidth();
    }

    public static boolean n() {
        return isNotchScreen();
    }

    public static boolean o() {
        return isFullScreenDevice();
    }
}
