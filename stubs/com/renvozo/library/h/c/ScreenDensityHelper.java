// Stand-in for the maker's SDK class com.renvozo.library.h.c.ScreenDensityHelper (the screen/density helper):
// com.renvozo.library.util.device.DensityUtil's helpers, plus the density and dp-to-px of a given context.
package com.renvozo.library.h.c;

import android.content.Context;

public class ScreenDensityHelper extends com.renvozo.library.util.device.DensityUtil {
    /** dp to px as float, with the given context's density. */
    public static float dip2fpx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Screen density of the given context. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
