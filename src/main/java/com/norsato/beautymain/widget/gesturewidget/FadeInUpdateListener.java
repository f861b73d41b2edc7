/*
 * Fades the hot-area view in: alpha climbs linearly from 0 to 102 while the animated value goes
 * from 0 to 0.5, then stays at 102.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;

class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FaceHotAreaView view;

    FadeInUpdateListener(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float)animation.getAnimatedValue();
        if(fraction <= 0.5f) {
            // For example, 0.25 gives 102 * 2 * 0.25 = 51.
            view.alpha = (int)(102 * 2 * fraction);
        } else {
            view.alpha = 102;
        }

        view.postInvalidate();
    }
}
