// Stand-in for the expandable-list library's model class com.renvozo.expandablerecyclerview.model.FlatItem:
// one row of the flattened list, either a group header or a child row (its group may be null for rows
// that belong to no group, such as headers and footers).
package com.renvozo.expandablerecyclerview.model;

public class FlatItem<P, C> {
    private final P group;
    private final C child;
    private final boolean isGroup;
    private boolean expanded;

    /** A child row that belongs to no group. */
    public FlatItem(C child) {
        this(null, child, false);
    }

    public FlatItem(P group, C child, boolean isGroup) {
        this.group = group;
        this.child = child;
        this.isGroup = isGroup;
    }

    public static <P, C> FlatItem<P, C> ofGroup(P group, boolean expanded) {
        FlatItem<P, C> item = new FlatItem<>(group, null, true);
        item.expanded = expanded;
        return item;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public P getGroup() {
        return group;
    }

    public C getChild() {
        return child;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
