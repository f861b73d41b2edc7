/*
 * Named background task that commits the SlimFragment controller's changes and then sends the
 * apply message, in that order.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class SlimTask extends NamedTask {
    final SlimFragment fragment;

    SlimTask(SlimFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }


    @Override
    public void execute() {
        fragment.controller.commit();
        fragment.sendApplyMessage();
    }
}
