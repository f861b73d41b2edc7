/*
 * When the animation ends, empties both paths and sets both visibility flags back to true, so each
 * line listener's next update begins a fresh path with moveTo; then it starts animatorSet over.
 */
package com.norsato.beautymain.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BeautyTipsRestartListener extends AnimatorListenerAdapter{

	final BeautyTipsAnimatorView view;
	BeautyTipsRestartListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		//重置线段（path）里面的信息
		view.leftVisible = true;
		view.rightVisible = true;
		view.rightPath.reset();
		view.leftPath.reset();
		view.animatorSet.start();
	}
}
