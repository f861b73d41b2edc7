/*
 * Syncs the fragment's seek bar progress when the animation starts, after first removing itself,
 * so later runs of the same animator don't sync again.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RemoldAnimStartListener extends AnimatorListenerAdapter {

    final RemoldFragment fragment;

    RemoldAnimStartListener(RemoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animation.removeListener(this);
        fragment.syncSeekBarProgress();
    }
}
