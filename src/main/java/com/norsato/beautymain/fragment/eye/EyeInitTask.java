/*
 * Runs in the background from initGlAsync: it builds the renderer, registers it with the base
 * fragment, loads face data and the ready callback, and pushes the current params, which queues
 * the first eye render.
 */
package com.norsato.beautymain.fragment.eye;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class EyeInitTask extends NamedTask {
    final BeautyEyeFragment fragment;

    EyeInitTask(BeautyEyeFragment beautyEyeFragment, String name) {
        super(name);
        fragment = beautyEyeFragment;
    }

    @Override
    public void execute() {
        fragment.eyeRenderer = new EyeRenderer(fragment.getActivity(), fragment.glSurfaceView, fragment.upShowView);
        fragment.setGlController(fragment.eyeRenderer);
        fragment.eyeRenderer.refreshEffect();
        fragment.eyeRenderer.setCallback(new EyeReadyListener(this));
        // The flag is set before setEyeParams queues the render, so the first ready callback
        // already sees it as true.
        fragment.pendingRefresh = true;
        fragment.eyeRenderer.setEyeParams(fragment.eyeParams);

        // If the activity finished during setup, the gesture hookup is skipped.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }

        ThreadUtils.runOnUiThread(new EyeListenerTask(this));
    }
}
