/*
 * Saves the current edit to a file and hands it to an external editor app through an explicit
 * intent.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.norsato.util.task.NamedTask;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.AdConfig;

class MeihuaJumpTask extends NamedTask {
    final BeautyMainActivity activity;
    final Dialog dialog;
    final int functionCode;

    MeihuaJumpTask(BeautyMainActivity activity, String name, Dialog dialog, int functionCode) {
        super(name);
        this.activity = activity;
        this.dialog = dialog;
        this.functionCode = functionCode;
    }

    @Override
    public void execute() {
        // saveImage runs inside execute, and its result is captured as a final local so the
        // UI-thread lambda can read it.
        String tempPath = StoragePaths.getBeautyDirPath();
        boolean saved = activity.editController.saveImage(tempPath);
        activity.runOnUiThread(() -> {
            // The dialog is dismissed whether or not the save succeeded.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // On success, the intent carries the saved path and the function code, and the
            // function code is reused as the request code. The activity starts only if some
            // component resolves the intent. The launch-ad flag is cleared even when nothing
            // resolves.
            if (saved) {
                Intent intent = new Intent("com.renvozo.intent.action.MEIHUA");
                intent.setComponent(new ComponentName("com.mt.mtxx.mtxx", "com.renvozo.mtxx.img.JumpActivity"));
                intent.putExtra("extra_src_image_filepath", tempPath);
                intent.putExtra("extra_function_code", functionCode);
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, functionCode);
                }
                AdConfig.setNeedShowLaunchAd(activity, false);
            } else {
                ToastUtil.showShortTipRes(activity, R.string.beauty_load_image_failed);
            }
        });
    }
}
