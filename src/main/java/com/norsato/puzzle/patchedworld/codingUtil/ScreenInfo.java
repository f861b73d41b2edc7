/*
 * Reads the display size once into a lazily created singleton and exposes its longer and shorter
 * sides regardless of orientation. Loading the class runs the static block, which creates that
 * instance, so the first use reads the display through BaseApplication's application.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

@SuppressWarnings("unused")
public class ScreenInfo {

    public static final boolean isTallScreen;

    static {
        // A ratio of at least 2 counts as tall: 2160x1080 gives true, 1920x1080 (1.78) gives
        // false.
        isTallScreen =  ((float)getInstance().getLongSide()/(float)getInstance().getShortSide()) >= 2f;
    }

    private int shortSide;
    private int longSide;

    private static final class InstanceHolder {

        private static final ScreenInfo INSTANCE = new ScreenInfo();
    }

    public static ScreenInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initScreenSize() {
        Display screenDisplay = ((WindowManager) (BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        // From KitKat on, getRealSize is used for the full display size; older versions fall back
        // to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            screenDisplay.getRealSize(size);
        } else {
            screenDisplay.getSize(size);
        }
        int y = size.y, x = size.x;
        if (y > x) {
            longSide = y;
            shortSide = x;
        } else {
            longSide = x;
            shortSide = y;
        }
        Debug.d(TAG, shortSide + " * " + longSide);
    }

    public int getLongSide() {
        return longSide;
    }

    public int getShortSide() {
        return shortSide;
    }

    private ScreenInfo() {
        initScreenSize();
    }
    public static final String TAG = "E";
}
