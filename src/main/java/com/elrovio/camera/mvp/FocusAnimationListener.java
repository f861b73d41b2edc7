/*
 * When the focus animation ends, schedules the focus view's hide runnable to run after a delay.
 * The runnable is created on first use and the same instance is reused on later animations.
 */
package com.elrovio.camera.mvp;

import android.view.animation.Animation;

import com.norsato.util.ThreadUtils;

/**
 * 对焦动画监听器。
 */
class FocusAnimationListener implements Animation.AnimationListener {

    final SimpleFocusView focusView;

    FocusAnimationListener(SimpleFocusView focusView) {
        this.focusView = focusView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (focusView.hideFocusRunnable == null) {
            focusView.hideFocusRunnable = focusView.new HideFocusRunnable();
        }
        // The runnable is posted to run 1000 ms after the animation finishes.
        ThreadUtils.postDelayed(focusView.hideFocusRunnable, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
