/*
 * Builds and prepares the skin tone controller off the UI thread and registers it with the
 * fragment. It then has TonesPostRunnable finish setup on the UI thread.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import app.beauty.tune.SkinToneController;

class TonesInitTask extends NamedTask {
    final TonesFragment fragment;

    TonesInitTask(TonesFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.toneEditor = new SkinToneController(fragment.activity, fragment.glSurfaceView, fragment.upShowView);
        fragment.setGlController(fragment.toneEditor);
        fragment.toneEditor.prepare();
        // toneReady becomes true only after prepare() has returned.
        fragment.toneReady = true;
        ThreadUtils.runOnUiThread(new TonesPostRunnable(this));
    }
}
