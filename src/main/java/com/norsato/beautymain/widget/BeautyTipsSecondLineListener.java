/*
 * Right-side counterpart of the left line listener: extends rightPath with each animated point,
 * using moveTo on the first update after rightVisible is true, and centres the right arrow on that
 * point. It neither changes strokePaint alpha nor invalidates, so new segments appear only when
 * something else redraws the view.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class BeautyTipsSecondLineListener implements ValueAnimator.AnimatorUpdateListener{

	final BeautyTipsAnimatorView view;
	BeautyTipsSecondLineListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF pointF = (PointF)animation.getAnimatedValue();
		if(view.rightVisible){
			view.rightPath.moveTo(pointF.x,pointF.y);
			view.rightVisible = false;
		}else{
			view.rightPath.lineTo(pointF.x,pointF.y);
		}
		view.rightRectF.setEmpty();
		view.rightRect.setEmpty();
		view.rightRectF.left = pointF.x;
		view.rightRectF.top = pointF.y;
		view.rightRectF.right = view.rightRectF.left;
		view.rightRectF.bottom = view.rightRectF.top;
		view.rightRectF.inset(-view.arrowWidth,-view.arrowWidth);
		view.rightRectF.round(view.rightRect);
		view.rightArrow.setBounds(view.rightRect);
	}
}
