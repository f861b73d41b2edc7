/*
 * Scroll listener that passes a RecyclerView's scroll events on to the FilterIndexRecyclerView it
 * was built with, reading and clearing that view's scroll flags.
 */
package com.norsato.widget;

import android.support.v7.widget.RecyclerView;

 class FilterIndexScrollListener extends RecyclerView.OnScrollListener {

	final FilterIndexRecyclerView filterIndexView;

	 FilterIndexScrollListener(FilterIndexRecyclerView filterIndexView) {
		this.filterIndexView = filterIndexView;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (filterIndexView.scrollListener != null) {
			filterIndexView.scrollListener.onScrolled(newState);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// align the target child to the left edge once it is laid out
		if (filterIndexView.isScrolling) {
			// Converts the adapter position in lastOffset to an index among the visible children.
			// If that child is not on screen yet, the flag stays set and this retries on a later
			// scroll callback.
			int index = filterIndexView.lastOffset - filterIndexView.layoutManager.findFirstVisibleItemPosition();
			if (index >= 0 && index < recyclerView.getChildCount()) {
				int top = recyclerView.getChildAt(index).getLeft();
				recyclerView.smoothScrollBy(top, 0);
				filterIndexView.isScrolling = false;
			}
		}
		if (filterIndexView.pendingScroll) {
			filterIndexView.scrollToTargetWhenIdle();
		}
		if (filterIndexView.unScrollListener != null) {
			filterIndexView.unScrollListener.onUnScrolled(1,dx,dy,filterIndexView.scrollLocked);
		}
	}
}
