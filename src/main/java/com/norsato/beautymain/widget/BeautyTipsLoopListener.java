/*
 * Starts the view's animatorSet again whenever the animation it is attached to ends, cancellation
 * included; unlike the restart listener it leaves the paths and visibility flags untouched.
 */
package com.norsato.beautymain.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BeautyTipsLoopListener extends AnimatorListenerAdapter {

	final BeautyTipsAnimatorView view;
	BeautyTipsLoopListener(BeautyTipsAnimatorView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		view.animatorSet.start();
	}
}
