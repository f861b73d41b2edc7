/*
 * Tracks a swap animation on PatchedWorldView. forceScaleAnim is set for its duration. On end,
 * currentScale resets to 1.0, but only if contentLayer still has the hash recorded at start.
 */
package com.norsato.puzzle.patchedworld;

import android.animation.Animator;

class SwapAnimationListener implements Animator.AnimatorListener {
	final PatchedWorldView view;
	int startHash = -1;

	SwapAnimationListener(PatchedWorldView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.forceScaleAnim = true;
		// contentLayer must be non-null when the animation starts, because its hash is taken here.
		startHash = view.contentLayer.hashCode();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// If the layer was replaced during the animation, the scale is left alone. forceScaleAnim
		// is cleared either way.
		if (view.contentLayer != null && view.contentLayer.hashCode() == startHash) {
			view.currentScale = 1.0f;
		}
		view.forceScaleAnim = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
