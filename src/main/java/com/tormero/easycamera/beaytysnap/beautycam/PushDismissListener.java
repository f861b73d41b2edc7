/*
 * Dialog callback for a notification-bar push. A dismissal clears HomeActivity.isPictureLinkShown,
 * while a click only reads the push's task id and leaves that flag as it was.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.push.NotificationBarPush;
import com.norsato.widget.PushDialog;

class PushDismissListener implements PushDialog.DismissCallback {
    final HomeActivity homeActivity;
    final NotificationBarPush pushBean;

    PushDismissListener(HomeActivity homeActivity, NotificationBarPush notificationBarPush) {
        this.homeActivity = homeActivity;
        this.pushBean = notificationBarPush;
    }

    @Override
    public void onClick() {
        String taskId = pushBean.getTaskId();
    }

    @Override
    public void onDismiss() {
        homeActivity.isPictureLinkShown = false;
    }
}
