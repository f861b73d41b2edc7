/*
 * Driver auto focus callback that forwards the driver's success flag to
 * BaseCamera.handleAutoFocusResult, together with the focus mode and parameters captured at
 * construction. Before doing so, it drops any custom focus task still pending on the camera.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.hardware.Camera;

import com.renvozo.library.account.camera.library.MTCamera;

/**
 * 自动聚焦回调
 *
 */
class AutoFocusListener implements Camera.AutoFocusCallback
{

        final BaseCamera baseCamera;
        final MTCamera.FocusMode focusMode;
        final Camera.Parameters parameters;

        AutoFocusListener(BaseCamera baseCamera, MTCamera.FocusMode focusMode, Camera.Parameters parameters)
        {
            this.baseCamera = baseCamera;
            this.focusMode = focusMode;
            this.parameters = parameters;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera)
        {
            if (baseCamera.customAutoFocusTask != null)
            {
                // The pending custom task is removed and its field set to null before the result
                // is handled, so only the driver's result is passed on here.
                baseCamera.removeCallback(baseCamera.customAutoFocusTask);
                baseCamera.customAutoFocusTask = null;
            }

            baseCamera.handleAutoFocusResult(focusMode, parameters, success);
        }

}
