package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * After the filter panel's hide animation, hides the filter fragment and reapplies the mode
 * layout.
 */
class FilterHideListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final FragmentManager fragmentManager;
    final int position;

    FilterHideListener(CameraLayoutManager owner, FragmentManager fragmentManager, int position) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the activity is gone or finishing, so no fragment or layout
        // work is done then.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        if (owner.filterFragment != null && !owner.filterFragment.isHidden()) {
            // commitAllowingStateLoss is used because the animation can end after the state was
            // saved, and commit() would throw there.
            fragmentManager.beginTransaction().hide(owner.filterFragment).commitAllowingStateLoss();
        }
        // The control bar comes back after the panel. It is set only when it is not already
        // visible.
        if (owner.binding.controlBar.getVisibility() != View.VISIBLE) {
            owner.binding.controlBar.setVisibility(View.VISIBLE);
        }
        owner.activity.updateTipVisibility(true);
        owner.applyModeLayout(position, owner.fragmentState, 0);
    }
}
