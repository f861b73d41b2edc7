/*
 * Named task that processes a nose level when the controller exists and is idle, recording it as
 * the last scale. It then waits on the fragment's barrier and updates UI visibility.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class NarrowNoseProgressTask extends NamedTask {
    final NarrowNoseFragment fragment;
    final int level;

    NarrowNoseProgressTask(final NarrowNoseFragment fragment1, final String name, final int level) {
        super(name);
        this.fragment = fragment1;
        this.level = level;
    }

    @Override
    public void execute() {
        // A busy or absent controller drops this level, but the wait and the UI update still run.
        if (this.fragment.beautyController != null && !this.fragment.beautyController.isBusy()) {
            this.fragment.lastScale = this.level;
            this.fragment.beautyController.process(new Float[] { this.level / 100.0f });
        }
        this.fragment.awaitBarrier();
        this.fragment.setUiVisible(false,true);
    }
}
