/*
 * Scrolls the view automatically while a patch is dragged near the top or bottom edge of
 * PatchedWorldView. Each run reads the touch position and picks a signed step toward that edge. It
 * then moves the drag coordinates by the same amount in world units, scrolls the view, and
 * refreshes the drag. The allowScrollStart and allowScrollEnd flags are shared with the view: once
 * a run reaches one end of the content, scrolling that way stays blocked until a scroll in the
 * other direction sets the flag again.
 */
package com.norsato.puzzle.patchedworld;

class AutoScrollRunnable implements Runnable {
	final PatchedWorldView view;

	int smallStep = 10;
	int largeStep = 40;
	int scrollDelta = 0;

	AutoScrollRunnable(PatchedWorldView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Drops any queued dragUpdater callback before deciding again, so no stale update is left
		// waiting when this run ends.
		view.handler.removeCallbacks(view.dragUpdater);

		// 若在顶端触碰到上面的元素，就不要继续再向上滑了
		if (view.touchWorldY < 0f) {
			view.allowScrollStart = false;

			// 若在底端触碰到下面的元素，就不要继续再向下滑了
		} else if (view.touchWorldY > view.contentHeight) {
			view.allowScrollEnd = false;
		}

		// 需要上滚 (实际视角下移) 来填满顶部空白
		if (view.touchY < view.upperThird && view.touchWorldY > 0
				&& view.allowScrollStart && view.getScrollY() > 0) {
			view.allowScrollEnd = true;
			if (view.touchY < view.upperFifth) {
				// A touch above upperFifth scrolls by the large step (40 px up). A touch between
				// upperFifth and upperThird uses the small step (10 px).
				scrollDelta = -largeStep;
			} else {
				scrollDelta = -smallStep;
			}

			// 需要下滚 (实际视角上移) 来填满底部空白
		} else if (view.touchY > view.lowerLimit && view.touchWorldY < view.contentHeight
				&& view.allowScrollEnd && view.getScrollY() < view.overflowHeight) {  // 需要下滚来填满底部空白
			view.allowScrollStart = true;
			if (view.touchY > view.lowerFifthLimit) {
				scrollDelta = largeStep;
			} else {
				scrollDelta = smallStep;
			}

			// 取消任务
		} else {
			// A zero delta turns the offset updates and smoothScrollBy below into no-ops. The drag
			// is still refreshed.
			scrollDelta = 0;
			view.handler.removeCallbacks(view.dragUpdater);
		}

		// 补偿滚动产生的坐标 偏移量
		view.touchWorldY += (scrollDelta / view.currentScale);
		view.dragY += (scrollDelta / view.currentScale);
		view.smoothScrollBy(0, scrollDelta);
		view.updateDragging();
	}
}
