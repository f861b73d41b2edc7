package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

/** After the filter bar's fade-out, hides it and restores its alpha for the next show. */
class FilterBarHideListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;

    FilterBarHideListener(CameraLayoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.binding.filterBarLayout.setVisibility(View.GONE);
        // Alpha goes back to 1 while the bar is hidden, so the next show starts opaque.
        owner.binding.filterBarLayout.setAlpha(1f);
    }
}
