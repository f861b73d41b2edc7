package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elrovio.camera.mvp.FilterParamsModel;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.group.BaseArGroupFragment;

/**
 * After the AR search panel's hide animation, hides the search fragment (clearing its input when
 * asked) and goes back to the AR group panel.
 */
class ArSearchHideListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final FragmentManager fragmentManager;
    final boolean clearInput;
    final BaseArGroupFragment arGroupFragment;
    final int position;
    final FilterParamsModel filterParams;

    ArSearchHideListener(CameraLayoutManager owner, FragmentManager fragmentManager, boolean clearInput, BaseArGroupFragment arGroupFragment, int position, FilterParamsModel filterParams) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.clearInput = clearInput;
        this.arGroupFragment = arGroupFragment;
        this.position = position;
        this.filterParams = filterParams;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the activity is gone or finishing, so no fragment or layout
        // work is done then.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        if (owner.arSearchFragment != null && !owner.arSearchFragment.isHidden()) {
            // commitAllowingStateLoss is used because the animation can end after the state was
            // saved, and commit() would throw there.
            fragmentManager.beginTransaction().hide(owner.arSearchFragment).commitAllowingStateLoss();
        }
        // The search layout state goes back to 0 and the mask is dropped, whichever way the panel
        // returns.
        owner.cameraParams.setArSearchLayoutState(0);
        owner.binding.arSearchMask.setVisibility(View.GONE);
        // With a group fragment the AR panel is shown again. Without one, fragment state 0 and the
        // mode layout are applied, as after any other panel hide.
        if (arGroupFragment != null) {
            owner.showArFragment(position, filterParams, arGroupFragment, fragmentManager);
        } else {
            owner.fragmentState = 0;
            owner.activity.updateTipVisibility(true);
            owner.applyModeLayout(position, owner.fragmentState, 0);
        }
    }
}
