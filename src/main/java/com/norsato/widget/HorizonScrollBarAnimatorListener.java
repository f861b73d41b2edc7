/*
 * Reacts to the end of an animation on a HorizonScrollBar: a finished run clears its
 * visibleRequested flag and removes it from layout with GONE, while a cancelled run sets it back
 * to VISIBLE.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.view.View;

class HorizonScrollBarAnimatorListener implements Animator.AnimatorListener {

    final HorizonScrollBar scrollBar;

    HorizonScrollBarAnimatorListener(HorizonScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scrollBar.visibleRequested = false;
        scrollBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        scrollBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
