package com.elrovio.camera.adapter;

import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

/**
 * On the main thread: marks the list entry of the given group and filter (looked up by numbers)
 * selected. Only the selection: the callers apply the filter themselves (applying here went back
 * to the panel, which selected again, over and over).
 */
class SelectFilterRunnable implements Runnable {
    final SelectFilterTask task;
    final FilterItem<FilterGroup, Filter> target;

    SelectFilterRunnable(SelectFilterTask task, FilterItem<FilterGroup, Filter> target) {
        this.task = task;
        this.target = target;
    }

    @Override
    public void run() {
        FilterAdapter adapter = task.adapter;
        // Matches by group number and filter id, not by identity, since target may be a separate
        // object carrying the same numbers.
        for (int i = 0; i < adapter.dataList.size(); i++) {
            FilterItem<FilterGroup, Filter> item = adapter.dataList.get(i);
            // Entries without a group, child or filter id are skipped; target's group and child
            // must be non-null once an entry gets this far.
            if (item != null && item.getGroup() != null && item.getChild() != null
                    && item.getGroup().getNumber() == target.getGroup().getNumber()
                    && item.getChild().getFilterId() != null
                    && item.getChild().getFilterId().equals(target.getChild().getFilterId())) {
                adapter.selectItem(item);
                return;
            }
        }
        // No entry matched, so target itself is selected.
        adapter.selectItem(target);
    }
}
