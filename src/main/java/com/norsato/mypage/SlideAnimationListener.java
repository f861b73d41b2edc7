/*
 * When the puzzle panel's animation ends, shifts the panel's left margin left by tvPuzzle's right
 * edge and clears the animation, so the view is drawn at its new layout position.
 */
package com.norsato.mypage;

import android.view.animation.Animation;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;

class SlideAnimationListener implements Animation.AnimationListener {
    final MyPageAlbumActivity activity;

    SlideAnimationListener(MyPageAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) this.activity.binding.llPuzzle.getLayoutParams();
        // The width is added to the current margin, so a margin of 0 with tvPuzzle's right at 150
        // becomes -150.
        params.leftMargin += -this.activity.binding.tvPuzzle.getRight();
        this.activity.binding.llPuzzle.setLayoutParams(params);
        this.activity.binding.llPuzzle.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
