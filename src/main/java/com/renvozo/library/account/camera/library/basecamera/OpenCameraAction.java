/*
 * Queued StateCamera action that opens a camera by id once the state is IDLE. It sets OPENING
 * before calling openCamera on the wrapped camera; the open success or failure callback then moves
 * the state to OPENED or IDLE.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class OpenCameraAction extends StateCamera.StateAction
{
    final String cameraId;
    final StateCamera camera;

    OpenCameraAction(StateCamera camera, String cameraId)
    {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public void execute()
    {
        AccountSdkLog.debug("Execute open camera action.");
        StateCamera.updateState(camera, StateCamera.State.OPENING);
        camera.camera.openCamera(cameraId);
    }

    @Override
    public boolean canExecute()
    {
        return camera.isIdle();
    }

    @Override
    public String toString()
    {
        return "Open Camera";
    }
}
