/*
 * Once the animation it listens to ends, it hides the fragment's beauty seek bar with GONE, so the
 * bar no longer takes up space in the layout.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoldAnimEndListener extends AnimatorListenerAdapter {

    final RemoldFragment fragment;

    RemoldAnimEndListener(RemoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.beautySeekBar.setVisibility(View.GONE);
    }
}
