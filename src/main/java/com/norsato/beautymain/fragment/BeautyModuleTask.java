/*
 * Named task that settles the apply step and then resets the image stack's data. It next sends
 * message 1 to the fragment's handler and finally blocks on the fragment's barrier.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class BeautyModuleTask extends NamedTask {
    final BaseBeautyModuleFragment fragment;

    BeautyModuleTask(final BaseBeautyModuleFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onApplySettled();
        this.fragment.imageStack.resetStackData();
        // The seekbar reset is queued as a message to the fragment's handler rather than called
        // directly on this task's thread.
        this.fragment.handler.obtainMessage(1).sendToTarget();
        this.fragment.awaitBarrier();
    }
}
