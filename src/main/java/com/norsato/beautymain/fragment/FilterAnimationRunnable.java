/*
 * Runnable that, when the fragment's operator view exists, makes it visible and starts an
 * animation on it.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import android.support.v7.appcompat.R;

import com.renvozo.library.application.BaseApplication;

class FilterAnimationRunnable implements Runnable {
    final BeautyFilterEffectsFragment fragment;

    FilterAnimationRunnable(final BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null operator view makes the run do nothing.
        if (this.fragment.operator != null) {
            fragment.operator.setVisibility(View.VISIBLE);
            // The animation is loaded with the application context, so no fragment context is
            // needed.
            Animation anim = AnimationUtils.loadAnimation(BaseApplication.getApplication(),
                    R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            fragment.operator.startAnimation(anim);
        }
    }
}
