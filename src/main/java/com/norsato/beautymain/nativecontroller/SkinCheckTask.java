/*
 * Background task queued by detectFaces when no face was found; it runs the skin check on the
 * current real image and stores the result in the manager's faceDetected flag.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.util.task.NamedTask;

class SkinCheckTask extends NamedTask {
    final com.norsato.beautymain.nativecontroller.ImageEditManager owner;

    SkinCheckTask(com.norsato.beautymain.nativecontroller.ImageEditManager editManager, String s) {
        super(s);
        this.owner = editManager;
    }

    @Override
    public void run() {
        this.owner.faceDetected = ImageEditManager.runSkinCheck(owner, this.owner.realBitmap.getImage());
    }
}
