package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/** Moves the vertical seek bar's top margin from start to target as the animation runs 0..1. */
class SeekBarMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLayoutManager owner;
    final RelativeLayout.LayoutParams layoutParams;
    final int startMargin;
    final int targetMargin;

    SeekBarMarginUpdateListener(CameraLayoutManager owner, RelativeLayout.LayoutParams layoutParams, int startMargin, int targetMargin) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.startMargin = startMargin;
        this.targetMargin = targetMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // The animator must run a float over 0..1. For example, start 100, target 40 and fraction
        // 0.5 give 70; the cast truncates toward zero.
        layoutParams.topMargin = (int) (startMargin + (targetMargin - startMargin) * fraction);
        owner.binding.verticalSeekBar.setLayoutParams(layoutParams);
    }
}
