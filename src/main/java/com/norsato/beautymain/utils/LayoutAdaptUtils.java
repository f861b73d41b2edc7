package com.norsato.beautymain.utils;

import android.app.Activity;
import android.view.View;

/** Fits a tool's seek bar or bottom bar to the space left below the picture (see ViewUtils). */
public class LayoutAdaptUtils {

    private LayoutAdaptUtils() {
    }

    /**
     * Both methods only grow a view with a fixed height. Wrap or match heights stay as they are.
     */
    public static void attachSeekBar(Activity activity, View seekBar) {
        ViewUtils.adjustLayout(activity, seekBar);
    }

    public static void setupBottomBar(Activity activity, View bottomBar) {
        ViewUtils.adjustLayout(activity, bottomBar);
    }
}
