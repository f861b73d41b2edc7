package com.norsato.util;

import android.app.Dialog;
import android.util.Log;

import com.norsato.util.task.NamedTask;

/**
 * ProgressDialogLoader's task: shows the dialog when created, runs runTask on the executor, then
 * always dismisses the dialog.
 */
class ProgressDialogTaskRunnable extends NamedTask {
    final ProgressDialogLoader owner;
    Dialog dialog;

    ProgressDialogTaskRunnable(ProgressDialogLoader owner, String name) {
        super(name);
        this.owner = owner;
        this.dialog = owner.showDialog();
    }

    @Override
    public void execute() {
        try {
            owner.runTask();
        } catch (Exception e) {
            Log.w("MtprogressDialog", e);
        } finally {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
