/*
 * Animator listener for the color picker fade. A showing fade makes the picker visible as it
 * starts, and a hiding fade makes it invisible once it ends.
 */
package com.norsato.beautymain.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimatorListener extends AnimatorListenerAdapter {
    final FrameFragment frame;
    final boolean isShow;

    FadeAnimatorListener(FrameFragment fragment, boolean isShow) {
        this.frame = fragment;
        this.isShow = isShow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Visible at the start so the fade-in is seen; hiding waits for the end so the fade-out
        // plays before the picker disappears.
        if (isShow) {
            frame.colorPickerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!isShow) {
            frame.colorPickerView.setVisibility(View.INVISIBLE);
        }
    }
}
