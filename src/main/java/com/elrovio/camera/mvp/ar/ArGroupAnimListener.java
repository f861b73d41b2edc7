/*
 * Finishes closing the AR search panel when its animation ends. It hides the search fragment,
 * resets the search layout state and records the AR mode, then either opens the chosen AR group
 * fragment or restores the plain camera layout. The constructor captures the show flag, target
 * fragment, position and filter parameters, so the decision uses the values given when the
 * animation was set up.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elrovio.camera.mvp.FilterParamsModel;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.BaseArGroupFragment;

class ArGroupAnimListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final FragmentManager fragmentManager;
    final boolean show;
    final BaseArGroupFragment arGroupFragment;
    final int position;
    final FilterParamsModel filterParams;

    ArGroupAnimListener(CameraLayoutManager owner, FragmentManager fragmentManager, boolean show, BaseArGroupFragment arGroupFragment, int position, FilterParamsModel filterParams) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.show = show;
        this.arGroupFragment = arGroupFragment;
        this.position = position;
        this.filterParams = filterParams;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips all fragment transactions once the activity is gone or finishing.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        // Nothing changes if the search fragment is missing or already hidden.
        if (null != owner.arSearchFragment && !owner.arSearchFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(owner.arSearchFragment).commitAllowingStateLoss();
            owner.cameraParams.setArSearchLayoutState(0);
            // The AR mode becomes 2 when a group is to be shown and 1 otherwise.
            owner.cameraParams.setCurrentArMode(show ? 2 : 1);
            // The group fragment opens only if the control bar is not blocked, a fragment was
            // given and show is true; otherwise fragmentState drops to 0, the mask is hidden and
            // tips come back.
            if (!owner.binding.controlBar.isBlocked() && null != arGroupFragment && show) {
                owner.showArFragment(position, filterParams, arGroupFragment, fragmentManager);
                owner.activity.updateTipVisibility(false);
            } else {
                owner.fragmentState = 0;
                owner.binding.arSearchMask.setVisibility(View.GONE);
                owner.activity.updateTipVisibility(true);
                owner.applyModeLayout(position, owner.fragmentState, 0);
            }
        }
    }
}
