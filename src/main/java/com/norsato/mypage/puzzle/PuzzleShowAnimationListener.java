/*
 * Slide-in listener for the puzzle panel that makes its root view visible when the animation
 * starts, in case it was still GONE; the end and repeat callbacks do nothing.
 */
package com.norsato.mypage.puzzle;

import android.view.View;
import android.view.animation.Animation;

class PuzzleShowAnimationListener implements Animation.AnimationListener {
    final PuzzleSelectPanel panel;

    PuzzleShowAnimationListener(PuzzleSelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (panel.rootView.getVisibility() != View.VISIBLE) {
            panel.rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
