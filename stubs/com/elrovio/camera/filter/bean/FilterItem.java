// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.bean.FilterItem (missing from the first
// commit): one entry of the filter list, a child (filter) with its group.
package com.elrovio.camera.filter.bean;

/** One entry of a grouped list: the group and the child (for filters: FilterGroup and Filter). */
public class FilterItem<G, C> {
    private G group;
    private C child;

    public G getGroup() {
        return group;
    }

    public void setGroup(G group) {
        this.group = group;
    }

    public C getChild() {
        return child;
    }

    public void setChild(C child) {
        this.child = child;
    }

    /** Same as getChild: the filter of a filter entry. */
    public C getFilter() {
        return child;
    }

    public void setFilter(C filter) {
        this.child = filter;
    }
}
