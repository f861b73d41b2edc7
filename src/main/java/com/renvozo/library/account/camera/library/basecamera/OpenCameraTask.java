/*
 * Runnable that waits up to timeoutMillis on the close condition shared by every BaseCamera, then
 * opens cameraId through baseCamera.openCamera. A wait that returns false is treated as a timeout
 * and reported as OPEN_CAMERA_TIMEOUT instead.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

/**
 * 打开摄像头任务
 *
 */
class OpenCameraTask implements Runnable
{
    final BaseCamera baseCamera;
    final String cameraId;
    final long timeoutMillis;

    OpenCameraTask(BaseCamera baseCamera, long timeoutMillis, String cameraId)
    {
        this.baseCamera = baseCamera;
        this.timeoutMillis = timeoutMillis;
        this.cameraId = cameraId;
    }


    @Override
    public void run()
    {
        long startWaitingTime = System.currentTimeMillis();
        // cameraCloseCondition is static, so it is one object across all BaseCamera instances, not
        // per camera.
        if (BaseCamera.cameraCloseCondition.block(timeoutMillis))
        {
            BaseCamera.cameraCloseCondition.close();
            long waitDuration = System.currentTimeMillis() - startWaitingTime;
            // A wait measured as 0 ms logs nothing; a wait of 120 ms logs a warning with that
            // figure.
            if (waitDuration > 0)
            {
                AccountSdkLog.warn("It takes " + waitDuration + "ms to close previous camera.");
            }
            baseCamera.openCamera(cameraId);
        } else
        {
            AccountSdkLog.error("Open camera timeout.");
            baseCamera.notifyOpenCameraError(MTCamera.CameraError.OPEN_CAMERA_TIMEOUT);
        }
    }

}
