/*
 * Runnable that, when run, calls scrollToCenter(true) on the FilterRecycleView given at
 * construction.
 */
package com.norsato.widget;

class FilterRefreshTask implements Runnable {

	final FilterRecycleView recycleView;

	FilterRefreshTask(FilterRecycleView recycleView) {
		this.recycleView = recycleView;
	}

	@Override
	public void run() {
		this.recycleView.scrollToCenter(true);
	}
}
