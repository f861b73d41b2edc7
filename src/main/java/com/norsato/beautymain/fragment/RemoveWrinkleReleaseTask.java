/*
 * Named task that frees the wrinkle controller on the task's thread, then posts
 * RemoveWrinkleFinishRunnable through ThreadUtils. It passes itself so the runnable can reach the
 * fragment.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Releases the controller and then refreshes the UI.
 */
class RemoveWrinkleReleaseTask extends NamedTask {
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleReleaseTask(RemoveWrinkleFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.nativeController.release();
        ThreadUtils.post(new RemoveWrinkleFinishRunnable(this));
    }
}
