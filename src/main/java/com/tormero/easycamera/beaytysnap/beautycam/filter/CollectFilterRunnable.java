package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

/**
 * Posted by FilterAdapter.toggleCollect once the row shows its "collected" state: adds the filter
 * to the collected (sort) group.
 */
class CollectFilterRunnable implements Runnable {
    final FilterAdapter adapter;
    final int position;
    final SortFilterGroup sortFilterGroup;
    final Filter filter;

    CollectFilterRunnable(FilterAdapter adapter, int position, SortFilterGroup sortFilterGroup, Filter filter) {
        this.adapter = adapter;
        this.position = position;
        this.sortFilterGroup = sortFilterGroup;
        this.filter = filter;
    }

    @Override
    public void run() {
        adapter.collectFilter(position, sortFilterGroup, filter);
    }
}
