/*
 * Runnable that opens an android.hardware.Camera by numeric id on a BaseCamera. It stores the
 * camera and a freshly built camera info on the BaseCamera, copies the opened camera's parameters
 * into that info, and then announces the camera as opened. Opening is refused with only a log
 * line, and no error notification, when a camera is already held or the id is empty. Null
 * parameters or any thrown exception are reported as OPEN_CAMERA_ERROR.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

/**
 * 打开摄像头任务
 *
 */
class OpenCameraByIdTask implements Runnable
{
    final BaseCamera baseCamera;
    final String cameraId;

    OpenCameraByIdTask(BaseCamera baseCamera, String cameraId)
    {
        this.baseCamera = baseCamera;
        this.cameraId = cameraId;
    }

    @Override
    public void run()
    {

        try
        {
            if (baseCamera.camera != null)
            {
                AccountSdkLog.error("You must close current camera before open a new camera.");
                return;
            }
            if (TextUtils.isEmpty(cameraId))
            {
                AccountSdkLog.error("Camera id must not be null or empty on open camera.");
                return;
            }

            baseCamera.cameraClosed = false;
            // The id string is parsed as the camera index, so "1" opens index 1. A non-numeric id
            // throws NumberFormatException, which the catch below reports as OPEN_CAMERA_ERROR.
            baseCamera.camera = Camera.open(Integer.parseInt(cameraId));
            baseCamera.cameraInfo = baseCamera.createCameraInfo(cameraId);
            Camera.Parameters parameters = baseCamera.getCameraParameters();
            if (baseCamera.camera != null && parameters != null)
            {
                // The parameters are copied into the camera info before notifyCameraOpened runs,
                // so the info is already filled in when listeners are told.
                baseCamera.cameraInfo.updateParameters(parameters);
                baseCamera.notifyCameraOpened(cameraId, baseCamera.camera);
            } else
            {
                AccountSdkLog.error("Failed to open camera for camera parameters is null.");
                baseCamera.notifyOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            AccountSdkLog.error("Failed to open camera for " + e.getMessage());
            baseCamera.notifyOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_ERROR);
        }
    }

}
