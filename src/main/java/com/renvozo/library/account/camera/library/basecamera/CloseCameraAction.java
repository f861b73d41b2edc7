/*
 * Queued StateCamera action that closes the wrapped camera. It may run in any state except IDLE,
 * OPENING or CLOSING, and it marks CLOSING before calling closeCamera; onCameraClosed later sets
 * IDLE.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class CloseCameraAction extends StateCamera.StateAction
{
    final StateCamera camera;

    CloseCameraAction(StateCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void execute()
    {
        AccountSdkLog.debug("Execute close camera action.");
        StateCamera.updateState(camera, StateCamera.State.CLOSING);
        camera.camera.closeCamera();
    }

    @Override
    public boolean canExecute()
    {
        return camera.canRelease();
    }

    @Override
    public String toString()
    {
        return "Close Camera";
    }
}
