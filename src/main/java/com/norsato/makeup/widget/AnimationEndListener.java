/*
 * Runs once the whole blink sequence has finished. It restores borderPaint to full alpha and ends
 * animating mode, so onDraw draws every face again; in single-face mode it then reports the face
 * index again with needAnimation false.
 */
package com.norsato.makeup.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final MakeupMultipleFaceSelectView view;
    final int index;

    AnimationEndListener(final MakeupMultipleFaceSelectView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.listener != null && view.isSingleFaceSelect) {
            view.listener.onSingleFaceSelected(index, false);
        }
        view.borderPaint.setAlpha(255);
        view.isAnimating = false;
        view.invalidate();
    }
}
