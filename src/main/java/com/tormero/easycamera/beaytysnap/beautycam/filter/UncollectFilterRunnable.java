package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

/**
 * Posted by FilterAdapter.toggleCollect once the row shows its "not collected" state: takes the
 * filter out of the collected (sort) group.
 */
class UncollectFilterRunnable implements Runnable {
    final FilterAdapter adapter;
    final Filter filter;
    final SortFilterGroup sortFilterGroup;
    final int position;
    final int sortCount;
    final boolean userChanged;

    UncollectFilterRunnable(FilterAdapter adapter, Filter filter, SortFilterGroup sortFilterGroup, int position,
            int sortCount, boolean userChanged) {
        this.adapter = adapter;
        this.filter = filter;
        this.sortFilterGroup = sortFilterGroup;
        this.position = position;
        this.sortCount = sortCount;
        this.userChanged = userChanged;
    }

    @Override
    public void run() {
        filter.setIsCollection(0);
        adapter.removeCollectedFilter(filter);
    }
}
