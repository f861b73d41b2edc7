/*
 * TaskListener for one tab's item task. Start and finish both redraw that tab through refreshItem,
 * start also calls getBannerLiveData on the view model, and an error opens the subscribe screen
 * with the error string as its launch source.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.billing.activity.SubscribeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.task.TaskListener;

class HomeGroupItemCallback implements TaskListener {
    final int tabPosition;

    final HomeActivityGroupB groupActivity;

    HomeGroupItemCallback(HomeActivityGroupB groupActivity, int tabPosition) {
        this.groupActivity = groupActivity;
        this.tabPosition = tabPosition;
    }

    @Override
    public void onError(String s) {
        SubscribeActivity.launchWithSource(groupActivity.activity, s);
    }

    @Override
    public void onTaskStart() {
        groupActivity.refreshItem(tabPosition);
        groupActivity.viewModel.getBannerLiveData();
    }

    @Override
    public void onFinish() {
        groupActivity.refreshItem(tabPosition);
    }
}
