/*
 * Stores the time when the Play services error dialog is first dismissed. Later dismissals keep
 * the original value.
 */
package com.tormero.easycamera.beaytysnap.beautycam.gcm;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelTimeDismissListener implements DialogInterface.OnDismissListener {

    final Activity activity;

    CancelTimeDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 0 is the value returned when no time has been stored. GooglePlayServiceChecker measures
        // its waiting interval from this first timestamp.
        if (GcmConfig.getFirstCancelTime(activity) == 0) {
            long lastCancelTime = System.currentTimeMillis();
            GcmConfig.setFirstCancelTime(activity, lastCancelTime);
        }
    }
}
