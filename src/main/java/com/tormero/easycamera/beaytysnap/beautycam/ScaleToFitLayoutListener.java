/*
 * After a layout pass, scales a view evenly so its measured width fits the screen width less 27 dp
 * on each side, then unregisters itself. The view and holder fields must be set before the
 * listener is registered.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;

class ScaleToFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    View view;
    ShareViewHolder holder;

    ScaleToFitLayoutListener() {
    }

    public void onGlobalLayout() {
        boolean finished = false;
        try {
            if (!finished) {
                // Example: a 1080 px screen at density 3 leaves 1080 - 162 = 918 px, so a view
                // measured at 1020 px gets scale 0.9 on both axes.
                float scale = (ScreenDensityHelper.getScreenWidth() - (2.0f * ScreenDensityHelper.dip2fpx(this.holder.fragment.context, 27.0f))) / ((float) this.view.getMeasuredWidth());
                this.view.setScaleX(scale);
                this.view.setScaleY(scale);
            } else {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        // The listener is removed even if scaling threw, so later layouts do not rescale.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
