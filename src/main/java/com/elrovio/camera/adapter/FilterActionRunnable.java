/*
 * Runs on the main thread with the item and index found by CollectClickTask, and picks the adapter
 * action from that task's mode.
 */
package com.elrovio.camera.adapter;

import com.elrovio.camera.filter.bean.FilterItem;

class FilterActionRunnable implements Runnable {

    final CollectClickTask task;
    final FilterItem item;
    final int index;

    FilterActionRunnable(CollectClickTask task, FilterItem item, int index) {
        this.task = task;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        final int mode = task.mode;
        // STATE_DOWNLOADED (from markCollected) applies the filter, and STATE_ERROR (from
        // markUncollected) goes through the long-press collect toggle. Any other mode does
        // nothing.
        if (mode == FilterAdapter.STATE_DOWNLOADED) {
            task.adapter.applyFilter(item, index, true);
        } else if (mode == FilterAdapter.STATE_ERROR) {
            task.adapter.handleItemClick(item, index);
        }
    }

}
