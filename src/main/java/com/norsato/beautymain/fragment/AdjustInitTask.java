/*
 * Named task that builds the adjust presenter from the fragment's activity, GL surface and preview
 * view. It stores the presenter on the fragment and registers it, initialises it and then posts
 * the apply message.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

import app.beauty.tune.AdjustPresenter;

class AdjustInitTask extends NamedTask {
    final AdjustFragment fragment;

    AdjustInitTask(final AdjustFragment fragment1, final String name) {
        super(name);
        this.fragment = fragment1;
    }

    @Override
    public void execute() {
        this.fragment.controller = new AdjustPresenter(this.fragment.activity,
                this.fragment.glSurfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.controller);
        this.fragment.controller.init();
        this.fragment.sendApplyMessage();
    }
}
