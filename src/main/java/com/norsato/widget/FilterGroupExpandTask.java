/*
 * Runnable that, when run, passes the FilterRecycleView and FilterGroup captured at construction
 * to the static FilterRecycleView.expandGroupItem; neither reference changes after the
 * constructor.
 */
package com.norsato.widget;

import com.renvozo.template.bean.FilterGroup;

class FilterGroupExpandTask implements Runnable {

	final FilterRecycleView recycleView;

	final FilterGroup filterGroup;

	FilterGroupExpandTask(FilterRecycleView view, FilterGroup filterGroup) {
		this.recycleView = view;
		this.filterGroup = filterGroup;
	}

	@Override
	public void run() {
		FilterRecycleView.expandGroupItem(this.recycleView, this.filterGroup);
	}
}
