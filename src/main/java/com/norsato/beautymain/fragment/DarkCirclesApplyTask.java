/*
 * Named task that runs the dark-circle controller's apply, clears the fragment's loading state,
 * runs onPrepare again and then sends the apply message, in that fixed sequence.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class DarkCirclesApplyTask extends NamedTask {

    final DarkCirclesFragment fragment;

    DarkCirclesApplyTask(DarkCirclesFragment darkCirclesFragment, String taskName) {
        super(taskName);
        this.fragment = darkCirclesFragment;
    }

    @Override
    public void execute() {
        this.fragment.controller.apply();
        this.fragment.setLoading(false, false);
        this.fragment.onPrepare();
        this.fragment.sendApplyMessage();
    }
}
