package com.norsato.beautymain.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The panel of the old mode has animated out: it is hidden, the new mode is set and its panel shows.
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final View view;
    final int mode;

    VisibilityAnimationListener(MagicActivity activity, View view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The old panel is hidden and animating is cleared before the mode changes, so pen taps
        // blocked during the animation work again once the new panel shows.
        view.setVisibility(View.GONE);
        activity.animating = false;
        activity.setMode(mode);
        activity.showPanel(mode);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
