package com.norsato.puzzle.patchedworld;

import android.animation.Animator;

/**
 * Listens to a fit animation on PatchedWorldView. While the animation runs, the view's
 * forceScaleAnim is set. On end, currentScale is fixed at 0.5 and the flag is cleared. When
 * restoreScale is true, the start also puts the view into long-press mode.
 */
class FitAnimationListener implements Animator.AnimatorListener {
	final PatchedWorldView view;
	final boolean restoreScale;

	FitAnimationListener(PatchedWorldView view, boolean restoreScale) {
		this.view = view;
		this.restoreScale = restoreScale;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (restoreScale) {
			view.enterLongPressMode();
		}
		view.forceScaleAnim = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// 0.5 is the value ViewLongClickListener tests before entering long-press mode.
		view.currentScale = 0.5f;
		view.forceScaleAnim = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
