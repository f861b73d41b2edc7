package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Cancel: releases the controller on the worker, dropping the edit, then on the UI thread closes
 * the dialog, closes the tool through the base cancel, resets the view and calls the hook, in that
 * order.
 */
class SimpleBeautyCommitTask extends NamedTask {
    final SimpleBeautyFragment fragment;

    SimpleBeautyCommitTask(final SimpleBeautyFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        this.fragment.nativeController.release();
        ThreadUtils.runOnUiThread(() -> {
            this.fragment.dismissWaitingDialog();
            this.fragment.goCancel();
            this.fragment.processImageView.resetScale();
            this.fragment.placeholderHook();
        });
    }
}
