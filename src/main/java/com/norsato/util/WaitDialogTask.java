/*
 * Runs the owner's runTask under its waiting dialog, logging any Exception and dismissing the
 * dialog afterwards.
 */
package com.norsato.util;

import android.app.Dialog;
import android.util.Log;

import com.norsato.util.task.NamedTask;

class WaitDialogTask extends NamedTask {
    Dialog dialog;

    final WaitDialogController owner;

    WaitDialogTask(WaitDialogController waitDialogController, String name){
        super(name);
        this.owner = waitDialogController;
        // 创建任务时即显示等待对话框
        this.dialog = owner.showDialog();
    }

    @Override
    public void run() {
        try {
            owner.runTask();
        } catch (Exception e) {
            Log.w("MtprogressDialog", e);
        } finally {
            // In finally, so the dialog closes after both success and failure; the field is null
            // when createDialog returned null.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
