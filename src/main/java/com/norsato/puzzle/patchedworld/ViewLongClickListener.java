/*
 * Toggles long-press browse mode on PatchedWorldView, but only when more than one photo is
 * present.
 */
package com.norsato.puzzle.patchedworld;

import android.view.View;

class ViewLongClickListener implements View.OnLongClickListener {
	final PatchedWorldView view;

	ViewLongClickListener(PatchedWorldView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if (view.photoAmount > 1) {
			if (view.draggingView == null) {
				// With no dragged view, the long click is left unconsumed.
				return false;
			}
			// 进入/退出长按浏览模式
			if (view.currentScale == 0.5f) {
				view.enterLongPressMode();
			} else {
				view.endTouchSession();
			}
		}
		return true;
	}
}
