/*
 * Loads the next page of filter-center groups. After 500 ms on the activity's handler, it appends
 * them and ends the list's loading state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

/**
 * 加载更多任务
 */
class LoadMoreTask extends NamedTask {

    final FilterCenterActivity activity;

    LoadMoreTask(FilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The index is advanced before the fetch and undone when the fetch returns null, so a
        // failed page is requested again next time. An empty list keeps the advanced index.
        activity.pageIndex++;
        List<FilterGroup> filterGroups = activity.materialManager.getGroupsForCenter(activity.pageIndex, activity.pageIndex, activity.isFromThemeSource());
        activity.mHandler.postDelayed(() -> {
            if (filterGroups != null) {
                activity.adapter.appendGroups(filterGroups);
            } else {
                activity.pageIndex--;
            }
            activity.recyclerView.finishLoading();
        }, 500);
    }
}
