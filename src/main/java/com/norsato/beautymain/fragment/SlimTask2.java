/*
 * Runs the slim controller's processing on the calling thread, then posts SlimRefreshTask2 to the
 * main thread once processing returns.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SlimTask2 extends NamedTask {
    final SlimFragment owner;

    SlimTask2(SlimFragment slimFragment, String taskName) {
        super(taskName);
        this.owner = slimFragment;
    }

    @Override
    public void execute() {
        this.owner.controller.process();
        com.norsato.util.ThreadUtils.runOnMainThread(new SlimRefreshTask2(this));
    }
}
