/*
 * Stores each animated float in the light source view's paintAlpha and requests a redraw through
 * postInvalidate, which may be called from any thread.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class LightSourceAlphaListener implements ValueAnimator.AnimatorUpdateListener {

	 final LightSourceView view;
	LightSourceAlphaListener(LightSourceView view){
		this.view = view;
	}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    	view.paintAlpha = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
