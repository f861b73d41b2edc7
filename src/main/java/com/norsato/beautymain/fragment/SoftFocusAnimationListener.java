/*
 * Animation listener for the soft focus fragment that hides the effect name text and clears its
 * content when the animation ends; start and repeat are ignored.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

class SoftFocusAnimationListener implements Animation.AnimationListener {

    final SoftFocusFragment fragment;

    SoftFocusAnimationListener(SoftFocusFragment softfocusfragment) {

        fragment = softfocusfragment;
    }

    public void onAnimationEnd(Animation animation) {
        fragment.effectNameText.setVisibility(View.GONE);
        fragment.effectNameText.setText("");
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
