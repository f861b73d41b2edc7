/*
 * Finds where a given filter sits in the adapter's list off the main thread, then hands it back to
 * the main thread to act on. It loads the filter's group from the database and wraps group and
 * filter in a lookup item. The list's equality-based indexOf gives the position, and
 * FilterActionRunnable then acts on the item according to mode.
 */
package com.elrovio.camera.adapter;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class CollectClickTask extends NamedTask {

    final FilterAdapter adapter;
    final Filter filter;
    final int mode;

    CollectClickTask(FilterAdapter adapter, String name, Filter filter, int mode) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public void execute() {
        if (filter == null) {
            return;
        }
        if (adapter.dataList.isEmpty()) {
            return;
        }
        FilterGroup group = FilterDatabase.queryById(adapter.context, FilterGroup.class, filter.getGroupNumber());
        if (group != null) {
            // 构造用于查找下标的条目
            FilterItem<FilterGroup, Filter> item = new FilterItem<>();
            item.setGroup(group);
            item.setChild(filter);

            // indexOf returns -1 when no list entry equals the lookup item, and in that case
            // nothing is posted.
            int index = adapter.dataList.indexOf(item);

            if (index != -1) {
                ThreadUtils.runOnMainThread(new FilterActionRunnable(this, item, index));
            }
        }

    }

}
