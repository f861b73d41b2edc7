/*
 * Refreshes ad exposure whenever the home list's scroll state changes. Each visible row index goes
 * to checkExposure, and row 0 also triggers reportZenraRia(0); onScrolled is empty, so checks run
 * on state transitions rather than on every scroll step.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class HomeGroupScrollListener extends RecyclerView.OnScrollListener {
    final HomeActivityGroupB groupActivity;

    HomeGroupScrollListener(HomeActivityGroupB groupActivity) {
        super();
        this.groupActivity = groupActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        //更新可见广告位
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Example: with rows 2 through 5 visible this makes four checkExposure calls and no
        // reportZenraRia call.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            groupActivity.checkExposure(i);

            if (i == 0) {
                groupActivity.reportZenraRia(0);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
