package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * After the movie panel's hide animation, hides the movie fragment and shows the control bar.
 */
class MovieHideListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final FragmentManager fragmentManager;

    MovieHideListener(CameraLayoutManager owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the activity is gone or finishing, so nothing is touched
        // then.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        if (owner.movieFragment != null && !owner.movieFragment.isHidden()) {
            // commitAllowingStateLoss is used because the animation can end after the state was
            // saved, and commit() would throw there.
            fragmentManager.beginTransaction().hide(owner.movieFragment).commitAllowingStateLoss();
        }
        // The control bar comes back after the panel. It is set only when it is not already
        // visible.
        if (owner.binding.controlBar.getVisibility() != View.VISIBLE) {
            owner.binding.controlBar.setVisibility(View.VISIBLE);
        }
        owner.activity.updateTipVisibility(true);
    }
}
