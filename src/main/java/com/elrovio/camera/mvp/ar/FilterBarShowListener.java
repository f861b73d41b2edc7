package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

/** After the filter bar widened, makes sure it is fully shown. */
class FilterBarShowListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;

    FilterBarShowListener(CameraLayoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Sets full alpha and VISIBLE at the end, in case an earlier hide fade left the bar faded
        // or gone.
        owner.binding.filterBarLayout.setAlpha(1f);
        owner.binding.filterBarLayout.setVisibility(View.VISIBLE);
    }
}
