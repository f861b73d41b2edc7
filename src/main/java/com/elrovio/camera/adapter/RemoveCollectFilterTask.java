/*
 * Uncollects a filter in the background. After a 500 ms pause, it clears the collection flag in
 * the database, records the removal event and refreshes the collection group node (-3). When the
 * removed entry is the current item inside the collection group, it picks a neighbouring entry to
 * select. RemoveCollectRefreshRunnable receives that item, or null, on the main thread.
 */
package com.elrovio.camera.adapter;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.filter.bean.FilterItem;
import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class RemoveCollectFilterTask extends NamedTask {

    final FilterAdapter adapter;
    final Filter filter;
    final FilterGroup group;
    final FilterItem item;
    final int position;

    RemoveCollectFilterTask(FilterAdapter adapter, String name, Filter filter, FilterGroup group, FilterItem item, int position) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
        this.group = group;
        this.item = item;
        this.position = position;
    }

    @Override
    public void execute() {
        try {
            // An interruption only prints the stack trace, and the update goes on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        filter.setIsCollection(0);
        FilterDatabase.update(adapter.context, Filter.class, filter);
        // 判断是否需要选中，若为收藏列表 && 当前项与要取消收藏项相同，则选中相邻项，否则无需选中
        FilterItem oldCheckItem = null;
        if (FilterUtils.isCollectGroup(group) && adapter.currentItem != null && adapter.currentItem.equals(item)) {
            int checkIndex;
            int removedIndex = position;
            // Removing position 3 picks index 2, and removing position 0 picks index 0. The index
            // is read before the collection node is updated, so it refers to the list as it was.
            if (removedIndex - 1 >= 0) {
                checkIndex = removedIndex - 1;
            } else {
                checkIndex = 0;
            }
            oldCheckItem = (FilterItem) adapter.getItemAt(checkIndex);
        }

        adapter.statistics.recordFavoriteRemove(adapter.context, filter);

        FilterGroupNode<FilterItem<FilterGroup, Filter>> item = adapter.findGroupNode(-3);
        try {
            adapter.updateGroupNode(item);
        } catch (Exception e) {
            Debug.logThrowable(e);
        }
        final FilterItem finalOldCheckItem = oldCheckItem;
        ThreadUtils.runOnMainThread(new RemoveCollectRefreshRunnable(this, finalOldCheckItem));
    }
}
