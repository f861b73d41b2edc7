/*
 * Named task that runs the controller's prepare and, only after it returns, posts
 * DarkCirclesFinishRunnable to the UI thread to finish the setup there.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class DarkCirclesPrepareTask extends NamedTask {

    final DarkCirclesFragment fragment;

    DarkCirclesPrepareTask(DarkCirclesFragment darkCirclesFragment, String taskName) {
        super(taskName);
        this.fragment = darkCirclesFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.prepare();
        ThreadUtils.runOnUiThread(new DarkCirclesFinishRunnable(this));
    }
}
