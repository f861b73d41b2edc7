/*
 * Second stage of the finger hint: when the first clip ends, it loads second_data.json and loops
 * it.
 */
package com.norsato.beautymain.activity;

import android.animation.Animator;

import com.airbnb.lottie.LottieCompositionFactory;
import com.renvozo.library.application.BaseApplication;

class SecondLottieListener implements Animator.AnimatorListener {
    final PositionLottieRunnable owner;

    SecondLottieListener(PositionLottieRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing itself first keeps the end of the looping second clip from triggering another
        // load.
        owner.activity.fingerAnimView.removeAnimatorListener(this);
        LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/second_data.json").addListener(composition -> {
            owner.activity.fingerAnimView.setComposition(composition);
            owner.activity.fingerAnimView.playAnimation();
            // -1 is Lottie's infinite repeat, so the second clip loops until something else stops
            // it.
            owner.activity.fingerAnimView.setRepeatCount(-1);
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
