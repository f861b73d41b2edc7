package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Commits on the worker, then on the UI thread closes the dialog, saves, resets the view and calls
 * afterCommit, in that order.
 */
class SimpleBeautyCommitTask extends NamedTask {
    final SimpleBeautyFragment fragment;

    SimpleBeautyCommitTask(final SimpleBeautyFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        this.fragment.nativeController.commit();
        ThreadUtils.runOnUiThread(() -> {
            this.fragment.dismissWaitingDialog();
            this.fragment.goSave();
            this.fragment.processImageView.resetScale();
            this.fragment.placeholderHook();
        });
    }
}
