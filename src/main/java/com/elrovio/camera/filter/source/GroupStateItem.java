package com.elrovio.camera.filter.source;

import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/** A filter group's node in the filter list: one entry per filter of the group. */
public class GroupStateItem extends FilterGroupNode<FilterItem<FilterGroup, Filter>> {
    private final FilterGroup group;

    public GroupStateItem(FilterGroup group) {
        super(group == null ? 0 : group.getNumber(), toItems(group));
        this.group = group;
    }

    public FilterGroup getGroup() {
        return group;
    }

    private static List<FilterItem<FilterGroup, Filter>> toItems(FilterGroup group) {
        List<FilterItem<FilterGroup, Filter>> items = new ArrayList<>();
        if (group != null && group.getFilterList() != null) {
            for (Filter filter : group.getFilterList()) {
                FilterItem<FilterGroup, Filter> item = new FilterItem<>();
                item.setGroup(group);
                item.setChild(filter);
                items.add(item);
            }
        }
        return items;
    }
}
