/*
 * Cross-fades to a new filter bitmap: each frame sets the view's blend paint alpha to the animated
 * integer and redraws.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RealtimeFilterImageView view;
    final float alpha;
    final Bitmap bitmap;

    AlphaUpdateListener(RealtimeFilterImageView view, float alpha, Bitmap bitmap) {
        this.view = view;
        this.alpha = alpha;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int i = (int) animation.getAnimatedValue();

        view.blendPaint.setAlpha(i);

        // Final frame only: restore the filter alpha, recycle the old blend bitmap and install the
        // new one.
        if (animation.getAnimatedFraction() == 1.0f) {
            view.filterPaint.setAlpha(view.alphaToInt(alpha));
            view.blendBitmap.recycle();
            view.setFilterBitmap(bitmap);
        }

        view.invalidate();
    }
}
