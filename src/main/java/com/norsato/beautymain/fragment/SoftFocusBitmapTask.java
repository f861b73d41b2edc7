/*
 * Named task that calls the controller's undo2 to get a mask bitmap, then on the UI thread
 * restores that mask into the defocus view, refreshes the mode state and closes the waiting
 * dialog.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class SoftFocusBitmapTask extends NamedTask {
    final SoftFocusFragment fragment;

    SoftFocusBitmapTask(SoftFocusFragment softFocusFragment, String taskName) {
        super(taskName);
        this.fragment = softFocusFragment;
    }

    @Override
    public void execute() {
        Bitmap mask = this.fragment.controller.undo2();
        ThreadUtils.runOnUiThread(() -> {
            this.fragment.defocusView.restoreMask(mask);
            this.fragment.refreshModeState();
            this.fragment.dismissWaitingDialog();
        });
    }
}
