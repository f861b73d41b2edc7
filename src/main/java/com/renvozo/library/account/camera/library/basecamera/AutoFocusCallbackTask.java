/*
 * Runnable that hands BaseCamera.handleAutoFocusResult the focus mode and parameters captured at
 * construction, with success always set to true.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

/**
 * 自定义的对焦回调任务
 *
 */
class AutoFocusCallbackTask implements Runnable
{
    final BaseCamera baseCamera;
    final MTCamera.FocusMode focusMode;
    final Camera.Parameters parameters;

    AutoFocusCallbackTask(BaseCamera baseCamera, MTCamera.FocusMode focusMode, Camera.Parameters parameters)
    {
        this.baseCamera = baseCamera;
        this.focusMode = focusMode;
        this.parameters = parameters;
    }

    @Override
    public void run()
    {
        AccountSdkLog.debug("Execute custom autoFocus callback.");
        // The hard-coded true makes this path count as a successful focus, whatever the driver
        // did.
        baseCamera.handleAutoFocusResult(focusMode, parameters, true);
    }

}
