package com.elrovio.camera.adapter;

import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.renvozo.template.bean.FilterGroup;

/** On the main thread: a filter was added to the favorites; re-reads that group and redraws. */
class CollectRefreshRunnable implements Runnable {
    final CollectFilterTask task;
    final FilterGroup group;
    final FilterGroupNode node;

    CollectRefreshRunnable(CollectFilterTask task, FilterGroup group, FilterGroupNode node) {
        this.task = task;
        this.group = group;
        this.node = node;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (node != null) {
            task.adapter.updateGroupNode(node);
        }
        task.adapter.notifyDataSetChanged();
    }
}
