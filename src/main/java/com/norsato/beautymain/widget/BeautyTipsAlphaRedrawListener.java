/*
 * Sets the left arrow's alpha from each animated int value and then invalidates the shared view,
 * so every frame of the fade is repainted at once.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class BeautyTipsAlphaRedrawListener implements ValueAnimator.AnimatorUpdateListener {

	final BeautyTipsAnimatorView view;
	BeautyTipsAlphaRedrawListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int alpha = (int) animation.getAnimatedValue();
		view.leftArrow.setAlpha(alpha);
		view.invalidate();

	}
}
