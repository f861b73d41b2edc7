/*
 * Named task that releases the beauty controller and reports an analytics event. It then hands a
 * finish runnable to ThreadUtils.execute.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class NarrowNoseTask extends NamedTask {
    final NarrowNoseFragment fragment;

    NarrowNoseTask(final NarrowNoseFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The controller is released before the report is made and before the finish runnable is
        // queued.
        this.fragment.beautyController.release();
        final NarrowNoseFragment fragment = this.fragment;
        String s;
        // One of two fixed labels is chosen, depending on whether the fragment's isTouching flag
        // is set.
        if (this.fragment.isTouching) {
            s = "\u5176\u4ed6";
        }
        else {
            s = "\u70b9\u6253\u53c9";
        }
        fragment.reportAnalytics(s);
        ThreadUtils.execute(new NarrowNoseFinishRunnable(this));
    }
}
