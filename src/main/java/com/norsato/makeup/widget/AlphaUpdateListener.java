/*
 * Blink animation step: each animated int, from 0 to 255 or back, becomes the alpha of the view's
 * borderPaint, and the view is then redrawn.
 */
package com.norsato.makeup.widget;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MakeupMultipleFaceSelectView view;

    AlphaUpdateListener(final MakeupMultipleFaceSelectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        view.borderPaint.setAlpha(value);
        view.invalidate();
    }
}
