/*
 * Each frame, copies the animator's int value onto the shared view's left arrow as its alpha, but
 * does not invalidate, so the change shows on the next redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class BeautyTipsAlphaListener implements ValueAnimator.AnimatorUpdateListener  {

	final BeautyTipsAnimatorView view;
	BeautyTipsAlphaListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int alpha = (int) animation.getAnimatedValue();
		view.leftArrow.setAlpha(alpha);
	}
}
