package com.elrovio.camera.filter.factory;

import com.elrovio.camera.filterpanel.model.FilterItem;
import com.elrovio.camera.filterpanel.model.FilterSection;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the filter groups into the sections of a filter panel: one section a group (numbered as
 * the group), holding one entry a filter. With more, a last section numbered -100 holds the
 * "more filters" entry (FilterViewHolderFactory.TYPE_MORE). The sections are of both list types
 * (filter.model and filterpanel.model), so the camera and the editor read the same list.
 */
public class FilterItemBuilder {

    /** Group number of the "more filters" entry. */
    public static final int MORE_GROUP_NUMBER = -100;

    /**
     * @param groups    the groups in panel order (null gives an empty list)
     * @param more      add the "more filters" section at the end
     * @param recommend the caller's recommend mode; the recommended group itself comes from
     *                  FilterManager.getRecommendGroup, so the sections are the same either way
     */
    @SuppressWarnings("unchecked")
    public static <S> List<S> build(List<FilterGroup> groups, boolean more, boolean recommend) {
        // The list is built with filterpanel.model types. The caller's S must fit FilterSection,
        // or a ClassCastException comes when an element is first read.
        List<FilterSection<FilterItem<FilterGroup, Filter>>> sections = new ArrayList<>();
        if (groups != null) {
            for (FilterGroup group : groups) {
                // Null groups are skipped, so there can be fewer sections than groups.
                if (group == null) {
                    continue;
                }
                List<FilterItem<FilterGroup, Filter>> items = new ArrayList<>();
                List<Filter> filters = group.getFilterList();
                // A group without a filter list still gets a section, with no entries.
                if (filters != null) {
                    for (Filter filter : filters) {
                        items.add(newItem(group, filter));
                    }
                }
                FilterSection<FilterItem<FilterGroup, Filter>> section = new FilterSection<>();
                section.setNumber(group.getNumber());
                section.setChildren(items);
                sections.add(section);
            }
        }
        if (more) {
            // This placeholder group only carries the number -100. Its single entry has a null
            // filter.
            FilterGroup moreGroup = new FilterGroup();
            moreGroup.setNumber(MORE_GROUP_NUMBER);
            List<FilterItem<FilterGroup, Filter>> items = new ArrayList<>();
            items.add(newItem(moreGroup, null));
            FilterSection<FilterItem<FilterGroup, Filter>> section = new FilterSection<>();
            section.setNumber(MORE_GROUP_NUMBER);
            section.setChildren(items);
            sections.add(section);
        }
        // The cast goes through List<?> because the list cannot be cast to List<S> directly.
        // Nothing is checked at runtime.
        return (List<S>) (List<?>) sections;
    }

    private static FilterItem<FilterGroup, Filter> newItem(FilterGroup group, Filter filter) {
        FilterItem<FilterGroup, Filter> item = new FilterItem<>();
        item.setGroup(group);
        item.setFilter(filter);
        return item;
    }
}
