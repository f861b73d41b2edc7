/*
 * On click, logs statistics for the stored push item through PushDialogs.logPushStatistics and
 * only then dismisses the stored dialog, so the logging call always runs before dismissal is
 * requested.
 */
package com.norsato.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.norsato.push.bean.PushItem;

final class ConfirmPushListener implements View.OnClickListener {
    final Activity activity;
    final PushItem message;
    final Dialog dialog;

    ConfirmPushListener(Activity activity, PushItem message, Dialog dialog) {
        this.activity = activity;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PushDialogs.logPushStatistics(activity, message);

        dialog.dismiss();
    }
}
