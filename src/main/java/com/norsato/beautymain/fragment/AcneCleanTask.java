/*
 * Named task that frees the acne controller's resources on the task's thread, then posts
 * AcneFirmRunnable through ThreadUtils to finish the UI work.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

/**
 * Releases the acne controller and then refreshes the UI.
 */
class AcneCleanTask extends NamedTask {
    final AcneFragment fragment;

    AcneCleanTask(AcneFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.acneController.release();
        // The follow-up runnable holds this task so it can reach the fragment.
        ThreadUtils.post(new AcneFirmRunnable(this));
    }
}
