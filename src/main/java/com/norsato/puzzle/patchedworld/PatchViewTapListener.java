/*
 * Handles only single taps: when a patch is set, a tap toggles the view's checked state and
 * consumes the event; otherwise the default onSingleTapUp returns false.
 */
package com.norsato.puzzle.patchedworld;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 简单处理 只有-点击-动作
 */
class PatchViewTapListener extends GestureDetector.SimpleOnGestureListener {

    final PatchView view;

    PatchViewTapListener(PatchView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.patch != null) {
            view.toggleChecked();
            return true;
        }
        return super.onSingleTapUp(e);
    }
}
