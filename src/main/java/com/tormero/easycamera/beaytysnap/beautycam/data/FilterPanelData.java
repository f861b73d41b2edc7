/*
 * Mutable state for a filter panel: flags for visibility and loading, position counters, a
 * recommended group, and two lists of filter groups, one flat and one wrapped as group nodes of
 * filter items. The setters only store values, so keeping the counters and lists consistent with
 * each other falls to the callers.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import com.elrovio.camera.filter.model.FilterItem;
import com.elrovio.camera.filter.model.FilterGroupNode;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;

import java.util.List;

public class FilterPanelData {
	/**
	 * Both flags start false.
	 */
	private boolean visible;
	private boolean loaded;
	/**
	 * None of index, size, offset and total is checked against the others or against the list
	 * lengths; all start at 0.
	 */
	private int index;
	private int size;
	private FilterRecommendGroup recommendGroup;
	private int offset;
	private int total;
	/**
	 * Both lists are kept by reference and stay null until set.
	 */
	private List<FilterGroupNode<FilterItem<FilterGroup, Filter>>> groupedFilters;
	private List<FilterGroup> filterGroups;
	
	public List<FilterGroup> getFilterGroups() {
		return filterGroups;
	}
	public void setFilterGroups(List<FilterGroup> filterGroups) {
		this.filterGroups = filterGroups;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public FilterRecommendGroup getRecommendGroup() {
		return recommendGroup;
	}
	public boolean getLoaded(){
		return loaded;
	}
	public boolean getVisible() {
		return visible;
	}
	
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public int getOffset() {
		return offset;
	}

	public List<FilterGroupNode<FilterItem<FilterGroup, Filter>>> getGroupedFilters() {
		return groupedFilters;
	}
	
	public int getTotal() {
		return total;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}
	
	public void setGroupedFilters(List<FilterGroupNode<FilterItem<FilterGroup, Filter>>> groupedFilters) {
		this.groupedFilters = groupedFilters;
	}
	public void setRecommendGroup(FilterRecommendGroup recommendGroup) {
		this.recommendGroup = recommendGroup;
	}

	
}
