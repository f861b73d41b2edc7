/*
 * Runs the given Runnable when the animation starts, not when it ends. It then removes every
 * listener from the stored animator, including itself, so the action does not fire again on a
 * later start of that animator.
 */
package com.norsato.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class AnimatorEndAction extends AnimatorListenerAdapter {
    final UpDownSeekBar bar;
    final Runnable endAction;
    final ObjectAnimator animator;

    AnimatorEndAction(UpDownSeekBar upDownSeekBar, Runnable endAction, ObjectAnimator animator){
        this.bar = upDownSeekBar;
        this.endAction = endAction;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (endAction != null) {
            endAction.run();
        }
        animator.removeAllListeners();
    }
}
