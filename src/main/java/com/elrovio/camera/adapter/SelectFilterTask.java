/*
 * Resolves a group id and filter id into a list item in the background and passes it to
 * SelectFilterRunnable on the main thread. Ids 0 and 0 mean the default filter from FilterManager
 * paired with a new group numbered 0. Any other pair is read from the database, and if either
 * lookup returns null, nothing is posted.
 */
package com.elrovio.camera.adapter;

import com.norsato.materialmanager.FilterManager;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.filter.bean.FilterItem;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

class SelectFilterTask extends NamedTask {

    final FilterAdapter adapter;
    final int groupId;
    final int filterId;

    SelectFilterTask(FilterAdapter adapter, String name, int groupId, int filterId) {
        super(name);
        this.adapter = adapter;
        this.groupId = groupId;
        this.filterId = filterId;
    }

    @Override
    public void execute() {
        FilterGroup group;
        Filter filter;
        // Only when both ids are zero is this branch taken. A 0 paired with a non-zero id still
        // goes to the database.
        if (groupId == 0 && filterId == 0) {
            filter = FilterManager.getInstance(adapter.context).getDefaultFilter(adapter.context);
            group = new FilterGroup();
            group.setNumber(0);
        } else {
            group = FilterDatabase.queryById(adapter.context, FilterGroup.class, groupId);
            filter = FilterDatabase.queryById(adapter.context, Filter.class, filterId);
        }

        if (group != null && filter != null) {
            FilterItem<FilterGroup, Filter> filterItem = new FilterItem<>();
            filterItem.setGroup(group);
            filterItem.setChild(filter);

            ThreadUtils.runOnMainThread(new SelectFilterRunnable(this, filterItem));
        }
    }

}
