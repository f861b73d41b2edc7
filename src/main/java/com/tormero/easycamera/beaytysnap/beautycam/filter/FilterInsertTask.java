/*
 * Runnable that inserts a filter into the collection at a position through
 * FilterAdapter.collectFilter, moves the selected index, refreshes the list and then clears the
 * adapter's collecting flag.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.SortFilterGroup;

class FilterInsertTask implements Runnable {
    final FilterAdapter adapter;
    final int position;
    final SortFilterGroup group;
    final Filter filter;

    FilterInsertTask(FilterAdapter adapter, int position, SortFilterGroup group, Filter filter) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
        this.filter = filter;
    }

    @Override
    public void run() {
        adapter.collectFilter(position, group, filter);
        // A selected index of 0 stays as it is; any other index moves up by one.
        if (adapter.selectedPosition != 0) {
            adapter.selectedPosition++;
        }
        adapter.recyclerView.refreshItems();
        adapter.collecting = false;
    }
}
