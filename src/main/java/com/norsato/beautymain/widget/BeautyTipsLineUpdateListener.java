/*
 * Grows leftPath one animated point per frame and moves the left arrow to that point. While
 * leftVisible is true, the first update starts the path with moveTo and clears the flag; each
 * later update adds a straight segment, so the flag must be set back to true before the line is
 * redrawn from scratch.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class BeautyTipsLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final BeautyTipsAnimatorView view;
	BeautyTipsLineUpdateListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		//每次只画出一部分
		PointF pointF = (PointF)animator.getAnimatedValue();
		// The stroke alpha is reset to 76 of 255 on every frame, which overrides any other alpha
		// written to strokePaint while the line is animating.
		view.strokePaint.setAlpha(76);
		//开始时移到起点，之后连线
		if(view.leftVisible){
			view.leftPath.moveTo(pointF.x,pointF.y);
			view.leftVisible = false;
		}else{
			view.leftPath.lineTo(pointF.x,pointF.y);
		}
		view.leftRectF.setEmpty();
		view.leftRect.setEmpty();
		view.leftRectF.left = pointF.x;
		view.leftRectF.top = pointF.y;
		view.leftRectF.right = view.leftRectF.left;
		view.leftRectF.bottom = view.leftRectF.top;
		// A negative inset grows the zero-size rect outward, giving a square centred on the point;
		// e.g. point (100,50) with arrowWidth 10 gives 90,40 to 110,60.
		view.leftRectF.inset(-view.arrowWidth,-view.arrowWidth);
		view.leftRectF.round(view.leftRect);
		view.leftArrow.setBounds(view.leftRect);
		view.invalidate();
	}
}
