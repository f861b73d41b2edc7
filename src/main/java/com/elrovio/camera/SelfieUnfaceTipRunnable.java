/*
 * Shows the selfie no-face tip on the hint view when run, but only while the camera state's AR tip
 * type is 1. Any other type leaves the hint unchanged.
 */
package com.elrovio.camera;

import com.niuniu.beautycam.R;

class  SelfieUnfaceTipRunnable implements Runnable{
    final CameraActivity.FaceDetectCallback holder;
    SelfieUnfaceTipRunnable(CameraActivity.FaceDetectCallback callback){
        holder = callback;
    }

    @Override
    public void run() {
        if (holder.activity.presenter2.getCameraState().getArTipType() == 1) {
            holder.activity.hintView.showTip(holder.activity.getString(R.string.selfie_unface_tips));
        }
    }
}
