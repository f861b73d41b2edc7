/*
 * Button listener for a CustomDialog that handles both buttons. Either button finishes the
 * activity when finishOnConfirm is set. Confirm also opens a system settings screen through
 * startActivityForResult with request code 0.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.norsato.util.CustomDialog;

final class SettingsCallback implements CustomDialog.DialogButtonListener {

    final boolean finishOnConfirm;
    final Activity activity;
    final int requestCode;

    SettingsCallback(boolean finishOnConfirm, Activity activity, int requestCode) {
        this.finishOnConfirm = finishOnConfirm;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
        if (finishOnConfirm) {
            activity.finish();
        }
    }

    @Override
    public void onConfirm() {
        // finish() does not stop this method, so the settings screen below is still started after
        // the activity is marked as finishing.
        if (finishOnConfirm) {
            activity.finish();
        }
        // The stored requestCode only chooses the screen: -5 opens APN settings, and any other
        // value opens wireless settings on API 10 and below, or the main settings screen on later
        // versions.
        if (requestCode == -5) {//打开APN设置页
            activity.startActivityForResult(new Intent(Settings.ACTION_APN_SETTINGS), 0);
        } else {//打开网络设置界面
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        }
    }
}
