/*
 * Applies each animated int value as the alpha of both the left and right arrow drawables of the
 * shared view. It does not invalidate, so the new alpha appears only on the view's next redraw.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;

class BeautyTipsDualAlphaListener implements ValueAnimator.AnimatorUpdateListener  {

	final BeautyTipsAnimatorView view;
	BeautyTipsDualAlphaListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int alpha = (int) animation.getAnimatedValue();
		view.leftArrow.setAlpha(alpha);
		view.rightArrow.setAlpha(alpha);
	}
}
