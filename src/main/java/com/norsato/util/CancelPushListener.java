/*
 * Calls PushDialogs.logPushStatistics with the stored activity and push item when the dialog it is
 * attached to is cancelled; it dismisses nothing itself.
 */
package com.norsato.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.norsato.push.bean.PushItem;

final class CancelPushListener implements DialogInterface.OnCancelListener {
    final Activity activity;
    final PushItem message;

    CancelPushListener(Activity activity, PushItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        PushDialogs.logPushStatistics(activity, message);
    }
}
