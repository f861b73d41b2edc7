/*
 * Wraps the activity's material manager initialization in a named task, so it runs wherever the
 * task executor schedules it.
 */
package com.elrovio.camera;

import com.norsato.util.task.NamedTask;

class CameraInitTask extends NamedTask {

    final CameraActivity cameraActivity;

    CameraInitTask(CameraActivity cameraActivity, String name) {
        super(name);
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void execute() {
        cameraActivity.materialManager.initialize();
    }
}
