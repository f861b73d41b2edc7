package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class AIEnhanceApplyTask extends NamedTask {
    final AIEnhanceFragment fragment;

    AIEnhanceApplyTask(AIEnhanceFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    /**
     * Releases the native controller on the worker thread, then closes the tool (base cancel) and refreshes on the UI
     * thread.
     */
    @Override
    public void execute() {
        fragment.nativeController.release();
        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            fragment.onEnhanceCancelled();
            fragment.filterImageView.invalidate();
        });
    }
}
