/*
 * Queued action that opens a camera by id with a timeout. Its isEnabled is always true, so the
 * executor runs it as soon as it reaches the head of the queue, after setting the state to
 * OPENING.
 */
package com.renvozo.library.camera.basecamera;

class OpenCameraAction extends StateCamera.Action {

    final StateCamera stateCamera;
    final String cameraId;
    final long timeout;

    OpenCameraAction(StateCamera stateCamera, String cameraId, long timeout) {
        this.stateCamera = stateCamera;
        this.cameraId = cameraId;
        this.timeout = timeout;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void execute() {
        stateCamera.setState(StateCamera.StateDef.OPENING);
        stateCamera.cameraApi.openCamera(cameraId, timeout);
    }

    @Override
    public String toString() {
        return "Open Camera";
    }
}
