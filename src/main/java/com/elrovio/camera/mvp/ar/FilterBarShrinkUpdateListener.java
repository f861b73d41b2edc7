package com.elrovio.camera.mvp.ar;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Narrows the filter bar to the animated width (a float in px). */
class FilterBarShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLayoutManager owner;

    FilterBarShrinkUpdateListener(CameraLayoutManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = owner.binding.filterBarLayout.getLayoutParams();
        // The shrink animator must yield a Float, because an Integer would throw
        // ClassCastException. The cast truncates, so 120.7 gives 120 px.
        params.width = (int) (float) animation.getAnimatedValue();
        owner.binding.filterBarLayout.setLayoutParams(params);
    }
}
