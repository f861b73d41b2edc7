/*
 * Animator listener for the soft focus fragment. It turns the defocus view's mask on when the
 * animation starts. At the end it turns the mask off, redraws the view and hides the transition
 * mask.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.view.View;

class SoftFocusAnimatorListener implements android.animation.Animator.AnimatorListener
{

    final SoftFocusFragment fragment;

    SoftFocusAnimatorListener(SoftFocusFragment softfocusfragment)
    {
        fragment = softfocusfragment;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        fragment.defocusView.setShowMask(false);
        // The redraw is needed so that turning the mask off shows up at once rather than on some
        // later draw.
        fragment.defocusView.invalidate();
        fragment.transMask.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
        fragment.defocusView.setShowMask(true);
    }
}
