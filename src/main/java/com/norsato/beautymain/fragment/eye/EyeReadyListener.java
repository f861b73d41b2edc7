/*
 * Runs after each EyeTask pass: it sends the apply message, then shows the finger hint on the UI
 * thread, but only on the first call after EyeInitTask set pendingRefresh.
 */
package com.norsato.beautymain.fragment.eye;

import com.norsato.beautymain.fragment.ActionCallback;
import com.norsato.util.ThreadUtils;

class EyeReadyListener implements ActionCallback {
    final EyeInitTask task;

    EyeReadyListener(EyeInitTask initTask) {
        task = initTask;
    }

    @Override
    public void onAction() {
        task.fragment.sendApplyMessage();

        ThreadUtils.runOnUiThread(() -> {
            if (task.fragment.pendingRefresh) {
                task.fragment.pendingRefresh = false;
                task.fragment.showFingerHint();
            }
        });
    }
}
