/*
 * Hides the camera activity's hint tip when run, reaching the activity through the face-detect
 * callback that created it.
 */
package com.elrovio.camera;

class ArTipHideRunnable implements Runnable {
    final CameraActivity.FaceDetectCallback holder;
    ArTipHideRunnable(CameraActivity.FaceDetectCallback callback){
        holder = callback;
    }

    @Override
    public void run() {
        holder.activity.hintView.hideTip();
    }
}
