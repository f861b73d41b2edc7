/*
 * Named task that asks MontageManager to generate a montage from the given path and type, with 1
 * as the third argument.
 */
package com.elrovio.camera;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.MontageManager;

class MontageLoadTask extends NamedTask {

    final String path;
    final CameraActivity cameraActivity;
    final int type;


    MontageLoadTask(CameraActivity cameraActivity, String name, String path, int type) {
        super(name);
        this.cameraActivity = cameraActivity;
        this.path = path;
        this.type = type;
    }

    @Override
    public void execute() {
        MontageManager.generateMontageFromPath(path, type, 1);
    }
}
