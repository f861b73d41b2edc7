/*
 * Runs on the UI thread after TonesInitTask. It reapplies any selected tone and calls show(2000)
 * on the no-face toast when no face was found. The waiting dialog is closed last.
 */
package com.norsato.beautymain.fragment;

class TonesPostRunnable implements Runnable{
     final TonesInitTask task;

    TonesPostRunnable(TonesInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        if (task.fragment.selectedTone != null) {
            task.fragment.applyTone(task.fragment.selectedTone);
        }
        if (!task.fragment.toneEditor.hasFace()) {
            task.fragment.noFaceToast.show(2000);
        }
        task.fragment.dismissWaitingDialog();
    }
}
