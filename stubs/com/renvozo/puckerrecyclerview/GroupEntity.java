// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: a top-level row
// (a group header, or a plain entry with no children).
package com.renvozo.puckerrecyclerview;

import java.util.List;

public abstract class GroupEntity implements DiffItem {
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<Object> getChangePayload(DiffItem newItem) {
        return null;
    }
}
