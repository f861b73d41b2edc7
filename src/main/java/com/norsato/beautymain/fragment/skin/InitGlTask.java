/*
 * Sets up the GL side: builds SkinController on the fragment's surface views, registers it,
 * enables it outside North America, installs ReadyCallbackListener and pushes the current params.
 * It then queues GlInitRunnable if the activity is still alive.
 */
package com.norsato.beautymain.fragment.skin;

import com.norsato.util.LocationUtils;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

class InitGlTask extends NamedTask {

    final BeautySkinFragment fragment;

    InitGlTask(BeautySkinFragment fragment, String s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.skinController = new SkinController(fragment.getActivity(), fragment.glSurfaceView, fragment.upShowView);
        fragment.setGlController(fragment.skinController);
        fragment.skinController.setEnabled(!LocationUtils.isNorthAmerica(fragment.activity));
        fragment.skinController.refresh();
        fragment.skinController.setOptions(new ReadyCallbackListener(this));

        // pendingReload is set before the first applyParams, so the ready callback from that
        // render finds it and shows the finger hint.
        fragment.pendingReload = true;
        fragment.skinController.applyParams(fragment.skinParams);

        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            ThreadUtils.runInBackground(new GlInitRunnable(this));
        }

    }
}
