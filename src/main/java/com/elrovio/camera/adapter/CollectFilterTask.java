/*
 * Marks a filter as collected in the database, stamped with the current time, and records the
 * favorite event. After a 500 ms delay, it lets CollectRefreshRunnable refresh the collection
 * group node (-3) on the main thread, together with a newly built internal group carrying that
 * number.
 */
package com.elrovio.camera.adapter;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.filter.bean.FilterGroupNode;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class CollectFilterTask extends NamedTask {

    final FilterAdapter adapter;
    final Filter filter;

    CollectFilterTask(FilterAdapter adapter, String name, Filter filter) {
        super(name);
        this.adapter = adapter;
        this.filter = filter;
    }

    @Override
    public void execute() {
        // The value 1 marks the filter collected, and RemoveCollectFilterTask writes 0 to undo it.
        filter.setIsCollection(1);
        filter.setCollectTime(System.currentTimeMillis());
        FilterDatabase.update(adapter.context, Filter.class, filter);
        FilterGroupNode item = adapter.findGroupNode(-3);
        FilterGroup group = new FilterGroup();
        group.setNumber(-3);
        group.setInternal(true);
        adapter.statistics.recordFavoriteAdd(adapter.context, filter);

        ThreadUtils.runOnMainThreadDelayed(new CollectRefreshRunnable(this, group, item), 500);
    }

}
