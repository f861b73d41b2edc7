package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;

class PulseAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FaceHotAreaView view;

    PulseAlphaUpdateListener(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        // Alpha rises 0 to 102 over 0..0.5, holds at 102, then falls back to 0 from 1.5 to 2. For
        // example, value 1.75 gives 51.
        if(value <= 0.5) {
            view.alpha = (int)(2 * value * 102);
        } else if(value > 1.5f) {
            view.alpha = (int)(102 * 2 * (2 - value));
        } else {
            view.alpha = 102;
        }

        view.postInvalidate();
    }
}
