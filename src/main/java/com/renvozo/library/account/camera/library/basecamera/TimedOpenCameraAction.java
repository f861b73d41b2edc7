/*
 * Queued StateCamera action that marks OPENING and asks the wrapped camera to open cameraId within
 * timeoutMillis.
 */
package com.renvozo.library.account.camera.library.basecamera;

class TimedOpenCameraAction extends StateCamera.StateAction
{
    final String cameraId;
    final long timeoutMillis;
    final StateCamera camera;

    TimedOpenCameraAction(StateCamera camera, String cameraId, long timeoutMillis)
    {
        this.camera = camera;
        this.cameraId = cameraId;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void execute()
    {
        StateCamera.updateState(camera, StateCamera.State.OPENING);
        camera.camera.openCameraWithTimeout(cameraId, timeoutMillis);
    }

    @Override
    public boolean canExecute()
    {
        // Always true, so unlike OpenCameraAction it runs whatever the state as soon as it heads
        // the queue, and it never times out there.
        return true;
    }

    @Override
    public String toString()
    {
        // Logs under the same label as OpenCameraAction.
        return "Open Camera";
    }
}
