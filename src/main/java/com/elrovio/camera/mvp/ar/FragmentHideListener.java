/*
 * Finishes closing the beauty or makeup panel when its hide animation ends. It hides the matching
 * fragment, shows the control bar again and reapplies the layout for the stored position with the
 * current fragment state.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elrovio.camera.makeup.MakeupFragment;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BeautyFaceFragment;

class FragmentHideListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final Fragment fragment;
    final FragmentManager fragmentManager;
    final int position;

    FragmentHideListener(CameraLayoutManager owner, Fragment fragment, FragmentManager fragmentManager, int position) {
        this.owner = owner;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips fragment transactions once the activity is gone or finishing.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        // The type of the given fragment picks the branch, but the owner's own fragment field is
        // the one hidden, and only if it is still showing.
        if (fragment instanceof BeautyFaceFragment && !owner.beautyFaceFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(owner.beautyFaceFragment).commitAllowingStateLoss();
        } else if (fragment instanceof MakeupFragment && !owner.makeupFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(owner.makeupFragment).commitAllowingStateLoss();
        }

        // The control bar is shown again even when neither fragment needed hiding.
        if (owner.binding.controlBar.getVisibility() != View.VISIBLE) {
            owner.binding.controlBar.setVisibility(View.VISIBLE);
        }
        // Passes the owner's current fragmentState, so the layout matches whatever state the owner
        // holds when the animation ends.
        owner.applyModeLayout(position, owner.fragmentState, 0);
    }
}
