/*
 * Fetches the first page of filter-center groups and reports the result through the activity's
 * handler. It sends message 1 when groups came back, and message 2 when the result is null or
 * empty.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import com.norsato.util.task.NamedTask;

/**
 * 加载第一页任务
 */
class LoadFirstPageTask extends NamedTask {

    final FilterCenterActivity activity;

    LoadFirstPageTask(FilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The result is stored on the activity so that UiHandler can pass it to the adapter.
        activity.filterGroups = activity.materialManager.getGroupsForCenter(1, activity.pageIndex, activity.isFromThemeSource());

        //判断是否成功
        if (activity.filterGroups != null && activity.filterGroups.size() > 0) {
            activity.mHandler.obtainMessage(1).sendToTarget();
        } else {
            activity.mHandler.obtainMessage(2).sendToTarget();
        }
    }
}
