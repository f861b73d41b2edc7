/*
 * Finishes closing the GIPHY panel when the bottom bar animation ends. It hides the GIPHY fragment
 * and layout and shows the DIY entry again unless an A/B test removes it. Mode 1 also returns the
 * screen to the base camera layout.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class BottomBarAnimListener extends AnimatorListenerAdapter {
    final CameraLayoutManager owner;
    final FragmentManager fragmentManager;
    final int mode;
    final int position;

    BottomBarAnimListener(CameraLayoutManager owner, FragmentManager fragmentManager, int mode, int position) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips fragment transactions once the activity is gone or finishing.
        if (owner.activity == null || owner.activity.isFinishing())
            return;
        if (null != owner.giphyFragment && !owner.giphyFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(owner.giphyFragment).commitAllowingStateLoss();
        }
        // The DIY entry comes back only when ABTestUtils does not report the intuitive UI for the
        // DIY removal test.
        if (!ABTestUtils.isIntuitiveUi(owner.activity, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            owner.binding.diyEntry.setVisibility(View.VISIBLE);
        }
        owner.binding.giphyLayout.setVisibility(View.GONE);
        // Mode 1 resets fragmentState to 0, shows the tips, lays out the position again and hides
        // the DIY entry, overriding the visibility set above.
        if (mode == 1) {
            owner.fragmentState = 0;
            owner.activity.updateTipVisibility(true);
            owner.applyModeLayout(position, owner.fragmentState, 0);
            owner.binding.diyEntry.setVisibility(View.GONE);
        }
    }
}
