/*
 * Named task that applies a level through the native controller, then polls until the fragment
 * reports finished. After that it logs, waits on the barrier and clears the processing flag.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

class SimpleBeautyApplyTask extends NamedTask {
    final SimpleBeautyFragment fragment;
    final int level;

    SimpleBeautyApplyTask(final SimpleBeautyFragment fragment1, final String name, final int level) {
        super(name);
        this.fragment = fragment1;
        this.level = level;
    }

    @Override
    public void execute() {
        if (this.fragment.nativeController != null) {
            // Level 60 gives a ratio of 0.6f. A ratio of exactly zero resets and refreshes the
            // image instead of processing it.
            this.fragment.ratio = this.level / 100.0f;
            if (this.fragment.ratio == 0.0f) {
                this.fragment.nativeController.reset();
                this.fragment.nativeController.refresh();
            }
            else {
                this.fragment.nativeController.process(new Float[] { this.fragment.ratio });
            }
        }
        this.fragment.placeholderHook();
        // wait until processing has finished
        while (!this.fragment.finished) {
            try {
                Thread.sleep(160L);
            }
            catch (InterruptedException ex) {
                Debug.b(ex);
                Thread.currentThread().interrupt();
            }
        }
        TraceLog.log("\u4e00\u952e\u7f8e\u989c\u5904\u7406\u5b8c\u6210");
        this.fragment.awaitBarrier();
        this.fragment.setProcessing(false);
    }
}
