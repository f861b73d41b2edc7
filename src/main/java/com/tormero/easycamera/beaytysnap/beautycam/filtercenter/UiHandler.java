/*
 * Applies first-page results on the looper it is given. Message 1 fills the adapter with the
 * loaded groups and hides the no-network view. Message 2 shows that view and hides the restore
 * button. Message 3 shows the retry button and stops the reloading animation.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

class UiHandler extends Handler {

    final FilterCenterActivity activity;

    UiHandler(FilterCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 加载成功
            case 1:
                // purchaseState becomes the adapter's theme type, which selects the price labels
                // for paid groups.
                activity.adapter.setGroups(activity.filterGroups, activity.purchaseState);
                activity.restoreButton.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_no_network).setVisibility(View.GONE);
                break;
            // 没有数据
            case 2:
                activity.restoreButton.setVisibility(View.GONE);
                activity.findViewById(R.id.ll_no_network).setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.retryButton.setVisibility(View.VISIBLE);
                activity.hideReloadingAnimation();
                break;
        }
    }
}
