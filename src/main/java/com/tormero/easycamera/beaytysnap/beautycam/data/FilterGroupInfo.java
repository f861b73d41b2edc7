/*
 * Named, ordered bundle of filter groups; it only holds the values and does no sorting by
 * sortOrder itself.
 */
package com.tormero.easycamera.beaytysnap.beautycam.data;

import com.renvozo.template.bean.FilterGroup;

import java.util.List;

public class FilterGroupInfo {
    private String name;

    /**
     * Stored by reference: the setter keeps the caller's list, so later changes to that list show
     * here.
     */
    private List<FilterGroup> groups;

    private int sortOrder;

    public void setName(String name) {
    	this.name = name;
    }
    public int getSortOrder() {
		return sortOrder;
	}
    public String getName() {
        return name;
    }
    public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
    public List<FilterGroup> getGroups() {
        return groups;
    }
    public void setGroups(List<FilterGroup> groups) {
        this.groups = groups;
    }
    
}
