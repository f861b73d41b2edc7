package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Cancels the slim tool off the UI thread: the controller is released, then the base module's
 * cancel runs on the UI thread and the waiting dialog closes.
 */
class SlimCancelTask extends NamedTask {
    final SlimFragment fragment;

    SlimCancelTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.controller.release();
        ThreadUtils.post(() -> {
            SlimFragment.callSuperInitProcessor(fragment);
            fragment.dismissWaitingDialog();
        });
    }
}
