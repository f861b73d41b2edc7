package com.elrovio.camera.adapter;

import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

/**
 * On the main thread: a filter left the favorites; redraws the list and, when the removed filter
 * was the selected one, selects its neighbour.
 */
class RemoveCollectRefreshRunnable implements Runnable {
    final RemoveCollectFilterTask task;
    final FilterItem neighbour;

    RemoveCollectRefreshRunnable(RemoveCollectFilterTask task, FilterItem neighbour) {
        this.task = task;
        this.neighbour = neighbour;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        FilterAdapter adapter = task.adapter;
        // Redraw first, so the removed filter's row is gone before the neighbour is looked up and
        // applied.
        adapter.notifyDataSetChanged();
        if (neighbour != null) {
            // indexOf gives -1 if the neighbour is not in the list; that index goes to applyFilter
            // as it is.
            int index = adapter.dataList.indexOf(neighbour);
            adapter.applyFilter((FilterItem<FilterGroup, Filter>) neighbour, index, false);
        }
    }
}
