/*
 * Finishes the slide-out that MovieBlurPanelController.hideFragment starts. When the animator set
 * ends, it hides the list fragment and makes the movie container invisible, and it does neither if
 * the activity is null or finishing.
 */
package com.elrovio.camera.beauty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.fragment.MovieBlurListFragment;

class FragmentHideAnimListener extends AnimatorListenerAdapter {
    final MovieBlurPanelController panel;
    final MovieBlurListFragment fragment;

    FragmentHideAnimListener(MovieBlurPanelController panel, MovieBlurListFragment fragment) {
        this.panel = panel;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The guard keeps a fragment transaction off a finishing activity. commitAllowingStateLoss
        // lets the hide go through even after the activity's state has been saved.
        if (panel.activity != null && !panel.activity.isFinishing()) {
            panel.activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            panel.binding.flMovieContainer.setVisibility(View.INVISIBLE);
        }
    }
}
