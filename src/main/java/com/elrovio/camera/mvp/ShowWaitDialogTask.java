/*
 * Posted by BaseCameraActivity.showWaitingDialog; builds the activity's waitingDialog once, not
 * cancelable by back or outside touch, then shows it unless already showing, so repeated calls
 * reuse one dialog.
 */
package com.elrovio.camera.mvp;

import com.norsato.widget.CommonProgressDialog;
import com.niuniu.beautycam.R;

class ShowWaitDialogTask implements Runnable {

    final BaseCameraActivity activity;

    ShowWaitDialogTask(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.waitingDialog == null) {
            activity.waitingDialog = new CommonProgressDialog.Builder(activity)
                    .setStyle(R.style.waitingDialog)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!activity.waitingDialog.isShowing()) {
            activity.waitingDialog.show();
        }
    }
}
