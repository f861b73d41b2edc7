// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: a child row of a
// group; its holder class is its type argument VH.
package com.renvozo.puckerrecyclerview;

import java.util.List;

public abstract class ChildEntity<VH> implements DiffItem {
    private final GroupEntity parent;

    public ChildEntity(GroupEntity parent) {
        this.parent = parent;
    }

    @SuppressWarnings("unchecked")
    public <G extends GroupEntity> G getParent() {
        return (G) parent;
    }

    @Override
    public List<Object> getChangePayload(DiffItem newItem) {
        return null;
    }
}
