/*
 * Posted by BaseCameraActivity.hideWaitingDialog; on the UI thread it dismisses the activity's
 * waitingDialog and clears the field, doing nothing when no dialog is showing or the activity is
 * finishing.
 */
package com.elrovio.camera.mvp;

class DismissWaitDialogTask implements Runnable {

    final BaseCameraActivity activity;

    DismissWaitDialogTask(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.waitingDialog == null || !activity.waitingDialog.isShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.waitingDialog.dismiss();
            activity.waitingDialog = null;
        }
    }
}
