/*
 * Routes single taps on PatchedWorldView. When the view scrolls vertically and a touch owner was
 * recorded, the tap goes to that owner. Every other case clears the selection by selecting index
 * -1.
 */
package com.norsato.puzzle.patchedworld;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PatchedWorldView view;

	TapGestureListener(PatchedWorldView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		//取消对部分控件无效的点击事件
		if(view.scrollableY){
			if (view.touchOriginalOwner != null) {
				view.touchOriginalOwner.handleSingleTap(e);
				// Clearing the owner means a recorded owner receives one tap at most.
				view.touchOriginalOwner = null;
			} else {
				view.selectPatch(-1);
			}
		} else {
			view.selectPatch(-1);
		}
		return super.onSingleTapUp(e);
	}
}
