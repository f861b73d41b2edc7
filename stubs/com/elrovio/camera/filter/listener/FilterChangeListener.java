// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.listener.FilterChangeListener (missing from
// the first commit): the filter list's change listener. The panels implement the callbacks they need; the others do nothing.
package com.elrovio.camera.filter.listener;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

/** Callbacks of the filter list (adapter) to its panel. */
public interface FilterChangeListener {
    /** A filter was chosen in a section. */
    default void onFilterSelected(int sectionIndex, Filter filter, int sectionCount, boolean fromUser) {}

    /** The chosen group / filter numbers changed. */
    default void onFilterIdsChanged(int groupId, int filterId) {}

    /** The list scrolled to another template position. */
    default void onPositionChanged(int templateIndex, int templateId) {}

    /** A filter's state changed (e.g. collected). */
    default void onFilterChanged(Filter filter) {}

    /** A section was selected. */
    default void onSectionSelected(int sectionIndex) {}

    /** The "more filters" entry was tapped. */
    default void onMoreClick() {}

    /** The group list changed. */
    default void onGroupChanged(FilterGroup group, Filter filter) {}

    /** The selected group changed. */
    default void onGroupSelected(FilterGroup group, Filter filter) {}
}
