/*
 * Named task for live contour slider updates. It applies the level when it can, waits on the
 * fragment's barrier, and then updates the UI with the menu-update flag set.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class ContourProgressTask extends NamedTask {
    final CountouringFragment fragment;
    final int progress;

    ContourProgressTask(final CountouringFragment fragment, final String s, final int progress) {
        super(s);
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The level is applied only when a processor exists and is not busy. If the processor is
        // busy, this value is skipped, but the barrier wait and the UI update still run.
        if (this.fragment.processor != null && !this.fragment.processor.isBusy()) {
            this.fragment.currentValue = (float)this.progress;
            this.fragment.processor.applyLevels(new Float[] { this.progress / 100.0f });
        }
        this.fragment.awaitBarrier();
        this.fragment.updateUi(false, true);
    }
}
