package com.elrovio.camera.fr;

import android.animation.ValueAnimator;

/** The pop-in of a face bubble: the entry's scale follows the animated value. */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FrBubbleManager.BubbleEntry entry;

    ScaleUpdateListener(FrBubbleManager.BubbleEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // Only Float values are applied; a value of any other type leaves the scale as it was.
        if (value instanceof Float) {
            entry.scale = (Float) value;
        }
    }
}
