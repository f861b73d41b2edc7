/*
 * Rebuilds the filter list of a FilterRecycleView when run, keeping the current selection. It
 * reads the selected group number and filter id from the current adapter and loads groups from
 * FilterManager. In light theme it puts a sort group first, then expands only the selected group.
 * It refills the old adapter's list and hands that same list to a new FilterAdapter, which
 * replaces the view's adapter.
 */
package com.norsato.widget;

import com.norsato.materialmanager.FilterManager;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.SortFilterGroup;
import com.tormero.easycamera.beaytysnap.beautycam.filter.FilterAdapter;

import java.util.List;

class FilterListLoadTask implements Runnable {

	final FilterRecycleView recycleView;

	FilterListLoadTask(FilterRecycleView view) {
		this.recycleView = view;
	}

	@Override
	public void run() {
		int groupNumber = this.recycleView.adapter.getSelectedGroupNumber();
		int filterId = this.recycleView.adapter.getSelectedFilterId();
		List<FilterGroup> objects = this.recycleView.adapter.getGroups();
		List<FilterGroup> filterGroups = FilterManager.getInstance(
				this.recycleView.getContext()).getFilterGroups();
		// The sort group uses id and number -3 and goes to index 0, so it is listed before every
		// loaded group.
		if (filterGroups != null && this.recycleView.adapter.isLightTheme()) {
			SortFilterGroup sortFilterGroup = new SortFilterGroup();
			sortFilterGroup.setId(-3);
			sortFilterGroup.setNumber(-3);

			sortFilterGroup.initFilterList(this.recycleView.context);
			filterGroups.add(0, sortFilterGroup);
		}

		if (filterGroups != null) {
			for (int i = 0; i < filterGroups.size(); i++) {
				FilterGroup group = filterGroups.get(i);
				// Example: with selected group number 2, only the group numbered 2 is expanded and
				// all others collapse; if no group matches, all end up collapsed.
				if (group.getNumber() == groupNumber) {
					group.setExpand(true);
				}
				else {
					group.setExpand(false);
				}
			}
		}
		// This is the old adapter's own list; if no groups were loaded it stays empty and the new
		// adapter gets an empty list.
		objects.clear();
		if (filterGroups != null) {
			objects.addAll(filterGroups);
		}

		this.recycleView.adapter = new FilterAdapter(this.recycleView.getContext(), objects,
				filterId, groupNumber, this.recycleView.adapter.isLightTheme(), this.recycleView.from);
		this.recycleView.setFilterAdapter(this.recycleView.adapter);
	}
}
