/*
 * Named task that undoes the slim controller's last step, refreshes it, turns slim visibility off,
 * updates the slim state and requests an apply, in that order.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SlimApplyTask extends NamedTask {
    final SlimFragment fragment;

    SlimApplyTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.controller.undo();
        fragment.controller.refresh();
        fragment.setSlimVisible(false);
        fragment.updateSlimState();
        fragment.sendApplyMessage();
    }
}
