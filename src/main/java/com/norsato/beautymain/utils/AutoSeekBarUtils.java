package com.norsato.beautymain.utils;

import android.app.Activity;
import android.view.View;

/** Fits the automatic-mode seek bar to the space left below the picture (see ViewUtils). */
public class AutoSeekBarUtils {

    private AutoSeekBarUtils() {
    }

    public static void adjustPosition(Activity activity, View autoSeekBar) {
        // All the fitting is done by ViewUtils.adjustLayout.
        ViewUtils.adjustLayout(activity, autoSeekBar);
    }
}
