package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/** Widens the filter bar to the animated width (an int in px). */
class FilterBarWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLayoutManager owner;
    final RelativeLayout.LayoutParams layoutParams;

    FilterBarWidthUpdateListener(CameraLayoutManager owner, RelativeLayout.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This animator must yield an Integer, because a Float would throw ClassCastException. The
        // same params object is reused for every frame.
        layoutParams.width = (int) animation.getAnimatedValue();
        owner.binding.filterBarLayout.setLayoutParams(layoutParams);
    }
}
