/*
 * Refreshes the camera activity's bottom bar when run, so that refresh can be posted as a deferred
 * task.
 */
package com.elrovio.camera;

class CameraActivityRunnable implements Runnable{
    final CameraActivity activity;
    CameraActivityRunnable(CameraActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.binding.bottomBar.refresh();
    }
}
