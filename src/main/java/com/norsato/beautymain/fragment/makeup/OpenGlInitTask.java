/*
 * Runs on TaskExecutor's worker thread: it builds the MakeupController around the fragment's GL
 * view, starts rendering and passes the face data to the view model. It then posts to the UI
 * thread to show a loading view when no face was found, set up the face button and close the
 * waiting dialog.
 */
package com.norsato.beautymain.fragment.makeup;

import android.view.View;

import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import app.beauty.tune.MakeupController;

class OpenGlInitTask extends NamedTask {
    final BeautyMakeupFragment fragment;

    OpenGlInitTask(BeautyMakeupFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.engine = new MakeupController(fragment.activity, fragment.glSurfaceView, null, fragment.upShowView);
        fragment.setGlController(fragment.engine);
        fragment.engine.initRender();
        fragment.glSurfaceView.requestRender();

        // setManager must run before setupFaceButton, because picking a face calls switchCategory,
        // which reads the manager.
        fragment.viewModel.setManager(fragment.engine.getNativeController().getMultiFaceData());
        // View work and the face button setup must happen on the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            if (!fragment.engine.getNativeController().isFaceDetected()) {
                fragment.binding.loadingView.setVisibility(View.VISIBLE);
            }
            fragment.setupFaceButton();
            fragment.dismissWaitingDialog();
        });
    }
}
