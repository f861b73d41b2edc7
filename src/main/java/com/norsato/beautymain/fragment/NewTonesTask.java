/*
 * Named task that builds the skin-tone GL controller on the fragment's GL surface and preview
 * view. It registers the controller, marks GL as ready and posts NewTonesRunnable to the UI
 * thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

import app.beauty.tune.SkinToneController;

class NewTonesTask extends NamedTask {
    final NewTonesFragment fragment;

    NewTonesTask(final NewTonesFragment fragment, final String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.toneController = new SkinToneController(this.fragment.activity, this.fragment.glSurfaceView, this.fragment.upShowView);
        this.fragment.setGlController(this.fragment.toneController);
        // The ready flag is set only after the controller has been stored, so the seek listener's
        // guard never lets it reach a controller that does not exist yet.
        this.fragment.isGlInitialized = true;
        this.fragment.activity.runOnUiThread(new NewTonesRunnable(this));
    }
}
