/*
 * Runnable that takes one JPEG picture on a BaseCamera. It records the shutter choice, runs
 * beforeTakePicture, writes the rotation into the camera parameters and camera info, stamps a
 * start time, and calls Camera.takePicture. Any exception is reported as a failed capture, and
 * preview is resumed.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.util.AccountSdkLog;

/**
 * 快照任务
 *
 */
class TakePictureTask implements Runnable
{
    final BaseCamera baseCamera;
    final boolean shutterEnabled;
    final int rotation;

    TakePictureTask(BaseCamera baseCamera, boolean shutterEnabled, int rotation)
    {
        this.baseCamera = baseCamera;
        this.shutterEnabled = shutterEnabled;
        this.rotation = rotation;
    }


    @Override
    public void run()
    {
        try
        {
            baseCamera.shutterEnabled = shutterEnabled;
            baseCamera.beforeTakePicture();
            Camera.Parameters parameters = baseCamera.getCameraParameters();
            if (parameters != null)
            {
                // The rotation is stored in camera info even when applyParameters fails. That
                // failure, like null parameters, is only logged, and the capture goes ahead.
                parameters.setRotation(rotation);
                baseCamera.cameraInfo.setPictureRotation(rotation);
                if (baseCamera.applyParameters(parameters))
                {
                    AccountSdkLog.debug("Set picture rotation: " + rotation);
                } else
                {
                    AccountSdkLog.error("Failed to set picture rotation before take picture.");
                }
            } else
            {
                AccountSdkLog.error("Failed to set picture rotation for camera parameters is null.");
            }
            baseCamera.takePictureStartTime = System.currentTimeMillis();
            // Android's takePicture takes shutter, raw and JPEG callbacks; raw is always null
            // here, and the shutter callback is passed only when shutterEnabled is true.
            baseCamera.camera.takePicture(shutterEnabled ? baseCamera.new ShutterCallbackImpl() : null, null, baseCamera.new JpegPictureCallbackImpl());
        } catch (Exception e)
        {
            e.printStackTrace();
            AccountSdkLog.error("Failed to take picture: " + e.getMessage());
            baseCamera.notifyTakePictureFailed();
            baseCamera.resumePreview();
        }
    }

}
