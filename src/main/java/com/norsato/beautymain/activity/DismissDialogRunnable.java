/*
 * Runnable that dismisses the dialog held by a SaveTask; SaveTask posts it with runOnUiThread.
 */
package com.norsato.beautymain.activity;

class DismissDialogRunnable implements Runnable {
    final SaveTask task;

    DismissDialogRunnable(SaveTask task) {
        this.task = task;
    }

    public void run() {
        task.dialog.dismiss();
    }
}
