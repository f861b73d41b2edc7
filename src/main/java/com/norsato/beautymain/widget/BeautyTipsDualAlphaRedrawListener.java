/*
 * Applies each animated int value as the alpha of both arrow drawables and invalidates the shared
 * view, so both arrows fade together and repaint every frame.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class BeautyTipsDualAlphaRedrawListener implements ValueAnimator.AnimatorUpdateListener {

	final BeautyTipsAnimatorView view;
	BeautyTipsDualAlphaRedrawListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int alpha = (int) animation.getAnimatedValue();
		view.leftArrow.setAlpha(alpha);
		view.rightArrow.setAlpha(alpha);
		view.invalidate();
	}
}
