/*
 * Runs a ProgressDialogLoader's work as a named task, with its dialog visible while the work runs.
 */
package com.norsato.util;

import android.app.Dialog;
import android.util.Log;

import com.norsato.util.task.NamedTask;

class ProgressDialogTask extends NamedTask {
    final ProgressDialogLoader loader;
    Dialog progressDialog;

    ProgressDialogTask(ProgressDialogLoader loaderIn, String name) {
        super(name);
        loader = loaderIn;
        // The dialog appears at construction, before the task is run.
        progressDialog = loader.showDialog();
    }

    @Override
    public void execute() {
        // finally dismisses the dialog whether runTask returns or throws; exceptions are logged,
        // not rethrown.
        try {
            loader.runTask();
        } catch (Exception e) {
            Log.w("MtprogressDialog",e);
        } finally {
            progressDialog.dismiss();
        }

    }
}
