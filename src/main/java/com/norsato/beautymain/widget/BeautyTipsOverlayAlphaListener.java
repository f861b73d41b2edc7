/*
 * Writes each animated int value into the shared strokePaint's alpha, fading whatever is drawn
 * with that paint; it issues no invalidate of its own.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class BeautyTipsOverlayAlphaListener implements ValueAnimator.AnimatorUpdateListener {

	final BeautyTipsAnimatorView view;
	BeautyTipsOverlayAlphaListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int alpha = (int) animation.getAnimatedValue();
		view.strokePaint.setAlpha(alpha);
	}
}
