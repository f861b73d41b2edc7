/*
 * Queued StateCamera action that starts preview only in PREPARED. It sets STARTING_PREVIEW first;
 * onPreviewStarted later sets PREVIEWING, while a START_PREVIEW_ERROR sends the state back to
 * PREPARED.
 */
package com.renvozo.library.account.camera.library.basecamera;

import com.renvozo.library.account.util.AccountSdkLog;

class StartPreviewAction extends StateCamera.StateAction
{
    final StateCamera camera;

    StartPreviewAction(StateCamera camera)
    {
        this.camera = camera;
    }

    @Override
    public void execute()
    {
        AccountSdkLog.debug("Execute start preview action.");
        StateCamera.updateState(camera, StateCamera.State.STARTING_PREVIEW);
        camera.camera.startPreview();
    }

    @Override
    public boolean canExecute()
    {
        return camera.isPrepared();
    }

    @Override
    public String toString()
    {
        return "Start Preview";
    }
}
