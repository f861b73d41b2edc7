/*
 * Moves the left arrow to each animated point without touching any path. The bounds become a
 * square centred on the point that extends arrowWidth on every side, and the view is invalidated
 * every frame.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class BeautyTipsPointUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final BeautyTipsAnimatorView view;
	BeautyTipsPointUpdateListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		PointF pointF = (PointF)animator.getAnimatedValue();
		view.leftRectF.setEmpty();
		view.leftRect.setEmpty();
		view.leftRectF.left = pointF.x;
		view.leftRectF.top = pointF.y;
		view.leftRectF.right = view.leftRectF.left;
		view.leftRectF.bottom = view.leftRectF.top;
		view.leftRectF.inset(-view.arrowWidth,-view.arrowWidth);
		// round() converts the float square to int bounds, since Drawable.setBounds takes a Rect.
		view.leftRectF.round(view.leftRect);
		view.leftArrow.setBounds(view.leftRect);
		view.invalidate();
	}
}
