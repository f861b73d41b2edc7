/*
 * Builds the AR renderer for an AREffectFragment off the UI thread and wires it into the fragment.
 * It then hands back to the UI thread through AREffectStartRunnable, which finishes setup and
 * applies the current material.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import app.beauty.tune.ArRenderer;

class AREffectInitTask extends NamedTask {
      final AREffectFragment fragment;

    AREffectInitTask(AREffectFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // The renderer is reset and its effect loaded before it is stored in arController. The
        // seek bar and touch listeners begin using arController as soon as it is non-null.
        ArRenderer controller = new ArRenderer(fragment.activity,
                fragment.glSurfaceView, fragment.previewRect, null);
        controller.setListener(fragment);
        controller.reset();
        controller.loadEffect();
        fragment.arController = controller;
        fragment.setGlController(controller);
        fragment.pendingRefresh.set(true);
        ThreadUtils.runOnUiThread(new AREffectStartRunnable(this));
    }
}
