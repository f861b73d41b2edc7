/*
 * Base smooth scroller whose speed is a single static value shared by every instance. Each
 * constructor resets that value to 500, so a setSpeed call made before construction is
 * overwritten.
 */
package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public abstract class SpeedScroller extends LinearSmoothScroller {
    private static float speed = 500;
    private static final float DEFAULT_SPEED = 500;

    public SpeedScroller(Context context) {
        super(context);
        setSpeed(DEFAULT_SPEED);
    }

    public static void setSpeed(float s) {
        speed = s;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel: the shared speed divided by screen density, e.g. 500 / 320
        // dpi ≈ 1.56 ms per pixel, so a larger speed value scrolls more slowly.
        return speed / displayMetrics.densityDpi;
    }
}
