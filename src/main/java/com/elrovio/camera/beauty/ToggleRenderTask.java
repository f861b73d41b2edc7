/*
 * Wraps one save callback with start and end tracking calls: mode 1 reports to movie tracking, and
 * any other mode to selfie tracking.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.task.NamedTask;

class ToggleRenderTask extends NamedTask {
    final SaveStateManager owner;
    final int mode;
    final SaveStateManager.SaveTask callback;

    ToggleRenderTask(SaveStateManager owner, String name, int mode, SaveStateManager.SaveTask callback) {
        super(name);
        this.owner = owner;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (mode == 1){
            owner.trackMovieSave(true);
        }else {
            owner.trackSelfieSave(true);
        }
        // A false result from execute also records a cancel, flagged true for mode 1, before the
        // end tracking call.
        if (!callback.execute()){
            owner.trackSelfieCancel(mode == 1);
        }
        if (mode == 1){
            owner.trackMovieSave(false);
        }else {
            owner.trackSelfieSave(false);
        }
    }
}
