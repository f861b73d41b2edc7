/*
 * Queued StateCamera action that stops preview once the state is PREVIEWING or FOCUSING. It marks
 * STOPPING_PREVIEW so that onPreviewStopped can settle the state at PREPARED.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class StopPreviewAction extends StateCamera.StateAction
{
    final StateCamera camera;

    StopPreviewAction(StateCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void execute()
    {
        AccountSdkLog.debug("Execute stop preview action.");
        // The state is checked again at execute time; stopPreview on the wrapped camera is called
        // whether or not the check still holds.
        if (camera.isPreviewing()) {
            StateCamera.updateState(camera, StateCamera.State.STOPPING_PREVIEW);
        }
        camera.camera.stopPreview();
    }

    @Override
    public boolean canExecute()
    {
        return camera.canStopPreview();
    }

    @Override
    public String toString()
    {
        return "Stop Preview";
    }
}
