/*
 * Push dialog listener for a function code. Cancel dismisses the dialog.
 */
package com.norsato.beautymain.activity;

import android.content.Context;

import com.norsato.push.PushDialog;
import com.norsato.util.AppLaunchUtils;
import com.niuniu.beautycam.R;

class MtxxInstallListener implements PushDialog.DialogActionListener {
    final BeautyMainActivity activity;
    final int code;
    final PushDialog dialog;

    MtxxInstallListener(BeautyMainActivity activity, int code, PushDialog dialog) {
        this.activity = activity;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        if (AppLaunchUtils.isPackageInstalled(activity, "com.mt.mtxx.mtxx")) {
            BeautyMainActivity.startXiuxiuTaskStatic(activity, code);
        } else {
            AppLaunchUtils.openUrlFromResource((Context) activity, R.string.xiuxiu_market_url);
        }
    }
}
