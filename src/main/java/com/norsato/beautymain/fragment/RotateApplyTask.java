/*
 * Named task that rotates the bitmap using the view's EXIF values and free angle. It then
 * dismisses the waiting dialog and calls the fragment hook on the UI thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class RotateApplyTask extends NamedTask {
    final RotateFragment fragment;

    RotateApplyTask(final RotateFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        this.fragment.rotateController.rotateBitmap(this.fragment.rotateView.getExifValues(),
                this.fragment.rotateView.getFreeAngle());

        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            fragment.placeholderHook();
        });
    }
}
