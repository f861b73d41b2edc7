/*
 * Pull-to-refresh handler: with no network it sends message 7 to the activity's handler to end the
 * refresh, shows the network error bar and reports a failed load; otherwise it asks the activity
 * to load chats, passing its firstLoad flag.
 */
package com.renvozo.template.feedback;

import android.widget.ListView;

import com.renvozo.library.tools.net.NetworkUtils;
import com.renvozo.template.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FeedbackActivity activity;

    RefreshListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.mHandler.obtainMessage(7).sendToTarget();
            FeedbackActivity.showNetworkErrorBar(activity, true);
            activity.onLoadFailed();
        } else {
            activity.loadChats(activity.firstLoad);
        }
    }
}
