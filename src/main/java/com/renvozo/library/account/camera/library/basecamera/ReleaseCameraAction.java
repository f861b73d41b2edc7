package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class ReleaseCameraAction extends StateCamera.StateAction
{
    final StateCamera camera;

    ReleaseCameraAction(StateCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void execute()
    {
        AccountSdkLog.debug("Execute release camera action.");
        // Acts on the inner camera held by the StateCamera, not on the StateCamera itself.
        camera.camera.release();
    }

    @Override
    public boolean canExecute()
    {
        // Releases the camera thread once no open or close is under way.
        return camera.isIdle();
    }

    @Override
    public String toString()
    {
        return "Release Camera";
    }
}
