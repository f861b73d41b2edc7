// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: the rows: groups with
// their children and plain entries. The visible rows are each top-level row followed, for the one expanded
// group, by its children.
package com.renvozo.puckerrecyclerview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupDataModel<G extends GroupEntity, C extends ChildEntity> {
    private final List<GroupEntity> topLevel = new ArrayList<>();
    private final List<G> groups = new ArrayList<>();
    private final Map<GroupEntity, List<C>> childMap = new LinkedHashMap<>();
    private final List<DiffItem> items = new ArrayList<>();
    private PuckerAdapter adapter;

    public void addGroup(G group, List<C> children) {
        topLevel.add(group);
        groups.add(group);
        childMap.put(group, children);
        rebuild();
    }

    public void addEntity(GroupEntity entity) {
        topLevel.add(entity);
        rebuild();
    }

    public List<G> getGroups() {
        return groups;
    }

    public Map<GroupEntity, List<C>> getChildMap() {
        return childMap;
    }

    /** The visible rows. */
    public List<DiffItem> getItems() {
        return items;
    }

    public PuckerAdapter getAdapter() {
        return adapter;
    }

    void attach(PuckerAdapter adapter) {
        this.adapter = adapter;
    }

    /** The expanded group, null when none is. */
    public GroupEntity getCurrentGroup() {
        for (G g : groups) if (g.isExpanded()) return g;
        return null;
    }

    private void rebuild() {
        items.clear();
        for (GroupEntity e : topLevel) {
            items.add(e);
            List<C> children = childMap.get(e);
            if (e.isExpanded() && children != null) items.addAll(children);
        }
    }

    /** Rebuilds the visible rows from the current state. */
    public void notifyDataChanged() {
        rebuild();
    }

    /** Expands the group (collapsing the others), or collapses it when it was the expanded one. */
    void toggle(GroupEntity header) {
        boolean expand = !header.isExpanded();
        for (G g : groups) g.setExpanded(false);
        header.setExpanded(expand);
        onGroupExpandChanged(header, expand);
    }

    /** The group's state changed: the rows are rebuilt and shown. */
    public void onGroupExpandChanged(GroupEntity header, boolean isScrollTo) {
        rebuild();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
